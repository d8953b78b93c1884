package com.baidu.tieba_mini_danbabaoliao.view;

/**
 * Told which button of a dialog was pressed (DialogInterface.BUTTON_*).
 */
public interface DialogButtonListener {
    /**
     * The values are DialogInterface constants such as BUTTON_POSITIVE (-1), not list indexes.
     */
    void onButtonClicked(int which);
}
