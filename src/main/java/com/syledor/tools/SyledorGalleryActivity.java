/*
 * On creation it only runs the base setup and keeps itself in context; DEFAULT_INDEX is a mutable
 * static shared by all instances.
 */
package com.syledor.tools;

import android.content.Context;
import android.os.Bundle;

import base.BaseActivity;

/**
 * The screen showing a post's images; it opens at DEFAULT_INDEX unless told otherwise.
 */
public class SyledorGalleryActivity extends BaseActivity {
    public static int DEFAULT_INDEX = 0;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
