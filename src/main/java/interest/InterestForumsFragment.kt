/*
 * Links an onboarding page to its host: the page reaches the host through interestActivity. The
 * host returns a mutable list of picked forums that can be changed in place, along with its
 * current interests.
 */
package interest

import com.melvodex.base.model.MelvodexForum

/** The onboarding page with the forums of the picked interests, and the onboarding it is part of. */
interface InterestForumsFragment {
    val interestActivity: InterestHost

    fun loadInterests(interests: List<*>?)

    /** The onboarding as its pages see it: the interests and forums picked, and the way out. */
    interface InterestHost {
        val selectedForums: MutableList<MelvodexForum>

        fun currentInterests(): List<*>?

        fun skipOnboarding()
    }
}
