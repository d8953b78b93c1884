package com.baidu.tieba_mini_danbabaoliao.data;

import java.io.Serializable;

/**
 * 收藏: a thread kept at a post, with the title and author shown in the list and how the thread
 * was viewed (only the author's posts, in order).
 */
public class MarkData implements Serializable {
    /**
     * Fixed, so saved bookmarks stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String threadId;
    private String postId;
    private String title;
    private String authorName;
    /**
     * Defaults: every post shown, in order.
     */
    private boolean hostMode = false;
    private boolean sequence = true;

    public MarkData(String threadId, String postId, String title, String authorName) {
        this.threadId = threadId;
        this.postId = postId;
        this.title = title;
        this.authorName = authorName;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Only the post moves; thread, title and author stay as created.
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean getHostMode() {
        return hostMode;
    }

    public void setHostMode(boolean hostMode) {
        this.hostMode = hostMode;
    }

    public boolean getSequence() {
        return sequence;
    }

    public void setSequence(boolean sequence) {
        this.sequence = sequence;
    }
}
