/*
 * Opens the reply bar in the image post activity when its view is clicked.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;

class ImagePbClickListener implements View.OnClickListener
{
    final ImagePbActivity activity;
    
    ImagePbClickListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.showReplyBar(true);
    }
}
