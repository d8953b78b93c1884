/*
 * Logs in on a background thread by sending the account as "un" and the password as "passwd", then
 * turning the answer's "user" object into an AccountData. Both the request and the result go to
 * the activity's onLoginDone.
 */
package com.baidu.tieba_mini_danbabaoliao.account;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.AccountData;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONObject;

/**
 * 登录请求
 */
class LoginTask extends BdAsyncTask<String, Integer, AccountData> {
    final LoginActivity activity;
    final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/s/login");

    LoginTask(LoginActivity activity, String account, String password) {
        this.activity = activity;
        request.addParam("un", account);
        request.addParam("passwd", password);
    }

    @Override
    protected AccountData loadInBackground(String... params) {
        JSONObject json = request.requestJson();
        if (json == null) {
            return null;
        }
        try {
            JSONObject user = json.getJSONObject("user");
            return new AccountData(user.getString("id"), user.getString("token"));
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected void showResult(AccountData result) {
        activity.onLoginDone(request, result);
    }

    @Override
    public void cancel() {
        request.cancelRequest();
        super.cancel(true);
    }
}
