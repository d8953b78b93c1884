package com.baidu.adp.base;

/**
 * Base of the models that load their data in the background.
 */
public abstract class BaseModel {

    /**
     * Starts loading; true when a load was started.
     */
    protected abstract boolean LoadData();

    /**
     * Stops a running load.
     */
    public abstract boolean cancelLoadData();
}
