/*
 * Attaches a suppressed exception to its cause. Throwable.addSuppressed is used when the API level
 * is at least 19 or unknown, and the base strategy otherwise. SdkVersion reads SDK_INT by
 * reflection, which gives null outside Android.
 */
package suppress

import platform.BaseSuppressStrategy

open class SuppressStrategy : BaseSuppressStrategy() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt == null || SdkVersion.sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = run {
            (runCatching { Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int }.getOrNull())
                ?.takeIf { it > 0 }
        }
    }
}
