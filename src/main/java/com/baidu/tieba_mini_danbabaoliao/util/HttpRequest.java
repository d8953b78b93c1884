package com.baidu.tieba_mini_danbabaoliao.util;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One form-encoded POST to the server. The answer is JSON with error_code (0 = success) and
 * error_msg; a request that gets no answer is a network error. The signed-in account's token
 * travels with every request.
 */
public class HttpRequest {

    private String url;
    private final ArrayList<String[]> params = new ArrayList<String[]>();
    private volatile HttpURLConnection connection = null;
    private volatile boolean cancelled = false;
    private boolean netOk = false;
    private int errorCode = -1;
    private String errorString = null;

    public HttpRequest() {
    }

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String name, String value) {
        params.add(new String[] { name, value });
    }

    /**
     * Sends the request and waits for the answer.
     *
     * @return the answer's body, null on a network error
     */
    public String request() {
        // Results are reset, so the same request can be sent again.
        netOk = false;
        errorCode = -1;
        errorString = null;
        String body = null;
        try {
            StringBuilder form = new StringBuilder();
            String token = TiebaApplication.getCurrentToken();
            if (token != null) {
                // The token comes first; parameters follow, joined by '&'.
                form.append("token=").append(URLEncoder.encode(token, "UTF-8"));
            }
            for (String[] param : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 20 s between reads; a timeout counts as a network error.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            body = bytes.toString("UTF-8");
            // A request cancelled while running counts as a network error, even if an answer
            // arrived.
            netOk = !cancelled;
        } catch (Exception ex) {
            LogUtil.error(getClass().getName(), "request", ex.toString());
        } finally {
            // The field is cleared, so a later cancelRequest has no connection to close.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
        if (!netOk) {
            errorString = TiebaApplication.getApp().getString(R.string.neterror);
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A missing error_code leaves -1, which is not success.
            errorCode = json.optInt("error_code", -1);
            errorString = json.optString("error_msg", null);
        } catch (Exception ex) {
            // An answer that is not JSON keeps errorCode at -1 but is still returned.
            errorString = TiebaApplication.getApp().getString(R.string.server_error);
        }
        return body;
    }

    /**
     * Sends the request and waits for the answer.
     *
     * @return the answer, null on a network or server error
     */
    public JSONObject requestJson() {
        String body = request();
        try {
            // The body is parsed again only when error_code was 0.
            return isRequestSuccess() ? new JSONObject(body) : null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * @return true when an answer came; false on a network error
     */
    public boolean isNetOk() {
        return netOk;
    }

    /**
     * @return the server's error_code, -1 when there is none
     */
    public int getErrorCode() {
        return errorCode;
    }

    public boolean isRequestSuccess() {
        return netOk && errorCode == 0;
    }

    public String getErrorString() {
        return errorString;
    }

    public void cancelRequest() {
        cancelled = true;
        // The field is read once, since the request thread may clear it between check and call.
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }
}
