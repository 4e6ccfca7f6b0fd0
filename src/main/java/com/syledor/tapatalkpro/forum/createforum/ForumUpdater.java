/*
 * Sends edits of a forum's settings for the activity it was built with: field updates, removal and
 * image uploads. Each call creates a LoadingDialog and builds an rx Observable that runs on the io
 * scheduler and delivers on the Android main thread. The dialog is shown through a start action
 * given to doOnSubscribe, the stream is bound to the activity lifecycle, and a subscriber closes
 * the dialog and reports the outcome. UpdateRequest carries the numeric type used by the length
 * checks, the request field and the response key.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.net.Uri;

import app.forum.ForumUpdateApi;

import base.BaseActivity;

import com.syledor.tools.uploadservice.ImageUploader;
import com.syledor.tools.uploadservice.UploadHelper;
import com.syledor.tools.uploadservice.UploadRequest;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import core.LoadingDialog;
import app.forum.core.ToastUtils;

import java.util.HashMap;

import media.UriUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ForumUpdater {
    public final BaseActivity activity;
    public final ForumStatus forumStatus;

    public ForumUpdater(BaseActivity baseActivity, ForumStatus forumStatus) {
        this.activity = baseActivity;
        this.forumStatus = forumStatus;
    }

    public final void updateForum(UpdateRequest request, UpdateCallback callback) {
        int type = request.type;
        BaseActivity activity = this.activity;
        int valueLength = request.valueLength;
        // Reject values outside the allowed length for the edited field
        if (type == 3) {
            // Names must be 3 to 25 characters inclusive, so "ab" gets a toast and no dialog or
            // request is created. Color updates (type 2) have no length check.
            if (valueLength > 25 || valueLength < 3) {
                ToastUtils.showToast(activity, activity.getString(R.string.edit_name_tips));
                return;
            }
        } else if (type == 4) {
            if (valueLength > 140) {
                ToastUtils.showToast(activity, activity.getString(R.string.edit_description_tips));
                return;
            }
        } else if (type == 5 && valueLength > 2048) {
            ToastUtils.showToast(activity, activity.getString(R.string.welcome_msg_tips));
            return;
        }
        LoadingDialog dialog = new LoadingDialog(activity, R.string.tapatalkid_progressbar);
        ForumUpdateApi updateApi = new ForumUpdateApi(activity);
        // The type selects the server field. Any type other than 2 to 5 yields Observable.empty(),
        // whose subscription still shows the dialog and then completes, and completion dismisses
        // it.
        String value = request.value;
        (3 == type ? updateApi.updateForum(this.forumStatus.getForumId(), "name", value)
                : 4 == type ? updateApi.updateForum(this.forumStatus.getForumId(), "description", value)
                : 2 == type ? updateApi.updateForum(this.forumStatus.getForumId(), "color", value)
                : 5 == type ? updateApi.updateForum(this.forumStatus.getForumId(), "welcome_message", value) : Observable.empty())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ForumUpdateStartAction(dialog))
                .compose(activity.bindLifecycle()).subscribe(new ForumUpdateSubscriber(dialog, callback, request));
    }

    /** Removes the group; the answer tells whether it is gone or its removal pending. */
    public final void removeForum(ManageGroupStatusCallback callback) {
        LoadingDialog dialog = new LoadingDialog(activity, R.string.tapatalkid_progressbar);
        // Uses the same update call with field "remove" and value "1"; PendingStatusSubscriber
        // reads the answer under the "remove" key.
        new ForumUpdateApi(activity).updateForum(forumStatus.getForumId(), "remove", "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ForumUpdateStartAction(dialog))
                .compose(activity.bindLifecycle()).subscribe(new PendingStatusSubscriber(dialog, callback));
    }

    public final void uploadImage(Uri uri, ImageTarget target, UpdateCallback callback) {
        ImageUploader.Config config = new ImageUploader.Config();
        // status and config.forumStatus are the same object, and its getId value fills the fid
        // parameter below.
        ForumStatus status = config.forumStatus = this.forumStatus;
        config.compress = true;
        config.maxSize = 3145728;
        BaseActivity lifecycleActivity = this.activity;
        ImageUploader uploader = new ImageUploader(lifecycleActivity, config);
        LoadingDialog dialog = new LoadingDialog(lifecycleActivity, R.string.uploading);
        HashMap params = UploadHelper.getCommonParams(lifecycleActivity);
        params.put("type", "image");
        params.put("fid", "" + status.getId());
        HashMap<String, String> headers = new HashMap<>();
        String imageField = target.imageField;
        // The upload receives both the file path resolved from the uri and the uri itself, plus
        // the field name and result key chosen by target.
        String filePath = UriUtils.getFilePath(lifecycleActivity, uri);
        String resultKey = target.resultKey;
        uploader.upload(new UploadRequest("https://apis.forumhost.example/api/forum/update", headers, params, imageField,
                filePath, false, resultKey), uri).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ImageUploadStartAction(dialog)).compose(lifecycleActivity.bindLifecycle())
                .subscribe(new ImageUploadSubscriber(dialog, callback));
    }

    public static final class ImageTarget {
        /**
         * Index 0 selects the logo and 1 the header photo. Any other index, for example 2 or -1,
         * falls back to the logo.
         */
        public static ImageTarget ofIndex(int index) {
            switch (index) {
                case 0:
                    return new ImageTarget("forum_logo", "forum_logo_s3_result,s3_src_90");
                case 1:
                    return new ImageTarget("header_photo", "forum_cover_s3_result,s3_src_cover");
                default:
                    return new ImageTarget("forum_logo", "forum_logo_s3_result,s3_src_90");
            }
        }

        public final String imageField;
        public final String resultKey;

        public ImageTarget(String imageField, String resultKey) {
            this.imageField = imageField;
            this.resultKey = resultKey;
        }
    }

    public static final class UpdateRequest {
        /**
         * Types 2 to 5 map to their server field names. Any other type, for example 7, becomes a
         * name update and so must pass the 3 to 25 length check.
         */
        public static UpdateRequest ofType(int type, String value) {
            if (type == 3) {
                return new UpdateRequest(3, value, "name");
            }
            if (type == 4) {
                return new UpdateRequest(4, value, "description");
            }
            if (type == 5) {
                return new UpdateRequest(5, value, "welcome_message");
            }
            if (type == 2) {
                return new UpdateRequest(2, value, "color");
            }
            return new UpdateRequest(3, value, "name");
        }

        public final String fieldName;
        public final int type;
        public final String value;
        public final int valueLength;

        public UpdateRequest(int type2, String value2, String fieldName2) {
            this.type = type2;
            this.value = value2;
            this.fieldName = fieldName2;
            // The length is taken once here in UTF-16 chars, so a null value throws during
            // construction.
            this.valueLength = value2.length();
        }
    }

    /**
     * In the shown subscribers the string is the sent value or the uploaded image URL on success,
     * and an error message on failure.
     */
    public interface UpdateCallback {
        void onColorUpdated(String result, boolean isSuccess);
    }

    /**
     * PendingStatusSubscriber stores its callback as this type and casts it to
     * ManageGroupStatusCallback before calling it.
     */
    public interface ForumStatusCallback {
    }
}
