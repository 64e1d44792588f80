/*
 * Declares a shared log tag constant, common-util, for utility logging.
 */
package com.pelrotia.commonuitl;

public interface LogTag {
    String UTIL = "common-util";
}
