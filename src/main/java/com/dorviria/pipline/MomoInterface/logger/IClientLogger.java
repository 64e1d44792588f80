/*
 * Getters for client details, mostly Strings plus one int error value, which a watcher reads after
 * setClientLogger.
 */
package com.dorviria.pipline.MomoInterface.logger;

public interface IClientLogger {
    String getUa();

    String getMemory();

    int getError();

    String getUUId();

    String getPushType();

    String getWifi();

    String getServerIP();

}
