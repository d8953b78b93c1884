/*
 * When a dialog button is pressed, asks the activity's delete model to delete the chat, and does
 * nothing if no delete model is set.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.content.DialogInterface;

/**
 * 对话框的点击事件监听器
 */
class DeleteChatListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    DeleteChatListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.deleteModel != null) {
            activity.deleteModel.deleteChat(activity);
        }
    }
}
