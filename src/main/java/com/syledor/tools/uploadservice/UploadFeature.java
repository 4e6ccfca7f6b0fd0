/*
 * Subclasses send the stream and report through listener, which must be set before upload is
 * called.
 */
package com.syledor.tools.uploadservice;

import java.io.InputStream;

/** One way of sending a file's stream up; the listener hears how it went. */
public abstract class UploadFeature {
    public UploadManager.UploadListener listener;

    public abstract void upload(InputStream stream, int taskId);
}
