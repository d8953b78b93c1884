/*
 * Reacts to the image-prepared broadcast for the head editor. A file_name extra names a ready
 * file, which is loaded into the editor. A missing extra shows the image error toast instead.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.tieba_mini_danbabaoliao.R;

/**
 * 图片处理完成: loads the prepared image, or tells that it could not be prepared.
 */
class ImageResizedReceiver extends BroadcastReceiver {
    final EditHeadActivity activity;

    ImageResizedReceiver(EditHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String fileName = intent.getStringExtra("file_name");
        if (fileName != null) {
            activity.loadFile(fileName);
        } else {
            activity.showToast(activity.getString(R.string.image_error));
        }
    }
}
