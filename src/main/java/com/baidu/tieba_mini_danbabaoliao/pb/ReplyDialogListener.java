/*
 * Handles the reply dialog's send button, using the EditText and floor post it was given. It sends
 * through the activity's PbController, so the thread reloads once the reply succeeds.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.DialogInterface;
import android.widget.EditText;

import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.data.PostData;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

/**
 * 发送回复: posts the typed reply to the floor; an empty one is not sent.
 */
class ReplyDialogListener implements DialogInterface.OnClickListener {
    final NewPbActivity activity;
    final EditText input;
    final PostData floor;

    ReplyDialogListener(NewPbActivity activity, EditText input, PostData floor) {
        this.activity = activity;
        this.input = input;
        this.floor = floor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is trimmed first, so text of only spaces counts as empty and is not sent,
        // though the dialog still closes.
        String text = input.getText().toString().trim();
        if (text.length() > 0) {
            HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/reply");
            request.addParam("pid", floor.getId());
            request.addParam("content", text);
            activity.controller.send(request, true, false, null);
        }
    }
}
