package com.baidu.tieba_mini_danbabaoliao.model;

import com.baidu.adp.lib.asyncTask.BdAsyncTask;

/**
 * Runs one of a model's jobs in the background, then hands the model its result on the main
 * thread.
 */
class ModelTask extends BdAsyncTask<String, Integer, Boolean> {
    /**
     * done always gets the same job number that was passed to work.
     */
    final ModelJob model;
    final int job;

    ModelTask(ModelJob model, int job) {
        this.model = model;
        this.job = job;
    }

    @Override
    protected Boolean loadInBackground(String... params) {
        // work runs off the main thread; its boolean reaches done through showResult on the main
        // thread.
        return model.work(job);
    }

    @Override
    protected void showResult(Boolean result) {
        model.done(job, result);
    }
}
