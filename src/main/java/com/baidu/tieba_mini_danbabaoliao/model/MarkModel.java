package com.baidu.tieba_mini_danbabaoliao.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.adp.base.LoadDataCallback;
import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.tieba_mini_danbabaoliao.TiebaApplication;
import com.baidu.tieba_mini_danbabaoliao.data.Config;
import com.baidu.tieba_mini_danbabaoliao.data.MarkData;
import com.baidu.tieba_mini_danbabaoliao.util.DatabaseService;
import com.baidu.tieba_mini_danbabaoliao.util.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 收藏: the bookmarks kept in the local database and on the server. Each load, sync or delete
 * tells the listener its result as a Boolean.
 */
public class MarkModel {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_DELETING = 2;

    private ArrayList<MarkData> marks = new ArrayList<MarkData>();
    private LoadDataCallback listener = null;
    private int status = STATUS_IDLE;
    private String errorString = null;
    private BdAsyncTask<String, Integer, Boolean> task = null;

    public void setListener(LoadDataCallback listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorString() {
        return errorString;
    }

    private static SharedPreferences getSettings() {
        return TiebaApplication.getApp().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * @return -1 until the bookmarks were once loaded from the server, 0 after
     */
    public int getSyncState() {
        return getSettings().getInt("mark_sync_" + TiebaApplication.getCurrentAccount(), -1);
    }

    public int getCount() {
        return marks.size();
    }

    public ArrayList<MarkData> getMarks() {
        return marks;
    }

    public void setMarks(ArrayList<MarkData> marks) {
        this.marks = marks;
    }

    /**
     * Replaces the local bookmarks with the server's.
     */
    public void loadFromServer() {
        final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/f/post/threadstore");
        final ArrayList<MarkData> loaded = new ArrayList<MarkData>();
        run(STATUS_LOADING, request, new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray list = new JSONObject(request.request()).getJSONArray("store_thread");
                    for (int i = list.length() - 1; i >= 0; i--) {
                        JSONObject item = list.getJSONObject(i);
                        MarkData mark = new MarkData(item.getString("tid"), item.getString("pid"), item.getString("title"),
                                item.getString("author"));
                        loaded.add(0, mark);
                        DatabaseService.saveMark(mark);
                    }
                } catch (Exception ex) {
                    loaded.clear();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                marks = loaded;
                getSettings().edit().putInt("mark_sync_" + TiebaApplication.getCurrentAccount(), 0).commit();
            }
        });
    }

    /**
     * Sends each local bookmark to the server.
     */
    public void syncToServer() {
        final ArrayList<MarkData> local = new ArrayList<MarkData>(marks);
        run(STATUS_LOADING, null, new Runnable() {
            @Override
            public void run() {
                for (MarkData mark : local) {
                    HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/addstore");
                    request.addParam("tid", mark.getThreadId());
                    request.addParam("pid", mark.getPostId());
                    request.request();
                    if (!request.isRequestSuccess()) {
                        errorString = request.getErrorString();
                        return;
                    }
                }
            }
        }, null);
    }

    /**
     * Removes the bookmark at index on the server and here.
     */
    public void delete(final int index) {
        final MarkData mark = marks.get(index);
        final HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/rmstore");
        request.addParam("tid", mark.getThreadId());
        run(STATUS_DELETING, request, new Runnable() {
            @Override
            public void run() {
                request.request();
                if (request.isRequestSuccess()) {
                    DatabaseService.deleteMark(mark.getThreadId());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                marks.remove(mark);
            }
        });
    }

    /**
     * Runs work in the background; on success (no error) onSuccess runs on the main thread, then
     * the listener is told.
     */
    private void run(int newStatus, final HttpRequest request, final Runnable work, final Runnable onSuccess) {
        release();
        status = newStatus;
        errorString = null;
        task = new BdAsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean loadInBackground(String... params) {
                work.run();
                if (request != null && !request.isRequestSuccess()) {
                    errorString = request.getErrorString();
                }
                return errorString == null;
            }

            @Override
            protected void showResult(Boolean result) {
                task = null;
                status = STATUS_IDLE;
                if (result && onSuccess != null) {
                    onSuccess.run();
                }
                if (listener != null) {
                    listener.onDataLoaded(result);
                }
            }
        };
        task.execute();
    }

    public void release() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
