/*
 * Preloads the images around the current position in the image post activity. The range is
 * narrowed to just the current image unless the network is Wi-Fi or 3G. Each loaded image triggers
 * an ImageViewInvalidator, which redraws the matching view.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;
import com.baidu.tieba_mini_danbabaoliao.util.NetWorkCore;

class ImageLoadRunnable implements Runnable
{
    final ImagePbActivity activity;
    
    ImageLoadRunnable(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        try {
            // Does nothing once the activity is inactive or before its model exists.
            if (this.activity.isActive && this.activity.imagePbModel != null) {
                // The window is one image either side of currentPosition, clamped to the list
                // bounds. With 5 images at position 0, the range is 0..1; at position 4 it is
                // 3..4. With 0 images, last becomes -1 and the loop never runs.
                int first = (this.activity.currentPosition > 0) ? (this.activity.currentPosition - 1) : 0;
                int last;
                if (this.activity.currentPosition >= this.activity.imagePbModel.getImageCount() - 1) {
                    last = this.activity.imagePbModel.getImageCount() - 1;
                }
                else {
                    last = this.activity.currentPosition + 1;
                }
                final NetWorkCore.NetworkStateInfo state = NetWorkCore.getNetworkState(this.activity);
                // Pending requests for the previous position are dropped before the new window is
                // queued.
                this.activity.imageManager.getImageLoader().cancelAllRequests();
                boolean fastNetwork;
                // on slow networks only the current image is loaded
                if (state != NetWorkCore.NetworkStateInfo.WIFI && state != NetWorkCore.NetworkStateInfo.ThreeG) {
                    first = this.activity.currentPosition;
                    last = this.activity.currentPosition;
                    fastNetwork = false;
                }
                else {
                    fastNetwork = true;
                }
                this.activity.imageManager.getImageLoader().setFastNetwork(fastNetwork);
                for (int j = first; j <= last; ++j) {
                    this.activity.imageManager.getImageLoader().loadImage(this.activity.imagePbModel.getImageList().get(j).getUrl(), new ImageViewInvalidator(this));
                }
            }
        }
        catch (Exception ex) {
            LogUtil.error("ImageLoadRunnable", "run", "error = " + ex.getMessage());
        }
    }
}
