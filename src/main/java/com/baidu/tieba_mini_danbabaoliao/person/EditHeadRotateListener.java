/*
 * Turns or mirrors the head image being edited when a rotate button is tapped. It builds one
 * matrix step from the button's tag, renders a new bitmap with it and hands that bitmap to the
 * activity to show.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

/**
 * 旋转: the button's tag turns the image left (0) or right (1), or flips it left-right (2) or
 * up-down (3).
 */
class EditHeadRotateListener implements View.OnClickListener {
    final EditHeadActivity activity;

    EditHeadRotateListener(EditHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap head = activity.headBitmap;
        // Nothing is loaded yet, so the tap does nothing.
        if (head == null) {
            return;
        }
        Matrix matrix = new Matrix();
        switch ((Integer) v.getTag()) {
        case 0:
            matrix.postRotate(-90);
            break;
        case 1:
            matrix.postRotate(90);
            break;
        case 2:
            matrix.postScale(-1, 1);
            break;
        // Any tag other than 0, 1 or 2 lands here, so tag 3 and unknown values both flip top to
        // bottom.
        default:
            matrix.postScale(1, -1);
            break;
        }
        activity.showHeadBitmap(Bitmap.createBitmap(head, 0, 0, head.getWidth(), head.getHeight(), matrix, true));
    }
}
