package com.baidu.tieba_mini_danbabaoliao.pb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.view.ActionCallback;

/**
 * 帖子管理: deletes a post, or forbids its author for the checked number of days.
 */
class PbController {
    String checkedTag = null;

    private final NewPbActivity activity;
    private String forbidName = null;

    PbController(NewPbActivity activity) {
        this.activity = activity;
    }

    /**
     * @param values the manage button's tag: role, post to delete, author to forbid
     */
    void manage(SparseArray<Object> values) {
        final String postId = (String) values.get(R.id.tag_del_post_id);
        final int type = (Integer) values.get(R.id.tag_del_post_type);
        Object identity = values.get(R.id.tag_manage_user_identity);
        forbidName = (String) values.get(R.id.tag_forbid_user_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (identity != null && (Integer) identity != 0 && forbidName != null && forbidName.length() > 0) {
            View view = activity.getLayoutInflater().inflate(R.layout.pb_manage_dialog, null);
            RadioGroup days = (RadioGroup) view.findViewById(R.id.forbid_days);
            CheckedTagListener checkedListener = new CheckedTagListener(this);
            for (int i = 0; i < days.getChildCount(); i++) {
                ((RadioButton) days.getChildAt(i)).setOnCheckedChangeListener(checkedListener);
            }
            ((RadioButton) days.getChildAt(0)).setChecked(true);
            final ActionCallback forbid = new ForwardingCallback(this);
            builder.setTitle(R.string.manage).setView(view)
                    .setPositiveButton(R.string.forbid, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            forbid.onAction();
                        }
                    });
        } else {
            builder.setMessage(R.string.delete_post_confirm);
        }
        builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/delete");
                request.addParam("pid", postId);
                request.addParam("type", String.valueOf(type));
                send(request, true);
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * 封禁: forbids the author of the managed post for the checked days.
     */
    void onAction() {
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/user/forbid");
        request.addParam("un", forbidName);
        request.addParam("day", checkedTag);
        send(request, false);
    }

    private void send(final HttpRequest request, final boolean reload) {
        request.addParam("tid", activity.threadId);
        new BdAsyncTask<String, Integer, String>() {
            @Override
            protected String loadInBackground(String... params) {
                return request.request();
            }

            @Override
            protected void showResult(String result) {
                if (!request.isRequestSuccess()) {
                    activity.showToast(request.getErrorString());
                } else if (reload) {
                    activity.load();
                } else {
                    activity.showToast(activity.getString(R.string.success));
                }
            }
        }.execute();
    }
}
