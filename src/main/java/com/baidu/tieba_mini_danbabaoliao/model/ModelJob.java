package com.baidu.tieba_mini_danbabaoliao.model;

/**
 * A model whose jobs run in a ModelTask.
 */
interface ModelJob {

    /**
     * Runs in the background.
     *
     * @return true when the job succeeded
     */
    boolean work(int job);

    /**
     * Runs on the main thread with the job's result.
     */
    void done(int job, boolean result);
}
