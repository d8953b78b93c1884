package com.baidu.tieba_mini_danbabaoliao.view;

/**
 * Told when the soft keyboard opens (0) or closes (1).
 */
public interface KeyboardStateListener {
    /**
     * Only 0 or 1 is ever sent.
     */
    void onKeyboardStateChanged(int type);
}
