/*
 * Holds, as public final fields, everything needed to post one file as a multipart form and to
 * find the uploaded file's URL in the reply. With resultKey "file,url" the URL is read from
 * data.file.url.
 */
package com.syledor.tools.uploadservice;

import java.util.HashMap;

/**
 * One file posted as a multipart form: the form fields, the file under fileField, and where in the
 * JSON reply's data the uploaded file's URL is (resultKey: comma separated keys, outermost first).
 */
public final class UploadRequest {
    public final String url;
    public final HashMap<String, String> headers;
    public final HashMap params;
    /**
     * The form part that carries the file read from filePath.
     */
    public final String fileField;
    public final String filePath;
    /** Reports a not-yet-completed result when the upload starts. */
    public final boolean reportProgress;
    public final String resultKey;

    public UploadRequest(String url, HashMap<String, String> headers, HashMap params, String fileField, String filePath,
                         boolean reportProgress, String resultKey) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.fileField = fileField;
        this.filePath = filePath;
        this.reportProgress = reportProgress;
        this.resultKey = resultKey;
    }
}
