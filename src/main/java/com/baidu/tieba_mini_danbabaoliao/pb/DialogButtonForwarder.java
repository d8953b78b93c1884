/*
 * Lets a DialogButtonListener handle a dialog's buttons: each click passes on only the button
 * code, such as DialogInterface.BUTTON_NEGATIVE, and drops the dialog.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.content.DialogInterface;

import com.baidu.tieba_mini_danbabaoliao.view.DialogButtonListener;

/**
 * Tells the listener which button of the dialog was pressed.
 */
class DialogButtonForwarder implements DialogInterface.OnClickListener {
    final DialogButtonListener listener;

    DialogButtonForwarder(DialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onButtonClicked(which);
    }
}
