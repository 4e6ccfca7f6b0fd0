// Stand-in for Firebase Sessions' clock interface.
package com.google.firebase.sessions

import kotlin.time.Duration

interface TimeProvider {
    fun elapsedRealtime(): Duration

    fun currentTimeUs(): Long
}
