package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

/**
 * 删除聊天记录: removes the conversation on the server, then empties the list.
 */
class ChatDeleteModel {

    private final String friendId;

    ChatDeleteModel(String friendId) {
        this.friendId = friendId;
    }

    void deleteChat(final ChatActivity activity) {
        final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/s/chat/delete");
        request.addParam("friend_id", friendId);
        new BdAsyncTask<String, Integer, String>() {
            @Override
            protected String loadInBackground(String... params) {
                return request.request();
            }

            @Override
            protected void showResult(String result) {
                if (request.isRequestSuccess()) {
                    activity.chatModel.getChatData().getMessages().clear();
                    activity.chatView.showChatData(activity.chatModel.getChatData());
                } else {
                    activity.showToast(request.getErrorString());
                }
            }
        }.execute();
    }
}
