/*
 * Two callbacks, one for each answer the disclosure dialog reports.
 */
package com.syledor.tapatalkpro.dialog

/** The user's answer to the prominent disclosure. */
interface ProminentDisclosureCallback {
    fun onAgree()

    fun onDecline()
}
