/*
 * Routes a click on its view to the image post activity's more-actions handler.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;

class ActivityClickListener implements View.OnClickListener
{
    final ImagePbActivity activity;
    
    ActivityClickListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.onMoreClicked();
    }
}
