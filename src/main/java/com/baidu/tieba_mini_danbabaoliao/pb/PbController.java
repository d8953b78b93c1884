/*
 * Sends the thread's changes for NewPbActivity and also acts as the callback of each RequestTask
 * it starts, so one instance holds the options of the latest send and reads them in onDataLoaded.
 * manage opens either a forbid dialog with day choices or a plain delete confirmation, and its
 * buttons come back to onClick. After a successful change it saves or deletes the bookmark and
 * sets the activity's result, then either reloads the thread or shows a success toast.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.data.MarkData;
import com.baidu.tieba_mini_danbabaoliao.util.DatabaseService;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.util.RequestTask;
import com.baidu.tieba_mini_danbabaoliao.view.ActionCallback;

/**
 * 帖子管理: sends the thread's changes (delete a post, forbid its author for the checked number
 * of days, reply, bookmark) and shows their outcome.
 */
class PbController extends LoadDataCallback implements DialogInterface.OnClickListener {
    /**
     * Sent as the day parameter when forbidding. Nothing in this class sets it, so it stays null
     * until something outside does.
     */
    String checkedTag = null;

    private final NewPbActivity activity;
    private String forbidName = null;
    private String postId = null;
    private int postType = 0;
    private ActionCallback forbid = null;
    private boolean reload = false;
    private boolean markRemoval = false;
    private MarkData newMark = null;

    PbController(NewPbActivity activity) {
        this.activity = activity;
    }

    /**
     * @param values the manage button's tag: role, post to delete, author to forbid
     */
    void manage(SparseArray<Object> values) {
        postId = (String) values.get(R.id.tag_del_post_id);
        postType = (Integer) values.get(R.id.tag_del_post_type);
        Object identity = values.get(R.id.tag_manage_user_identity);
        forbidName = (String) values.get(R.id.tag_forbid_user_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The forbid view appears only for a non-zero identity and a non-empty author name;
        // otherwise the dialog shows just the delete message. Both dialogs keep the delete button.
        if (identity != null && (Integer) identity != 0 && forbidName != null && forbidName.length() > 0) {
            View view = activity.getLayoutInflater().inflate(R.layout.pb_manage_dialog, null);
            RadioGroup days = (RadioGroup) view.findViewById(R.id.forbid_days);
            CheckedTagListener checkedListener = new CheckedTagListener(this);
            for (int i = 0; i < days.getChildCount(); i++) {
                ((RadioButton) days.getChildAt(i)).setOnCheckedChangeListener(checkedListener);
            }
            ((RadioButton) days.getChildAt(0)).setChecked(true);
            // forbid is built only in this branch, and the positive button that uses it exists
            // only here too.
            forbid = new ForwardingCallback(this);
            builder.setTitle(R.string.manage).setView(view).setPositiveButton(R.string.forbid, this);
        } else {
            builder.setMessage(R.string.delete_post_confirm);
        }
        builder.setNeutralButton(R.string.delete, this).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The manage dialog's buttons: forbid, or delete the post.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel has no listener, so any other button that reaches here is the neutral delete.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            forbid.onAction();
        } else {
            HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/delete");
            request.addParam("pid", postId);
            request.addParam("type", String.valueOf(postType));
            send(request, true, false, null);
        }
    }

    /**
     * 封禁: forbids the author of the managed post for the checked days.
     */
    void onAction() {
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/user/forbid");
        request.addParam("un", forbidName);
        request.addParam("day", checkedTag);
        send(request, false, false, null);
    }

    /**
     * Sends a change of the thread; reload loads it again after, a bookmark change also sets the
     * result.
     */
    void send(HttpRequest request, boolean reload, boolean markRemoval, MarkData newMark) {
        // These are kept as fields because the result arrives later in onDataLoaded; a second send
        // before then replaces them.
        this.reload = reload;
        this.markRemoval = markRemoval;
        this.newMark = newMark;
        // Every request gets the thread id here, so callers add only their own parameters.
        request.addParam("tid", activity.threadId);
        new RequestTask(activity, request, this).execute();
    }

    @Override
    public void onDataLoaded(Object success) {
        // A false result ends here: no bookmark change, no reload, no toast.
        if (!(Boolean) success) {
            return;
        }
        // An added bookmark is checked before removal. Adding saves the mark and returns RESULT_OK
        // with it; removal deletes the mark by thread id and returns 1.
        if (newMark != null) {
            DatabaseService.saveMark(newMark);
            activity.setResult(NewPbActivity.RESULT_OK, new Intent().putExtra("mark", newMark));
        } else if (markRemoval) {
            DatabaseService.deleteMark(activity.threadId);
            activity.setResult(1);
        }
        // A reload takes the place of the toast, so among the shown callers only forbid shows
        // success.
        if (reload) {
            activity.load();
        } else {
            activity.showToast(activity.getString(R.string.success));
        }
    }
}
