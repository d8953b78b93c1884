package com.baidu.adp.base;

/**
 * Told when a model has finished loading; the argument is the model's result.
 */
public abstract class LoadDataCallback {

    public LoadDataCallback() {
    }

    /**
     * Called once a model finishes loading, with whatever result that model produces.
     */
    public abstract void onDataLoaded(Object data);
}
