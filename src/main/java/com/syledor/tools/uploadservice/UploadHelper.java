/*
 * Copies HttpEngine's shared request parameters into a new map, turning every value into its
 * String.valueOf text for use as multipart form fields.
 */
package com.syledor.tools.uploadservice;

import android.content.Context;

import com.melvodex.base.network.engine.HttpEngine;

import java.util.HashMap;

/** Form fields every upload to the app's APIs carries. */
public final class UploadHelper {
    /** The device's and the signed-in app user's parameters (au_id, token). */
    public static HashMap getCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        for (java.util.Map.Entry<String, Object> param : HttpEngine.commonParams(context, true, true, true).entrySet()) {
            params.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return params;
    }
}
