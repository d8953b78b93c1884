/*
 * Sends the controller's content to its receiver in the background. It reports start and outcome
 * through the controller's refresh listener and clears the controller's sendTask when done or
 * cancelled.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.net.MessageSendRequest;

/**
 * 发送消息的异步任务
 * 
 */
class SendMessageTask extends BdAsyncTask {

    final ChatController owner;

    private MessageSendRequest loader = null;

    public SendMessageTask(ChatController owner) {
        this.owner = owner;
        setPriority(3);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Marks the list as not at the bottom, so the refresh after sending does not force a
        // scroll.
        if (owner.refreshListener != null) {
            owner.refreshListener.onRefreshStart();
        }
    }

    /**
     * 发送回复消息
     * 
     * @param commands
     */
    protected Boolean sendMessage(Object... commands) {
        loader = new MessageSendRequest();
        // 发送消息
        loader.send(owner.receiverId, owner.content);
        // Success needs a working network and error code 0. Only then is onMessageSent called,
        // from the background method.
        if (loader != null && loader.isNetOk() && loader.getErrorCode() == 0) {
            owner.onMessageSent();
            return true;
        }
        return false;
    }

    /**
     * 取消发送动作
     */
    @Override
    public void cancel() {
        super.cancel(true);
        if (loader != null) {
            loader.cancel();
        }
        // Clearing sendTask lets a new send start.
        owner.sendTask = null;
    }

    protected void handleResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // After a successful send the page is reset and reported with scheduleNext false, so
            // the next poll waits 30 seconds.
            owner.chatPage.reset();
            owner.refreshListener.onRefreshComplete(true, null, false, 0, owner.chatPage, false);
        } else if (loader != null) {
            if (loader.isNetOk()) {
                owner.refreshListener.onRefreshComplete(false, loader.getErrorMessage(), false, 0, null, false);
            } else {
                owner.refreshListener.onRefreshComplete(false, loader.getNetErrorMessage(), false, 0, null, false);
            }
        }
        // sendTask is cleared after the listener runs, like in FetchChatTask.
        owner.sendTask = null;
    }

    @Override
    protected Object doInBackground(Object[] commands) {
        return sendMessage(commands);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean) result);
    }
}
