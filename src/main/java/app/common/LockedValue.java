/*
 * Holds a static lock object and a static int cache that starts at -1.
 */
package app.common;

public final class LockedValue {

    public static final Object lock = new Object();

    public static int cachedValue = -1;
}
