/*
 * Launches the image preview screen for a picked image, with cropping turned on. As an Rx action,
 * it receives the picked Image and reads the request code from the presenter. It then starts
 * PreviewImageActivity either through the fragment helper or through an explicit intent from the
 * activity, and the result comes back under that request code.
 */
package app.avatar

import android.content.Intent
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.syledor.tapatalkpro.photo_selector.PreviewImageActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import app.newtopic.NewTopicView
import rx.functions.Action1

class PreviewImageAction(
    val nonNullView: NewTopicView,
    val owner: AvatarPickerPresenter,
    val activity: BaseActivity
) : Action1<Any?> {
    /**
     * result must be an Image. Any other value throws ClassCastException before anything is
     * launched.
     */
    override fun call(result: Any?) {
        (result as Image).let { image ->
            owner.imagePickRequest.let { imageCode ->
                if (nonNullView is Fragment) {
                    PreviewImageActivity.toPreviewMode(
                        nonNullView, image, imageCode, true
                    )
                } else {
                    val intent = Intent()
                    intent.setClass(activity, PreviewImageActivity::class.java)
                    intent.putExtra("image", image)
                    intent.putExtra("crop", true)
                    intent.putExtra("mode", PreviewImageActivity.Mode.UPLOAD)
                    // The result arrives in the activity's onActivityResult under
                    // imagePickRequest, in UPLOAD mode.
                    activity.startActivityForResult(intent, imageCode)
                }
            }
        }
    }
}
