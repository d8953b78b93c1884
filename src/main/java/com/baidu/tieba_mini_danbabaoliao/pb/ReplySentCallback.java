package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * The reply's send has ended: the progress closes; a sent reply also clears and closes the bar.
 */
class ReplySentCallback extends LoadDataCallback {
    final ImagePbActivity activity;

    ReplySentCallback(ImagePbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(Object success) {
        // Cleared and the progress dismissed on failure too. The typed text stays for another try.
        activity.sendTask = null;
        activity.dismissProgress();
        if ((Boolean) success) {
            activity.replyEdit.setText("");
            activity.showReplyBar(false);
            activity.showToast(activity.getString(R.string.success));
        }
    }
}
