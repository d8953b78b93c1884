package com.baidu.tieba_mini_danbabaoliao.account;

import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

/**
 * Tells the server that a web page woke the program: where from, and what it opened.
 */
public class AladdinWakeTask extends Thread {
    private final String from;
    private final String type;

    /**
     * Call start, not run, so the request stays off the calling thread.
     */
    public AladdinWakeTask(String from, String type) {
        this.from = from;
        this.type = type;
    }

    @Override
    public void run() {
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/s/wake");
        request.addParam("from", from);
        request.addParam("type", type);
        // The result of the request is not looked at.
        request.request();
    }
}
