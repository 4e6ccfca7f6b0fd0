package databinding

import android.view.View
import androidx.core.view.ViewCompat

/** The view with [id] under this one; a layout without it is a fault. */
fun <T : View> View.view(id: Int): T = ViewCompat.requireViewById(this, id)
