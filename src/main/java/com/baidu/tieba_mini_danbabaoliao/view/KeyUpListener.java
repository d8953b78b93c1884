package com.baidu.tieba_mini_danbabaoliao.view;

/**
 * Told when a finger or key is lifted over a view.
 */
public interface KeyUpListener {
    /**
     * This is called for touch and key releases alike, so it cannot tell which one happened.
     */
    void onKeyUp();
}
