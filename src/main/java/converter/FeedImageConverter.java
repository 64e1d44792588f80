/*
 * Copies the varargs into a new ArrayList, so the list can grow and is detached from the array; no
 * arguments give an empty list.
 */
package converter;

import com.pelrotia.framework.domain.FeedImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps the images of a moment into the list that v1/moment/index/publish takes as JSON.
 */
public final class FeedImageConverter {

    private FeedImageConverter() {
    }

    public static List<FeedImage> toList(FeedImage... images) {
        return new ArrayList<>(Arrays.asList(images));
    }
}
