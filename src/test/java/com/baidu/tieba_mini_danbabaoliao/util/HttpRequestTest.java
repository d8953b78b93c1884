package com.baidu.tieba_mini_danbabaoliao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.StandInRule;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.Config;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void serverErrorIsToldFromNetworkError() throws Exception {
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/s/login");
        request.addParam("un", "nobody");
        request.request();
        assertTrue(request.isNetOk());
        assertFalse(request.isRequestSuccess());
        assertEquals(1, request.getErrorCode());
        assertEquals("wrong account or password", request.getErrorString());

        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        HttpRequest offline = new HttpRequest("http://127.0.0.1:" + port + "/c/s/login");
        offline.request();
        assertFalse(offline.isNetOk());
        assertFalse(offline.isRequestSuccess());
        assertEquals(TiebaApplication.getApp().getString(R.string.neterror), offline.getErrorString());
    }
}
