package com.baidu.tieba_mini_danbabaoliao;

import com.baidu.tieba_mini_danbabaoliao.data.Config;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/** Runs the stand-in server for one test and points the app at it. */
public class StandInRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(StandInServer.defaultDir());
        Config.SERVER_ADDRESS = server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
