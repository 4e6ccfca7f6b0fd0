package util

import android.content.Context
import android.os.Environment

/** Where the app keeps files the user saves. */
object StoragePaths {
    /** The app's downloads folder, or its files folder when there is no external storage. */
    @JvmStatic
    fun getDownloadDir(context: Context): String =
        (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir).absolutePath
}
