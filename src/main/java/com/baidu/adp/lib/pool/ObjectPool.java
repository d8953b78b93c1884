package com.baidu.adp.lib.pool;

import java.util.LinkedList;

/**
 * Keeps up to maxIdle returned objects for reuse; the factory makes new ones when none is idle.
 */
public class ObjectPool {
    private final ObjectFactory factory;
    private final int maxIdle;
    private final LinkedList<Object> idle = new LinkedList<Object>();

    public ObjectPool(ObjectFactory factory, int maxIdle) {
        this.factory = factory;
        this.maxIdle = maxIdle;
    }

    public Object borrowObject() {
        if (idle.isEmpty()) {
            return factory.makeObject();
        }
        // Idle objects are reused oldest first.
        return factory.activateObject(idle.removeFirst());
    }

    public void returnObject(Object obj) {
        // Nulls and objects already idle are ignored, so returning an object twice does not store
        // it twice. The contains check uses equals.
        if (obj == null || idle.contains(obj)) {
            return;
        }
        // With maxIdle 0 or less, every returned object is destroyed.
        if (idle.size() < maxIdle) {
            idle.addLast(factory.passivateObject(obj));
        } else {
            factory.destroyObject(obj);
        }
    }
}
