package com.baidu.tieba_mini_danbabaoliao.view;

/**
 * Told when the user confirms an action.
 */
public interface ActionCallback {
    /**
     * Nothing is passed in, so the caller keeps whatever state the action needs.
     */
    void onAction();
}
