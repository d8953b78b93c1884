/*
 * Keeps the bookmark list and runs one server job at a time through a ModelTask. A load replaces
 * the local list with the server's, a sync sends every local bookmark, and a delete removes one on
 * the server and in the database. Each public job first sets jobMarks or deleted, then run cancels
 * any running task, resets status and error and starts the new one. work runs in the background,
 * and done applies the result on the main thread and tells the listener true or false.
 */
package com.baidu.tieba_mini_danbabaoliao.model;

import com.baidu.adp.base.LoadDataCallback;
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
public class MarkModel implements ModelJob {
    /**
     * Values of getStatus: a load and a sync both show as STATUS_LOADING, and done always returns
     * to STATUS_IDLE.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_DELETING = 2;

    /**
     * Job codes passed through ModelTask to work and done; any code other than sync or delete runs
     * as a load.
     */
    private static final int JOB_LOAD = 0;
    private static final int JOB_SYNC = 1;
    private static final int JOB_DELETE = 2;

    private ArrayList<MarkData> marks = new ArrayList<MarkData>();
    private LoadDataCallback listener = null;
    private int status = STATUS_IDLE;
    /**
     * Cleared when a job starts and set by check only on a failed request, so null after done
     * means every request of the job succeeded.
     */
    private String errorString = null;
    private ModelTask task = null;
    /** The server's bookmarks while they load, the ones being synced, the one being deleted. */
    private ArrayList<MarkData> jobMarks = null;
    /**
     * The bookmark a delete job works on; done removes it from marks by equality.
     */
    private MarkData deleted = null;

    public void setListener(LoadDataCallback listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorString() {
        return errorString;
    }

    /**
     * @return -1 until the bookmarks were once loaded from the server, 0 after
     */
    public int getSyncState() {
        // Kept per account in the settings; done of a successful load writes 0 under the current
        // account's key.
        return TiebaApplication.getSettings().getInt("mark_sync_" + TiebaApplication.getCurrentAccount(), -1);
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
        jobMarks = new ArrayList<MarkData>();
        run(STATUS_LOADING, JOB_LOAD);
    }

    /**
     * Sends each local bookmark to the server.
     */
    public void syncToServer() {
        jobMarks = new ArrayList<MarkData>(marks);
        run(STATUS_LOADING, JOB_SYNC);
    }

    /**
     * Removes the bookmark at index on the server and here.
     */
    public void delete(int index) {
        // Read before the job starts, so an index outside marks throws here and no task runs.
        deleted = marks.get(index);
        run(STATUS_DELETING, JOB_DELETE);
    }

    private void run(int newStatus, int job) {
        // Cancels the task in flight so only one job's done reaches the listener.
        release();
        status = newStatus;
        errorString = null;
        task = new ModelTask(this, job);
        task.execute();
    }

    /**
     * The job's requests and database changes; false when a request failed.
     */
    @Override
    public boolean work(int job) {
        // Sync stops at the first failed request and returns false; the bookmarks before it were
        // already sent.
        if (job == JOB_SYNC) {
            for (MarkData mark : jobMarks) {
                HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/addstore");
                request.addParam("tid", mark.getThreadId());
                request.addParam("pid", mark.getPostId());
                if (!send(request)) {
                    return false;
                }
            }
            return true;
        }
        if (job == JOB_DELETE) {
            HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/c/post/rmstore");
            request.addParam("tid", deleted.getThreadId());
            if (!send(request)) {
                return false;
            }
            // The local row is deleted only after the server accepted the removal.
            DatabaseService.deleteMark(deleted.getThreadId());
            return true;
        }
        HttpRequest request = new HttpRequest(Config.SERVER_ADDRESS + "c/f/post/threadstore");
        try {
            JSONArray list = new JSONObject(request.request()).getJSONArray("store_thread");
            // Walks the array backwards and inserts at the front, so jobMarks keeps the server's
            // order: for tids a, b, c it grows [c], [b, c], [a, b, c], while the database gets
            // them in the order c, b, a.
            for (int i = list.length() - 1; i >= 0; i--) {
                JSONObject item = list.getJSONObject(i);
                MarkData mark = new MarkData(item.getString("tid"), item.getString("pid"), item.getString("title"),
                        item.getString("author"));
                jobMarks.add(0, mark);
                DatabaseService.saveMark(mark);
            }
        } catch (Exception ex) {
            // A missing field or a bad answer drops every parsed bookmark from jobMarks, though
            // those already saved to the database stay there; the result then comes from the
            // request alone.
            jobMarks.clear();
        }
        return check(request);
    }

    private boolean send(HttpRequest request) {
        request.request();
        return check(request);
    }

    private boolean check(HttpRequest request) {
        if (!request.isRequestSuccess()) {
            errorString = request.getErrorString();
        }
        // Success is read from errorString, which run cleared, so once a request of the job fails,
        // this and every later check of the job return false.
        return errorString == null;
    }

    /**
     * A loaded or deleted bookmark changes the list, then the listener is told.
     */
    @Override
    public void done(int job, boolean result) {
        task = null;
        status = STATUS_IDLE;
        if (result && job == JOB_LOAD) {
            // Swaps in the new list object; a list obtained earlier from getMarks keeps the old
            // bookmarks.
            marks = jobMarks;
            TiebaApplication.getSettings().edit().putInt("mark_sync_" + TiebaApplication.getCurrentAccount(), 0).commit();
        } else if (result && job == JOB_DELETE) {
            // Only a successful delete changes marks; on failure the bookmark stays and
            // getErrorString holds the reason.
            marks.remove(deleted);
        }
        if (listener != null) {
            listener.onDataLoaded(result);
        }
    }

    /**
     * Cancels a running job and forgets it; status and errorString are left as they are.
     */
    public void release() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
