/*
 * An exception that carries a numeric error code and a message for display.
 */
package com.talvetra.medialog.api.http;

import com.talvetra.medialog.util.log.Logger;

public class LiveXRequestException extends Exception{
	public int code;
	public String showMsg;

	public LiveXRequestException(int errorCode, Throwable t, String defaultMsg) {
		this.code = errorCode;
		// defaultMsg is a format template that receives the code, so "Error %d" with 500 gives
		// "Error 500".
		showMsg = String.format(defaultMsg, errorCode);
		if (t != null) {
			Logger.printErrStackTrace(  "Exception",t);
		}
	}

}
