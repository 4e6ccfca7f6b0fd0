/*
 * Implementers receive the loaded user info and set up the avatar.
 */
package profile

import com.melvodex.base.network.action.ForumAction

/** Shows a forum profile's avatar. */
interface AvatarView {
    fun onUserInfoLoaded(result: ForumAction.UserResult)

    fun initAvatar()
}
