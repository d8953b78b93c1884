package com.baidu.tieba_mini_danbabaoliao.pb;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.tieba_mini_danbabaoliao.model.ImagePbModel;

/**
 * The viewer's next images have loaded: they follow those shown, and the title counts them.
 */
class MoreImagesCallback extends LoadDataCallback {
    final ImageActivity activity;

    MoreImagesCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(Object data) {
        ImagePbModel page = (ImagePbModel) data;
        // Appended: the new page's urls follow those already shown. The count is the thread's
        // total, not the urls held.
        activity.imageUrls.addAll(page.getUrls());
        activity.imageCount = page.getTotalCount();
        activity.multiImageView.setUrlData(activity.imageUrls);
        activity.updateTitle();
    }
}
