/*
 * DEFAULT_TIMEOUT seeds AuthManagerConfig.Builder's timeOut, which build requires to be above
 * zero.
 */
package com.galravan.authbase;

public class Constant {

    public static final int DEFAULT_TIMEOUT = 8000;


}
