package com.dorviria.pipline.filter;

import project.android.imageprocessing.filter.GroupFilter;

/**
 * The pipeline's filter group: the library's GroupFilter (initial and terminal filters, one lock
 * for changing them while drawing), under the name the camera input uses.
 */
public class GroupFilterExt extends GroupFilter {
}
