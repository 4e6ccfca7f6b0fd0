/*
 * Reads the whole stream into memory on the HTTP client's executor. It then passes the bytes, with
 * the item's file name, mime type and forum id, to UploadManager.send with an empty group id. Read
 * failures reach the listener on the main thread as FILE_NOT_EXIST, and send reports all other
 * outcomes.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;


import com.melvodex.base.network.engine.RequestEngine;

import upload.UploadItem;

/** Sends a picked file's (prepared) stream to the forum as the first attachment of a post. */
public final class ItemUploadFeature extends UploadFeature {
    public final UploadManager manager;
    public final UploadItem item;

    public ItemUploadFeature(Context context, ForumStatus forumStatus, UploadItem item) {
        this.manager = new UploadManager(context, forumStatus);
        this.item = item;
    }

    @Override
    public void upload(InputStream stream, int taskId) {
        // Runs off the calling thread because both the read and send block.
        RequestEngine.getInstance().client.dispatcher().executorService().execute(() -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = stream) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            } catch (Exception e) {
                UploadManager.post(() -> listener.onUploadFailed(UploadManager.FailType.FILE_NOT_EXIST, e.getMessage()));
                return;
            }
            // The empty group id starts a new attachment group.
            manager.send(bytes.toByteArray(), item.fileName, item.mimeType, item.forumId, "", listener);
        });
    }
}
