package adprivacy

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.room.m_2

/** What ad SDKs may collect, from the stored IAB consent. */
object AdPrivacyChecker {
    /** Allowed where GDPR does not apply or purpose 1 (store and access information) is granted. */
    @JvmStatic
    fun isAdIdAllowed(context: Context): Boolean = m_2.L(context) == "0" || m_2.I(context, 1)

    /** As for the ad id, and only with a location permission granted. */
    @JvmStatic
    fun isLocationAllowed(context: Context): Boolean =
        isAdIdAllowed(context) && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
