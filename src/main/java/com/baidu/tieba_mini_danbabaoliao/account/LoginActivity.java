/*
 * Login screen that is started for a result. onCreate shows the optional message and wires the
 * button. A click checks the fields and starts at most one LoginTask, which reports back through
 * onLoginDone. A failure shows the request's error text; success stores the account as current,
 * sets RESULT_OK and finishes unless the caller passed close as false. Destroying the screen
 * cancels a running task.
 */
package com.baidu.tieba_mini_danbabaoliao.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.AccountData;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

/**
 * 登录页面: takes account and password and signs in at the server; success makes the account
 * current and returns RESULT_OK to the caller.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText accountEdit = null;
    private EditText passwordEdit = null;
    private TextView errorText = null;
    /**
     * Non-null while a login runs. onLoginDone clears it, which lets the next click start another
     * login.
     */
    private LoginTask loginTask = null;

    /**
     * @param message 页面上显示的提示
     * @param close 登录成功后关闭本页面
     */
    public static void start(Activity activity, String message, boolean close, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("close", close);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        String message = getIntent().getStringExtra("message");
        if (message != null) {
            ((TextView) findViewById(R.id.login_message)).setText(message);
        }
        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        errorText = (TextView) findViewById(R.id.login_error);
        findViewById(R.id.login_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is taken as typed, so spaces in it count.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (account.length() == 0 || password.length() == 0) {
            errorText.setText(R.string.login_empty);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        // Clicks while a login runs still show the empty-field error but start no second task.
        if (loginTask == null) {
            errorText.setVisibility(View.GONE);
            loginTask = new LoginTask(this, account, password);
            loginTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        if (loginTask != null) {
            loginTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * A null account means failure, and the error text is taken from the request.
     */
    void onLoginDone(HttpRequest request, AccountData account) {
        loginTask = null;
        if (account == null) {
            errorText.setText(request.getErrorString());
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        TiebaApplication.setCurrentAccount(account);
        setResult(RESULT_OK);
        // The default is true, so an intent that lacks the extra also closes the screen.
        if (getIntent().getBooleanExtra("close", true)) {
            finish();
        }
    }
}
