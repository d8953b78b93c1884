package com.baidu.tieba_mini_danbabaoliao.net;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

/**
 * A request of the chat: its result is read as network state, server error code and message.
 */
abstract class NetRequest {
    /**
     * volatile so that a cancel on another thread sees the request set by fetch or send.
     */
    protected volatile HttpRequest request = null;

    public void cancel() {
        if (request != null) {
            request.cancelRequest();
        }
    }

    public boolean isNetOk() {
        return request != null && request.isNetOk();
    }

    public int getErrorCode() {
        // Gives -1 while nothing has been sent.
        return request == null ? -1 : request.getErrorCode();
    }

    public String getErrorMessage() {
        return request == null ? null : request.getErrorString();
    }

    public String getNetErrorMessage() {
        // A fixed text from the resources, the same whatever the request did.
        return TiebaApplication.getApp().getString(R.string.neterror);
    }
}
