/*
 * Implemented by parsed response bodies so that JsonResult can check their own success.
 */
package com.galravan.authbase.netutils;

public interface JsonRequestResult {
    boolean success();
}
