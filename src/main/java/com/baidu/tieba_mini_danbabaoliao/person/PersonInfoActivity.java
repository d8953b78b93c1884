/*
 * Shows a user's profile page and routes its taps to other screens. Started without user_id, it
 * shows the current account as a tab page; with one, it shows that user. initModel builds the
 * model and wires its callback, creates the view on the first call only, and starts a load when a
 * user is known. It runs again after a login if no user was known. A receiver for the counts
 * broadcast lives from onCreate to onDestroy, and onResume redraws the counts.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.account.LoginActivity;
import com.baidu.tieba_mini_danbabaoliao.chat.ChatActivity;
import com.baidu.tieba_mini_danbabaoliao.data.UserData;
import com.baidu.tieba_mini_danbabaoliao.model.PersonInfoModel;

/**
 * 个人主页: the own page as the program's tab, or any user's page started with its id.
 */
public class PersonInfoActivity extends BaseActivity {
    /** Broadcast of the viewer's new-message counts: fans, relay, at_me, pletter. */
    public static final String ACTION_COUNTS = "com.baidu.tieba_mini_danbabaoliao.broadcast.counts";

    /**
     * REQUEST_LIST is shared by every list-like screen; onActivityResult reads back only the login
     * and change results.
     */
    private static final int REQUEST_LOGIN = 1100001;
    private static final int REQUEST_CHANGE = 1100002;
    private static final int REQUEST_LIST = 1100003;

    PersonInfoModel personInfoModel = null;
    PersonInfoView personInfoView = null;
    private PersonCountReceiver countReceiver = null;

    public static void start(Activity activity, String userId, String userName) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel();
        countReceiver = new PersonCountReceiver(this);
        registerReceiver(countReceiver, new IntentFilter(ACTION_COUNTS));
    }

    private void initModel() {
        String userId = getIntent().getStringExtra("user_id");
        // A missing user_id marks the own tab page. The current account may also be null, and then
        // no load starts and pull refresh stays off.
        boolean isTabPage = userId == null;
        if (isTabPage) {
            userId = TiebaApplication.getCurrentAccount();
        }
        personInfoModel = new PersonInfoModel(this, userId, getIntent().getStringExtra("user_name"), isTabPage);
        personInfoModel.setLoadDataCallback(new PersonInfoLoadCallback(this));
        // The view is built on the first call only; later calls, such as after a login, rebind the
        // existing view to the new model.
        if (personInfoView == null) {
            personInfoView = new PersonInfoView(this, personInfoModel);
            personInfoView.setOnPullDownListener(new PersonInfoScrollListener(this));
        } else {
            personInfoView.setData(personInfoModel);
        }
        personInfoView.setPullRefreshEnabled(userId != null);
        if (userId != null) {
            personInfoView.showLoading(personInfoModel);
            // The first load passes 2, while a pull refresh passes 1.
            personInfoModel.loadData(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        personInfoView.setCountInfo(personInfoModel);
    }

    @Override
    protected void applyTheme(int theme) {
        super.applyTheme(theme);
        personInfoView.applySkin(theme, personInfoModel);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; the model's pending work is cancelled next.
        unregisterReceiver(countReceiver);
        personInfoModel.cancel();
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    void refresh() {
        personInfoModel.loadData(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // A login result reruns initModel only when the page had no user, turning the empty tab
        // into the account's page.
        if (requestCode == REQUEST_LOGIN && personInfoModel.getUserId() == null) {
            initModel();
        } else if (requestCode == REQUEST_CHANGE && data != null) {
            // The edit screen's returned UserData replaces the model's copy and is redrawn without
            // reloading from the server.
            personInfoModel.setUserData((UserData) data.getSerializableExtra("data"));
            personInfoView.setData(personInfoModel);
        }
    }

    @Override
    public void onClick(View v) {
        String userId = personInfoModel.getUserId();
        UserData user = personInfoModel.getUserData();
        if (v == personInfoView.getBackButton()) {
            finish();
        } else if (v == personInfoView.getHomeButton()) {
            // With no extras, the new instance is the current account's tab page; CLEAR_TOP drops
            // the screens above an existing copy.
            Intent intent = new Intent(this, PersonInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (v == personInfoView.getSettingsButton()) {
            // Settings opens only once user data has loaded.
            if (user != null) {
                PersonChangeActivity.start(this, user, REQUEST_CHANGE);
            }
        } else if (v == personInfoView.getFollowLayout()) {
            // The follow spinner shows before the model sends the follow change.
            personInfoView.showAttentionProgress(personInfoModel);
            personInfoModel.changeAttention();
        } else if (v == personInfoView.getLoginButton() || v == personInfoView.getRegButton()) {
            LoginActivity.start(this, getString(R.string.login_to_profile), true, REQUEST_LOGIN);
        } else if (v == personInfoView.getChatLayout()) {
            // The own recent-chats list is not part of this program.
            if (!personInfoModel.isSelf()) {
                // The chat title uses the loaded user's name, or falls back to the name passed in.
                ChatActivity.start(this, userId, user != null ? user.getName() : personInfoModel.getUserName());
            }
        } else if (v == personInfoView.getAttentionLayout() || v == personInfoView.getFansLayout()) {
            Intent intent = new Intent(this, PersonListActivity.class);
            intent.putExtra("uid", userId);
            // follow is true for the attention entry and false for fans; PersonListActivity reads
            // it to pick the list.
            intent.putExtra("follow", v == personInfoView.getAttentionLayout());
            startActivityForResult(intent, REQUEST_LIST);
        } else if (v == personInfoView.getLikesLayout()) {
            // On the own page, null is passed instead of the user id.
            EditBarActivity.start(this, REQUEST_LIST, personInfoModel.isSelf() ? null : userId);
        } else if (v == personInfoView.getMyPostLayout()) {
            startActivityForResult(new Intent(this, AllPostActivity.class).putExtra("user", userId), REQUEST_LIST);
        } else if (v == personInfoView.getBookmarkLayout()) {
            // The bookmark screen gets no user id, whoever's page this is.
            EditMarkActivity.start(this, REQUEST_LIST);
        }
        // Mentions and nearby (lbs) are not part of this program.
        super.onClick(v);
    }
}
