/*
 * Holds one picked image as a serializable, cloneable value: its file path, display name, time,
 * MIME type, a string uri, and optional Giphy thumbnail and original URLs. The four-argument
 * constructor derives loadPath, localUri and uri from the path, while the no-argument constructor
 * leaves them to the setters. Because localUri is transient it is lost on serialization, and
 * getLocalUri rebuilds it from path on demand. getSharableIntent turns the MIME type and uri into
 * an Intent for sharing.
 */
package com.syledor.tapatalkpro.photo_selector.bean;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.e_2;

import java.io.File;
import java.io.Serializable;

import app.forum.core.StringUtils;

public class Image implements Serializable, Cloneable {
    private String path;
    private String name;
    private long time;
    private String loadPath; // "file://" + path
    private String mimeType;
    /**
     * Not serialized, so after deserialization it is null until getLocalUri or setLocalUri fills
     * it.
     */
    public transient Uri localUri;
    private String uri;
    private String thumnailGiphyUrl;
    private String originalGiphyUrl;

    public Image() {
    }

    @Override
    public boolean equals(Object o) {
        try {
            Image other = (Image) o;
            // Two images are equal when their paths match, and TextUtils.equals treats two null
            // paths as equal; a non-Image argument throws ClassCastException, which is caught so
            // the check falls back to identity.
            return TextUtils.equals(this.path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    public String getLoadPath() {
        return loadPath;
    }

    public Uri getLocalUri() {
        if (localUri == null) {
            try {
                // Rebuilt from path only while the cached value is null; a null path makes new
                // File throw, which is swallowed and leaves the result null.
                localUri = Uri.fromFile(new File(path));
            } catch (Exception ignored) {
            }
        }
        return localUri;
    }

    public String getMimeType() {
        // Falls back to image/jpeg when no type was stored, so getSharableIntent never sets an
        // empty type.
        if (StringUtils.isEmpty(mimeType)) {
            return "image/jpeg";
        }
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public String getOriginalGiphyUrl() {
        return originalGiphyUrl;
    }

    public String getPath() {
        return path;
    }

    public Intent getSharableIntent() {
        Intent intent = new Intent();
        intent.setType(getMimeType());
        // EXTRA_STREAM is added only when a uri string exists; otherwise the intent carries just
        // the type.
        if (!StringUtils.isEmpty(getUri())) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getUri()));
        }
        return intent;
    }

    public String getThumnailGiphyUrl() {
        return thumnailGiphyUrl;
    }

    public long getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalGiphyUrl(String originalGiphyUrl) {
        this.originalGiphyUrl = originalGiphyUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumnailGiphyUrl(String thumnailGiphyUrl) {
        this.thumnailGiphyUrl = thumnailGiphyUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Image(String path, String name, long time,String mimeType) {
        this.path = path;
        this.name = name;
        this.time = time;
        loadPath = e_2.d("file://", path);
        this.mimeType = mimeType;
        try {
            // If path is null the File constructor throws and both localUri and uri stay null.
            localUri = Uri.fromFile(new File(path));
            uri = localUri.toString();
        } catch (Exception ignored) {
        }
    }

    @Override
    public Image clone() {
        Image image = null;
        try {
            // Shallow copy: the clone shares the same String and Uri objects, including the
            // transient localUri.
            image = (Image) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return image;
    }
}
