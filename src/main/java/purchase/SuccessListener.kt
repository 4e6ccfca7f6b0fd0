/*
 * Callback with one argumentless notification for a completed action.
 */
package purchase

 interface SuccessListener {
    fun onSuccess()
}
