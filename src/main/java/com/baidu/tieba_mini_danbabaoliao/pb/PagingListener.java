package com.baidu.tieba_mini_danbabaoliao.pb;

/**
 * Told when the pages shown come near the end of what is loaded.
 */
interface PagingListener {
    /**
     * @param position the page shown
     * @param count the pages loaded
     * @param total the pages there are
     */
    void onNeedMoreData(int position, int count, int total);
}
