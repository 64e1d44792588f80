/*
 * An immutable holder for one multipart upload that stores the three constructor values as given,
 * with no null checks, and reads them back through the getters; OKHttpClient hands arrays of them
 * to PostFormBuilder.files.
 */
package com.talvetra.medialog.api.http;

import java.io.File;

/**
 * A file sent as one part of a multipart form: the form field it goes under and the name the
 * server sees.
 */
public class FormFile {

    private final String filname;
    private final File file;
    private final String parameterName;

    public FormFile(String filname, File file, String parameterName) {
        this.filname = filname;
        this.file = file;
        this.parameterName = parameterName;
    }

    public String getFilname() {
        return filname;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }
}
