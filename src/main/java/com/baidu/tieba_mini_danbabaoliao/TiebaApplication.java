package com.baidu.tieba_mini_danbabaoliao;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.tieba_mini_danbabaoliao.data.AccountData;

import java.util.ArrayList;

/**
 * The application: the signed-in account (kept in the preferences), the open activities and the
 * settings the screens share.
 */
public class TiebaApplication extends Application {

    /**
     * Set in onCreate. Before that, getSettings and the account calls throw on the null app.
     */
    private static TiebaApplication app = null;

    /**
     * Each activity added stays referenced until removeActivity is called for it.
     */
    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    /**
     * Number of new fans not yet seen.
     */
    private int fansCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static TiebaApplication getApp() {
        return app;
    }

    public static SharedPreferences getSettings() {
        // Every caller shares the one "settings" preferences file.
        return app.getSharedPreferences("settings", MODE_PRIVATE);
    }

    /**
     * @return the id of the signed-in user, null when signed out
     */
    public static String getCurrentAccount() {
        return getSettings().getString("account_id", null);
    }

    /**
     * @return the server's token of the signed-in account, null when signed out
     */
    public static String getCurrentToken() {
        return getSettings().getString("account_token", null);
    }

    /**
     * Makes the account current; null signs out.
     */
    public static void setCurrentAccount(AccountData account) {
        SharedPreferences.Editor editor = getSettings().edit();
        if (account == null) {
            // Both keys are removed together, so this method never leaves an id without its token.
            editor.remove("account_id").remove("account_token");
        } else {
            editor.putString("account_id", account.getId());
            editor.putString("account_token", account.getToken());
        }
        // commit writes before it returns, so the new account is stored when this method ends; it
        // blocks the calling thread meanwhile.
        editor.commit();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * @return the JPEG quality that images are prepared with
     */
    public int getImageQuality() {
        // 80 when the setting was never stored.
        return getSettings().getInt("image_quality", 80);
    }

    /**
     * Held in memory only, so it is 0 again after a process restart.
     */
    public void setFansCount(int count) {
        fansCount = count;
    }

    public int getFansCount() {
        return fansCount;
    }
}
