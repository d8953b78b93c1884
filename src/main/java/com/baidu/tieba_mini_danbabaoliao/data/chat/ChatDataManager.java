package com.baidu.tieba_mini_danbabaoliao.data.chat;

import java.util.LinkedList;

/**
 * Keeps the messages last fetched, for the time the program runs.
 */
public class ChatDataManager {
    /**
     * One store for the whole process.
     */
    private static final ChatDataManager instance = new ChatDataManager();

    private final LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();

    public static ChatDataManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so a save from a worker thread is not seen half done; the elements are copied
     * in, so later changes to the given list do not reach it.
     */
    public synchronized void save(LinkedList<ChatMessage> fetched) {
        messages.clear();
        messages.addAll(fetched);
    }
}
