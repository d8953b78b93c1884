/*
 * Runs one chat fetch at a time. The caller sets a callback and a request, then LoadData starts a
 * FetchChatTask, which reads both fields from this object and reports back through the callback.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import com.baidu.adp.base.BaseModel;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatDataManager;
import com.baidu.tieba_mini_danbabaoliao.data.chat.ChatTarget;

/**
 * 加载聊天数据的任务类
 * 
 */
public class ChatDataLoader extends BaseModel {

    // 获取聊天数据的请求信息
    ChatTarget request = null;
    // 获取数据的异步任务
    FetchChatTask task = null;
    // 数据加载结果回调
    ChatLoadCallback callback = null;
    // 聊天数据管理类
    ChatDataManager dataManager = null;

    public ChatDataLoader() {
        dataManager = ChatDataManager.getInstance();
    }

    /**
     * 设置聊天数据加载的结果回调
     * 
     * @param callback
     */
    public void setCallback(ChatLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置要获取的聊天信息
     * 
     * @param request
     */
    public void setRequest(ChatTarget request) {
        this.request = request;
    }

    /**
     * Starts nothing and returns false when no request is set or a task is still running. The task
     * clears the task field when it finishes or is cancelled, which lets the next load start.
     */
    @Override
    protected boolean LoadData() {
        // 启动异步加载数据
        if (request != null && task == null) {
            task = new FetchChatTask(this);
            task.execute();
            return true;
        }
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        if (task != null) {
            task.cancel();
        }
        // Returns false whether or not a task was cancelled.
        return false;
    }
}
