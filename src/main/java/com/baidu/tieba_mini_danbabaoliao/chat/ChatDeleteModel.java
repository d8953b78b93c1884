/*
 * Deletes the whole conversation with one friend on the server through a RequestTask at
 * "c/s/chat/delete". On success it empties the controller's message list and redraws it.
 * deleteChat must run before the callback, since it stores the activity the callback uses.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;
import com.baidu.tieba_mini_danbabaoliao.util.RequestTask;

/**
 * 删除聊天记录: removes the conversation on the server, then empties the list.
 */
class ChatDeleteModel extends LoadDataCallback {

    private final String friendId;
    private ChatActivity activity = null;

    ChatDeleteModel(String friendId) {
        this.friendId = friendId;
    }

    void deleteChat(ChatActivity activity) {
        this.activity = activity;
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/s/chat/delete");
        request.addParam("friend_id", friendId);
        new RequestTask(activity, request, this).execute();
    }

    @Override
    public void onDataLoaded(Object success) {
        // The outcome arrives as a Boolean; on false the shown list stays as it is.
        if ((Boolean) success) {
            activity.chatModel.getChatData().getMessages().clear();
            activity.chatView.showChatData(activity.chatModel.getChatData());
        }
    }
}
