/*
 * Shows one attached file's mime type with buttons to open it elsewhere or drop it from the post,
 * and reports that choice as an activity result. startForResult passes the file as the intent's
 * data and its name and mime as extras. onCreate rebuilds a bean from those two extras alone.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.iap.R;
import com.melvodex.postlib.model.MyAttachmentBean;

import base.BaseActivity;

/**
 * An attached file: its name and type, a button that opens it in another app and one that deletes
 * it from the post (the result's "delete" extra).
 */
public class FileAttachActivity extends BaseActivity {
    public Uri fileUri;
    public MyAttachmentBean attachment;

    /**
     * Only name and mime cross over; no other field of bean is sent.
     */
    public static void startForResult(Activity activity, Uri uri, MyAttachmentBean bean, int requestCode) {
        Intent intent = new Intent(activity, FileAttachActivity.class);
        intent.setData(uri);
        intent.putExtra("name", bean.getOriginalName());
        intent.putExtra("mime", bean.getMime());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileUri = getIntent().getData();
        attachment = new MyAttachmentBean();
        attachment.setOriginalName(getIntent().getStringExtra("name"));
        attachment.setMime(getIntent().getStringExtra("mime"));
        setTitle(attachment.getOriginalName());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView type = new TextView(this);
        type.setText(attachment.getMime());
        layout.addView(type);
        Button open = new Button(this);
        open.setText(R.string.attach_open);
        open.setOnClickListener(new AttachmentOpenClickListener(this));
        layout.addView(open);
        Button delete = new Button(this);
        delete.setText(R.string.attach_delete);
        // Delete is the only path that sets a result here; leaving any other way gives the caller
        // the default RESULT_CANCELED with no "delete" extra.
        delete.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("delete", true));
            finish();
        });
        layout.addView(delete);
        setContentView(layout);
    }
}
