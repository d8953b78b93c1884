package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.tieba_mini_danbabaoliao.data.PbImageData;
import com.baidu.tieba_mini_danbabaoliao.util.LogUtil;
import com.baidu.tieba_mini_danbabaoliao.util.NetWorkCore;

/**
 * Loads the current image and, on fast networks, its two neighbours, clamped to the list bounds.
 */
class ImageLoadRunnable implements Runnable
{
    final ImagePbActivity activity;
    
    ImageLoadRunnable(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        try {
            if (this.activity.isActive && this.activity.imagePbModel != null) {
                // The window for position p is p-1..p+1; at 0 of 5 images it is 0..1, and at 4 of
                // 5 it is 3..4.
                int n = (this.activity.currentPosition > 0) ? (this.activity.currentPosition - 1) : 0;
                int k;
                if (this.activity.currentPosition >= this.activity.imagePbModel.getImageCount() - 1) {
                    k = this.activity.imagePbModel.getImageCount() - 1;
                }
                else {
                    k = this.activity.currentPosition + 1;
                }
                final NetWorkCore.NetworkStateInfo state = NetWorkCore.getNetworkState(this.activity);
                // Pending requests are dropped first so that only the new window is fetched.
                this.activity.imageManager.getImageLoader().cancelAllRequests();
                boolean fastNetwork;
                // on slow networks only the current image is loaded
                if (state != NetWorkCore.NetworkStateInfo.WIFI && state != NetWorkCore.NetworkStateInfo.ThreeG) {
                    n = this.activity.currentPosition;
                    k = this.activity.currentPosition;
                    fastNetwork = false;
                }
                else {
                    fastNetwork = true;
                }
                this.activity.imageManager.getImageLoader().setFastNetwork(fastNetwork);
                // Any exception, such as an index past the list, is logged and ends the loop
                // early.
                for (int j = n; j <= k; ++j) {
                    this.activity.imageManager.getImageLoader().loadImage(((PbImageData)this.activity.imagePbModel.getImageList().get(j)).getUrl(), new ImageViewInvalidator(this));
                }
            }
        }
        catch (Exception ex) {
            LogUtil.error("ImagePbActivity", "mGetImageRunnble.run", "error = " + ex.getMessage());
        }
    }
}
