/*
 * Loads a user's profile and changes whether the viewer follows that user, each as a ModelTask
 * whose job code is the mode. loadData or changeAttention cancels the task in flight and builds
 * the request field, which work sends in the background. done then reads the same request to set
 * errorString and apply the result before the callback gets it as a Boolean. Counts of new chats
 * and mentions are set from outside, and the fan count lives in the application.
 */
package com.baidu.tieba_mini_danbabaoliao.model;

import android.content.Context;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.data.UserData;
import com.baidu.tieba_mini_danbabaoliao.util.DatabaseService;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.util.ImageLoader;

import org.json.JSONObject;

/**
 * 个人主页数据: the user shown, the viewer's new-message counts and the page's kind. Loads run in
 * mode 1 (refresh) or 2 (first load), a follow change in mode 3; the callback gets a Boolean.
 */
public class PersonInfoModel implements ModelJob {
    private final String userId;
    private final String userName;
    private final boolean isSelf;
    private final boolean isTabPage;
    /**
     * Replaced only by a successful load in done; changeAttention does nothing while it is null.
     */
    private UserData userData = null;
    private long newChatCount = 0;
    private long newMentionCount = 0;
    private long relayCount = 0;
    private String errorString = null;
    private final ImageLoader imageLoader;
    private int loadDataMode = 0;
    private LoadDataCallback callback = null;
    private ModelTask task = null;
    private HttpRequest request = null;
    /**
     * Filled by work on the background thread and copied into userData in done, so a failed load
     * leaves the shown data untouched.
     */
    private UserData loaded = null;
    /**
     * The direction of the last follow change: true to follow, false to stop.
     */
    private boolean follow = false;

    /**
     * @param userId the user shown, null when nobody is logged in
     * @param isTabPage whether the page is the program's own profile tab
     */
    public PersonInfoModel(Context context, String userId, String userName, boolean isTabPage) {
        this.userId = userId;
        this.userName = userName;
        this.isTabPage = isTabPage;
        // Fixed at construction: a null userId, or an account other than the current one, makes it
        // false.
        isSelf = userId != null && userId.equals(TiebaApplication.getCurrentAccount());
        imageLoader = new ImageLoader(context);
    }

    public void setLoadDataCallback(LoadDataCallback callback) {
        this.callback = callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public boolean isTabPage() {
        return isTabPage;
    }

    /**
     * True for the viewer's own profile when it is opened outside the profile tab.
     */
    public boolean isInnerPage() {
        return isSelf && !isTabPage;
    }

    public long getNewChatCount() {
        return newChatCount;
    }

    public long getNewMentionCount() {
        return newMentionCount;
    }

    public long getNewFansCount() {
        return TiebaApplication.getApp().getFansCount();
    }

    public String getErrorString() {
        return errorString;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getLoadDataMode() {
        return loadDataMode;
    }

    public void setFansCount(long count) {
        // The application keeps the count as an int, so the long is cast.
        TiebaApplication.getApp().setFansCount((int) count);
    }

    public void setRelayCount(long count) {
        relayCount = count;
    }

    public void setAtMeCount(long count) {
        newMentionCount = count;
    }

    public void setLetterCount(long count) {
        newChatCount = count;
    }

    /**
     * Loads the profile; without the network a cached one is shown.
     */
    public void loadData(int mode) {
        cancel();
        // Any mode other than 3 runs the profile load in work.
        loadDataMode = mode;
        request = new HttpRequest(Config.SERVER_ADDRESS + "c/u/user/profile");
        request.addParam("uid", userId);
        start(mode);
    }

    /**
     * Follows the user, or stops following when the viewer already does.
     */
    public void changeAttention() {
        if (userData == null) {
            return;
        }
        cancel();
        loadDataMode = 3;
        // Only have_attention 1 counts as following: 1 sends unfollow, and any other value sends
        // follow.
        follow = userData.getHave_attention() != 1;
        request = new HttpRequest(Config.SERVER_ADDRESS + (follow ? "c/c/user/follow" : "c/c/user/unfollow"));
        request.addParam("uid", userId);
        start(3);
    }

    private void start(int mode) {
        task = new ModelTask(this, mode);
        task.execute();
    }

    /**
     * Sends the follow change (mode 3), or loads the profile.
     */
    @Override
    public boolean work(int mode) {
        String json = request.request();
        // A follow change has no answer to parse; the request's own success is the result.
        if (mode == 3) {
            return request.isRequestSuccess();
        }
        if (request.isRequestSuccess()) {
            // Each successful answer is cached raw, even one whose error_code later makes the load
            // fail.
            DatabaseService.cacheProfile(userId, json);
        } else if (!request.isNetOk()) {
            // The cache is read only when the network is down; a server failure with the network
            // up keeps the failed answer.
            json = DatabaseService.getProfileCache(userId);
        }
        if (json == null) {
            return false;
        }
        try {
            JSONObject answer = new JSONObject(json);
            // A missing error_code reads as 0 and passes.
            if (answer.optInt("error_code") != 0) {
                return false;
            }
            loaded = new UserData();
            loaded.parseJson(answer.getJSONObject("user"));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void done(int mode, boolean result) {
        if (mode == 3) {
            // Taken from the request even when it succeeded.
            errorString = request.getErrorString();
            if (result) {
                // On success have_attention is set by hand, 1 after follow and 0 after unfollow,
                // without reloading the profile.
                userData.setHave_attention(follow ? 1 : 0);
            }
        } else {
            // A profile shown from the cache returns true but still leaves the network error here
            // for the page to show.
            errorString = request.isRequestSuccess() ? null : request.getErrorString();
            if (result) {
                userData = loaded;
            }
        }
        finish(result);
    }

    private void finish(Boolean result) {
        // The task is forgotten before the callback runs, so the callback may start another load.
        task = null;
        if (callback != null) {
            callback.onDataLoaded(result);
        }
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
