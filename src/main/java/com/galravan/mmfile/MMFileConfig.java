/*
 * Immutable pair of directory and file-name prefix; nothing here checks the two strings, and
 * MMFile.nativeOpen rejects either one when empty.
 */
package com.galravan.mmfile;

/**
 * Where MMFile writes the logs of the business keys installed with this config: files named
 * "<filePrefix>_<start time>.log" in logDir, which the reporters find by that prefix.
 */
public class MMFileConfig {

    private final String logDir;
    private final String filePrefix;

    public MMFileConfig(String logDir, String filePrefix) {
        this.logDir = logDir;
        this.filePrefix = filePrefix;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getFilePrefix() {
        return filePrefix;
    }
}
