/*
 * Treats a missing and an empty JSON array alike.
 */
package util

import org.json.JSONArray

/** JSON helpers. */
object JsonUtil {
    @JvmStatic
    fun isEmpty(array: JSONArray?): Boolean = array == null || array.length() == 0
}
