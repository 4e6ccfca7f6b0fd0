/*
 * Turns a picked file's uri into the name and MIME type used for an upload, asking the content
 * resolver for both and falling back when either is missing.
 */
package attachments

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.syledor.tapatalkpro.activity.forum.newtopic.UploadFileInfo

/** Reads a picked file's name and type from its uri. */
object AttachmentResolver {
    @JvmStatic
    fun resolve(context: Context, uri: Uri): UploadFileInfo {
        // This stands when the query returns no cursor, no row or an empty name; with no last
        // segment the name is empty.
        var name = uri.lastPathSegment ?: ""
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.getString(0).isNullOrEmpty()) name = it.getString(0)
        }
        // A type the resolver does not know becomes the generic binary type.
        return UploadFileInfo(name, context.contentResolver.getType(uri) ?: "application/octet-stream")
    }
}
