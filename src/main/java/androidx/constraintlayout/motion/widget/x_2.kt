/*
 * Intent and string helpers; d appends the int's decimal text, e.g. ("id", "_", 3) gives "id_3".
 */
package androidx.constraintlayout.motion.widget

import android.content.Intent

object x_2 {
    @JvmStatic
    fun a(action: String?): Intent = Intent(action)

    @JvmStatic
    fun d(first: String?, second: String?, value: Int): String = first + second + value
}
