/*
 * Spreads disk cache files over nested folders by prefixing Glide's safe key with its first two
 * characters and its next two characters as two directory levels.
 */
package com.pelrotia.imageloaderx.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;

import java.io.File;

public class DiskCacheKeyGenerator extends SafeKeyGenerator {
    public DiskCacheKeyGenerator() {
    }

    @Override
    public String getSafeKey(Key key) {
        String safeKey = super.getSafeKey(key);
        if (safeKey != null && safeKey.length() > 4) {
            // For example, "abcdef" becomes "ab/cd/abcdef" with File.separator between the parts,
            // while keys of four characters or fewer stay flat.
            safeKey = safeKey.substring(0, 2) + File.separator + safeKey.substring(2, 4) + File.separator + safeKey;
        }
        return safeKey;
    }
}
