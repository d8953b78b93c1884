/*
 * Fetches the next batch of image post data when the pager reports it needs more.
 */
package com.baidu.tieba_mini_danbabaoliao.pb;

class ImagePagingListener implements PagingListener
{
    final ImagePbActivity activity;
    
    ImagePagingListener(final ImagePbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNeedMoreData(final int position, final int count, final int total) {
        if (this.activity.loadDataTask == null) {
            this.activity.loadData(this.activity.imagePbModel.getNextId(), 0, 10, false);
        }
    }
}
