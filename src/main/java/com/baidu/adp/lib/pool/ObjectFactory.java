package com.baidu.adp.lib.pool;

/**
 * Makes, reuses and drops the objects of an ObjectPool.
 */
public interface ObjectFactory {
    Object makeObject();

    void destroyObject(Object obj);

    /**
     * Both calls return the object the pool then hands out or keeps, which need not be the
     * argument.
     */
    Object activateObject(Object obj);

    Object passivateObject(Object obj);
}
