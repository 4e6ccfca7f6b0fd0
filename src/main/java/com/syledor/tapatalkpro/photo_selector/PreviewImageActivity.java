/*
 * Shows one picked image and returns it to the caller. toPreviewMode starts this screen for a
 * result in UPLOAD mode, and onCreate builds the image above a single button. The button hands the
 * image back with RESULT_OK, flagged for deletion in DELETE mode.
 */
package com.syledor.tapatalkpro.photo_selector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvodex.iap.R;
import com.syledor.tapatalkpro.photo_selector.bean.Image;

import app.forum.core.StringUtils;
import base.BaseActivity;

/**
 * Shows a picked image full size. In DELETE mode its button takes the image out of the post (the
 * result's "delete" extra); in UPLOAD mode it confirms the image (the result's "image").
 */
public class PreviewImageActivity extends BaseActivity {
    public enum Mode {
        DELETE,
        UPLOAD
    }

    public Image image;
    public Mode mode;

    public static void toPreviewMode(Fragment fragment, Image image, int requestCode, boolean crop) {
        Intent intent = new Intent(fragment.getActivity(), PreviewImageActivity.class);
        intent.putExtra("image", image);
        intent.putExtra("crop", crop);
        // Previews opened from here always use UPLOAD.
        intent.putExtra("mode", Mode.UPLOAD);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = (Image) getIntent().getSerializableExtra("image");
        mode = (Mode) getIntent().getSerializableExtra("mode");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView view = new ImageView(this);
        view.setAdjustViewBounds(true);
        // -1 wide and 0 high with weight 1, so the image takes all the height the button leaves
        // free.
        layout.addView(view, new LinearLayout.LayoutParams(-1, 0, 1));
        // A remote uri wins, and an empty one falls back to the local uri.
        Glide.with(this).load(StringUtils.isEmpty(image.getUri()) ? image.getLocalUri() : Uri.parse(image.getUri())).into(view);
        Button button = new Button(this);
        // A missing mode extra leaves mode null, which acts as UPLOAD: an OK label and no delete
        // flag.
        button.setText(mode == Mode.DELETE ? R.string.attach_delete : R.string.ok);
        button.setOnClickListener(v -> {
            // The image always goes back, so the caller knows which image the answer is about.
            Intent result = new Intent().putExtra("image", image);
            if (mode == Mode.DELETE) {
                result.putExtra("delete", true);
            }
            setResult(RESULT_OK, result);
            finish();
        });
        layout.addView(button);
        setContentView(layout);
    }
}
