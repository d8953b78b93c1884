/*
 * Draws a finished avatar into each chat-list image view still tagged with that image's url, so
 * all rows waiting on the same portrait are filled by one load.
 */
package com.baidu.tieba_mini_danbabaoliao.chat;

import android.widget.ImageView;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tbadk.image.ImageLoadListener;

/**
 * 加载用户头像的回调
 * 
 */
class AvatarImageCallback implements ImageLoadListener {

    final ChatView view;

    AvatarImageCallback(ChatView view) {
        this.view = view;
    }

    @Override
    public void onImageLoaded(LoadedImage loadedImage, String url, boolean success) {
        if (loadedImage != null) {
            // 设置图片
            ImageView imageView = (ImageView) view.listView.findViewWithTag(url);
            // Each pass clears the found view's tag before searching again, so the loop ends. When
            // the image is null, the tagged views keep their default picture.
            while (imageView != null) {
                // 清除标签，防止重复加载
                imageView.setTag(null);
                loadedImage.drawImageTo(imageView);
                imageView = (ImageView) view.listView.findViewWithTag(url);
            }
        }
    }
}
