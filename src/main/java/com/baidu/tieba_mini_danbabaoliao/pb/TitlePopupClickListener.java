/*
 * Shows the full thread title in a popup dialog pinned just below the title bar.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.tieba_mini_danbabaoliao.R;

class TitlePopupClickListener implements View.OnClickListener
{
    final ImagePbActivity activity;
    
    TitlePopupClickListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // Nothing happens when there is no title or it is empty.
        if (this.activity.threadTitle != null && this.activity.threadTitle.length() != 0) {
            // Must run first, because titleDialog and titlePopupView are read right after.
            this.activity.initTitleDialog();
            final TextView textView = (TextView)this.activity.titlePopupView.findViewById(R.id.text);
            if (textView != null) {
                // The dialog is shown before its content view and window attributes are set.
                this.activity.titleDialog.show();
                textView.setText(this.activity.getString(R.string.title) + this.activity.threadTitle);
                this.activity.titleDialog.setContentView(this.activity.titlePopupView);
                // place the popup right below the title bar
                final int top = this.activity.titleBar.getTop() + this.activity.titleBar.getHeight() - 5;
                final WindowManager.LayoutParams attributes = this.activity.titleDialog.getWindow().getAttributes();
                // x and y are offsets from the top-left corner.
                attributes.gravity = Gravity.TOP | Gravity.LEFT;
                attributes.x = 0;
                attributes.y = top;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.alpha = 1.0f;
                this.activity.titleDialog.getWindow().setAttributes(attributes);
            }
        }
    }
}
