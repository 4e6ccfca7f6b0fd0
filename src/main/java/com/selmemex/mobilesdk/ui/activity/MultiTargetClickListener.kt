/*
 * Routes clicks for several screens and views through a single listener, with the type code
 * choosing how the target is cast and which action runs. Types 1, 2, 5, 6 and the default hand the
 * target and the clicked view to static methods on the target's class. A mismatched target and
 * type throws ClassCastException, and any type above 6 or below 0 reaches the last branch.
 */
package com.selmemex.mobilesdk.ui.activity

import android.view.View
import android.widget.Toast
import com.selmemex.mobilesdk.ui.fragment.ManagePreferencesScreen
import com.selmemex.mobilesdk.ui.fragment.VendorsDetailsScreen
import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity
import com.syledor.tools.SyledorGalleryActivity
import com.smaato.sdk.core.ui.WatermarkImageButton
import com.smaato.sdk.richmedia.widget.ClosableView
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView

class MultiTargetClickListener(val target: Any, val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0-> (target as ParentHomeScreen).handleCloseClick()
            1-> ManagePreferencesScreen.handleClick(target as ManagePreferencesScreen, view)
            2-> VendorsDetailsScreen.handleClick(target as VendorsDetailsScreen, view)
            3-> (target as AvatarPreviewActivity).finish()
            4-> Toast.makeText((target as SyledorGalleryActivity).context, "show image", Toast.LENGTH_SHORT).show()
            5-> WatermarkImageButton.a(target as WatermarkImageButton, view)
            6-> ClosableView.a(target as ClosableView, view)
            else-> VideoPlayerView.j(target as VideoPlayerView, view)

        }
    }
}
