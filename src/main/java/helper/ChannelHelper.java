/*
 * Static emptiness check that treats null like an empty collection, so callers need no separate
 * null test.
 */
package helper;

import java.util.Collection;

/**
 * Collection checks.
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
