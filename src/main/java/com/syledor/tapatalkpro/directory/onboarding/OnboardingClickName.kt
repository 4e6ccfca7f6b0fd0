/*
 * Three constants with no fields or methods; their spelling is their only content.
 */
package com.syledor.tapatalkpro.directory.onboarding

/** What was clicked on an onboarding page. */
enum class OnboardingClickName {
    Interest_NetWork_No_data_Click,
    Skip_Click,
    Forum_Click
}
