package com.baidu.tieba_mini_danbabaoliao.model;

import com.baidu.tieba_mini_danbabaoliao.data.PbImageData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 图片帖: the thread's images loaded so far, their total number and where the next page starts.
 */
public class ImagePbModel {
    private final ArrayList<PbImageData> imageList = new ArrayList<PbImageData>();
    private int imageCount = 0;
    private String nextId = null;
    private String title = null;

    /**
     * Takes a page of the answer; a refresh starts the list again.
     */
    public void addPage(JSONObject answer, boolean refresh) {
        // Only a refresh clears the list. Any other page is appended after the images already
        // loaded.
        if (refresh) {
            imageList.clear();
        }
        JSONArray list = answer.optJSONArray("pic_list");
        // When "pic_list" is missing, nothing is added, but the count, next id and title are still
        // taken from the answer.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject pic = list.optJSONObject(i);
            imageList.add(new PbImageData(pic.optString("url")));
        }
        // This is the thread's total, not this page's size. A missing field gives 0.
        imageCount = answer.optInt("pic_amount");
        // The null fallback keeps nextId null when the answer has no next_id, which marks the last
        // page.
        nextId = answer.optString("next_id", null);
        // A page without a title keeps the one already known.
        title = answer.optString("title", title);
    }

    /**
     * This is the number loaded so far; getTotalCount gives the thread's total.
     */
    public int getImageCount() {
        return imageList.size();
    }

    /** @return the number of images of the whole thread */
    public int getTotalCount() {
        return imageCount;
    }

    public ArrayList<PbImageData> getImageList() {
        return imageList;
    }

    /** @return the id the next page starts at, null at the end */
    public String getNextId() {
        return nextId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<String>();
        for (PbImageData image : imageList) {
            urls.add(image.getUrl());
        }
        return urls;
    }
}
