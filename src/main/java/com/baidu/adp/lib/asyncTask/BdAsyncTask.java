package com.baidu.adp.lib.asyncTask;

import android.os.AsyncTask;

/**
 * AsyncTask with hooks of its own: prepareUi before, loadInBackground on the worker thread,
 * showResult and onTaskEnd after. Subclasses override either family.
 */
public abstract class BdAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    protected Result doInBackground(Params... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        prepareUi();
    }

    @Override
    protected void onPostExecute(Result result) {
        // showResult always runs before onTaskEnd.
        showResult(result);
        onTaskEnd();
    }

    protected Result loadInBackground(Params... params) {
        return null;
    }

    protected void prepareUi() {
    }

    protected void showResult(Result result) {
    }

    protected void onTaskEnd() {
    }

    /**
     * Per AsyncTask, a running worker thread is interrupted, and after cancellation onPostExecute,
     * and with it showResult and onTaskEnd, is not called.
     */
    public void cancel() {
        cancel(true);
    }
}
