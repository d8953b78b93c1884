package com.baidu.tieba_mini_danbabaoliao.data;

import org.json.JSONObject;

/**
 * Paging of a list answer.
 */
public class PageInfo {
    private int hasMore = 0;
    private int totalCount = 0;

    public void parseJson(JSONObject json) {
        // optInt gives 0 for a missing field, so a bare answer means no more pages and a total of
        // 0.
        hasMore = json.optInt("has_more");
        totalCount = json.optInt("total_count");
    }

    /** @return 1 when more pages follow */
    public int getHasMore() {
        return hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
