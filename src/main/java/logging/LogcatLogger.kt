/*
 * Sends each OkHttp logging line to the app log at debug level.
 */
package logging

import app.log.AppLog
import okhttp3.logging.HttpLoggingInterceptor

class LogcatLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        AppLog.get().d(message = message)
    }
}
