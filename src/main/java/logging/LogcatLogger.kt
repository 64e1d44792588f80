package logging

import app.log.AppLog

/**
 * Forwards each message unchanged to the app log at debug level.
 */
class LogcatLogger : LogSink.Listener {
    override fun log(message: String) {
        AppLog.get().d(message = message)
    }
}
