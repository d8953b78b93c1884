/*
 * Dialog click handler that copies one chat message's text, taken from its rich content, to the
 * system clipboard as plain text with no label.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatMessage;

/**
 * 复制: puts the long-pressed message's text on the clipboard.
 */
class CopyMessageListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;
    final ChatMessage message;

    CopyMessageListener(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getContent builds the rich text on first use, so copying also works for a message that
        // has not been drawn yet.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getContent(activity).getText()));
    }
}
