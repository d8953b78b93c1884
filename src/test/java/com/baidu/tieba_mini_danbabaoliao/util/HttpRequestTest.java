/*
 * Checks that HttpRequest, when nothing accepts the connection, marks both the network and the
 * request as failed and reports the app's neterror string.
 */
package com.baidu.tieba_mini_danbabaoliao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void nothingListeningIsANetworkError() throws Exception {
        // Port 0 makes the system pick a free port; closing the socket at once leaves that port
        // most likely unused, so the connection is refused.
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
