/*
 * Background task behind ChatDataLoader. It notifies the loader's callback, fetches and parses the
 * chat for the loader's request, saves the messages, then reports the outcome on completion. It
 * clears the loader's task field whether it finishes or is cancelled.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatMessage;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatPage;
import com.baidu.tieba_mini_danbabaoliao.net.ChatFetchRequest;
import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;

import org.json.JSONObject;

/**
 * 加载聊天消息的异步线程
 * 
 */
class FetchChatTask extends BdAsyncTask {

    final ChatDataLoader owner;

    /**
     * Kept as a field so cancel can abort the request and handleResult can read its network and
     * error state.
     */
    private ChatFetchRequest requestBuilder = null;

    public FetchChatTask(ChatDataLoader owner) {
        this.owner = owner;
        // Priority 3 is passed as is to BdAsyncTask.
        setPriority(3);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (owner.callback != null) {
            owner.callback.onLoadStart();
        }
    }

    protected ChatPage fetchChatData(Object... commands) {
        requestBuilder = new ChatFetchRequest();
        // The loader's request is read from the background thread, so it must stay set until this
        // call returns.
        String dataString = requestBuilder.fetch(owner.request);
        // 打印接收数据到日志
        LogUtil.info(getClass().getName(), "postData", dataString);
        // The page gets the request's user and friend ids before parsing, so it is returned even
        // when parsing fails.
        ChatPage chatPage = new ChatPage();
        chatPage.setUserId(owner.request.getUserId());
        chatPage.setFriendId(owner.request.getFriendId());
        try {
            // 压入发送消息，方便聊天内容显示
            ChatMessage newSendMsg = ChatMessage.create();
            newSendMsg.setUserId(owner.request.getUserId());
            newSendMsg.setFriendId(owner.request.getFriendId());
            JSONObject json = new JSONObject(dataString);
            newSendMsg.parse(json.optJSONObject("message"));
            // 生成聊天页面对象
            chatPage.parse(json.optJSONObject("recent"));
            // With recent messages and nothing more to fetch, the built message is added only when
            // the last message's user id differs from its own. An empty page always gets it.
            if (chatPage.getMessages().size() > 0) {
                if (!chatPage.hasMore()) {
                    if (chatPage.getMessages().getLast().getUserId() != newSendMsg.getUserId()) {
                        chatPage.addMessage(newSendMsg);
                    }
                }
            } else {
                chatPage.addMessage(newSendMsg);
            }
            // Every message on the page is saved, including the added one.
            owner.dataManager.save(chatPage.getMessages());
        } catch (Exception ex) {
            // A parse or save error is only logged. The partial page is still returned, and the
            // outcome is then judged from the request's network and error state.
            LogUtil.error(getClass().getName(), "doInBackground", ex.toString());
        }
        return chatPage;
    }

    @Override
    public void cancel() {
        // The network request is cancelled as well. Clearing the task field lets the loader start
        // a new fetch.
        super.cancel(true);
        if (requestBuilder != null) {
            requestBuilder.cancel();
        }
        owner.task = null;
    }

    protected void handleResult(ChatPage result) {
        super.onPostExecute(result);
        // If the request was never created, no callback is made.
        if (requestBuilder != null) {
            // The callback hears success only when the network worked and the error code is 0.
            // Otherwise it gets the server message or the network message with a null page.
            if (requestBuilder.isNetOk()) {
                if (requestBuilder.getErrorCode() == 0) {
                    if (owner.callback != null) {
                        owner.callback.onLoadComplete(true, null, result);
                    }
                } else {
                    if (owner.callback != null) {
                        owner.callback.onLoadComplete(false, requestBuilder.getErrorMessage(), null);
                    }
                }
            } else {
                if (owner.callback != null) {
                    owner.callback.onLoadComplete(false, requestBuilder.getNetErrorMessage(), null);
                }
            }
        }
        // The task field is cleared after the callback, so a load started from inside the callback
        // still sees this task and starts nothing.
        owner.task = null;
    }

    @Override
    protected Object doInBackground(Object[] commands) {
        return fetchChatData(commands);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ChatPage) result);
    }
}
