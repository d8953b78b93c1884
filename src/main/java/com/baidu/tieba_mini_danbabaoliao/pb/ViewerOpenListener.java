package com.baidu.tieba_mini_danbabaoliao.pb;

import android.view.View;

/**
 * A tapped image of the image thread opens the viewer at it.
 */
class ViewerOpenListener implements View.OnClickListener {
    final ImagePbActivity activity;
    final int position;

    ViewerOpenListener(ImagePbActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position captured when the page was made.
        activity.openViewer(position);
    }
}
