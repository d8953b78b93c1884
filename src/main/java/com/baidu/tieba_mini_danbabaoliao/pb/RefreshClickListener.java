/*
 * Reloads the image post activity's content when its view is clicked.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final ImagePbActivity activity;
    
    RefreshClickListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.refresh();
    }
}
