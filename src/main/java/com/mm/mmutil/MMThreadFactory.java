/*
 * Creates an unstarted thread with the given name that runs target.
 */
package com.mm.mmutil;

/**
 * Makes named threads for the app's pools.
 */
public class MMThreadFactory {

    public static Thread newThread(String name, Runnable target) {
        return new Thread(target, name);
    }
}
