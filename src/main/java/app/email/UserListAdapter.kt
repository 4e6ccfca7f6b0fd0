/*
 * Backs a RecyclerView of user rows, each showing an avatar, a display name and an email with the
 * search query highlighted, plus one button. onCreateViewHolder passes the adapter itself as click
 * listener, so button and row clicks both arrive in onItemClick with the clicked position. When
 * followable is true the button works as an invite button: a click marks it invited and sends an
 * invite through the fragment reached via listener. Otherwise the button toggles follow state,
 * updates the local follow DAO and sends a request when online. The allFollowed flag forces every
 * bound button into the followed state until an unfollow clears it.
 */
package app.email

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.forum.core.AppSettings
import app.forum.core.PrefUtils
import app.forum.core.StringUtils
import base.BaseActivity
import com.socialknowledge.airforums.R as AirR
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.HttpEngine
import com.melvodex.base.view.FollowButton
import com.melvodex.iap.R
import compat.ResourceCompat
import app.feed3.FollowUserAction
import follow.FollowUserCallback
import follow.UnfollowUserAction
import follow.UnfollowUserCallback
import forums.ForumManager
import network.NetworkUtils
import prefs.DismissPreferenceHelper
import text.StringConcat
import ui.ItemClickListener
import java.util.regex.Pattern

/**
 * followable picks the mode for every row at once: it becomes each holder's inviteMode and selects
 * the invite branch in onItemClick.
 */
class UserListAdapter(activity: BaseActivity, @JvmField val followable: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener {
    /**
     * onItemClick casts whatever is set as listener to ContactAdapterListener to reach its
     * fragment, so any other implementation fails at the first follow or invite button click.
     */
    interface OnFollowListener

    /**
     * Built from the activity in init, so inflated rows take the activity's theme.
     */
    val inflater: LayoutInflater
    /**
     * When true, onBindViewHolder shows every row as followed, ignoring invite and DAO state;
     * onItemClick sets it back to false on any unfollow, and nothing here sets it true again.
     */
    @JvmField var allFollowed: Boolean = false

    /**
     * If null, button clicks still change the button, but nothing is sent, stored or invited.
     */
    @JvmField var listener: OnFollowListener? = null
    /**
     * Typed Any?, but binding and clicking both cast items to UserBean, so any other element
     * throws there.
     */
    @JvmField val users = ArrayList<Any?>()
    /**
     * Read only at bind time; an empty value means no highlighting, and a change shows on rows as
     * they are rebound.
     */
    @JvmField var searchQuery = ""

    /**
     * Looks up all row views once. Outside inviteMode the button is hidden, and the given listener
     * receives clicks from both the button and the whole row.
     */
    class PersonViewHolder @SuppressLint("SetTextI18n") constructor(
        itemView: View,
        val inviteMode: Boolean,
        listener: ItemClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        val vipLhView: View
        val vipPlusView: View
        val context: Context
        val avatarView: ImageView
        val usernameView: TextView
        val forumNameView: TextView
        val vipView: ImageView
        val tapaUserView: ImageView
        val followButton: FollowButton
        /**
         * Chosen once per holder from the theme, so holders created before a theme change keep the
         * old placeholder.
         */
        val defaultAvatarRes: Int
        /**
         * Colors every case-insensitive occurrence of the query; Pattern.quote makes characters
         * such as '.' or '*' match literally. Example: text "Anna Banana", query "an" gives spans
         * at 0–2, 6–8 and 8–10.
         */
        fun highlightText(textView: TextView, text: String?, highlightText: String?) {
            // With no query, the plain text is set and no pattern is built.
            if (StringUtils.isEmpty(highlightText)) {
                textView.setText(text)
                return
            }
            val spannableString = SpannableString(text ?: "")
            val pattern = Pattern.compile(Pattern.quote(highlightText), Pattern.CASE_INSENSITIVE)
            // A null text is treated as empty.
            val matcher = pattern.matcher(text ?: "")
            // find() resumes after the previous match, so matches never overlap. A new span object
            // is made per match because setting the same span again moves it rather than adding a
            // second.
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ResourceCompat.getColor(
                            context,
                            com.melvodex.base.R.color.orange_e064
                        )
                    ), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textView.setText(spannableString)
        }

        init {
            context = itemView.context
            defaultAvatarRes =
                if (AppSettings.isLightTheme(itemView.context)) R.drawable.default_avatar else R.drawable.default_avatar_dark
            avatarView = itemView.findViewById<View>(AirR.id.person_item_avatar) as ImageView
            followButton = itemView.findViewById<View>(AirR.id.person_item_follow) as FollowButton
            usernameView =
                itemView.findViewById<View>(AirR.id.person_item_username) as TextView
            vipView = itemView.findViewById<View>(AirR.id.person_item_vip_img) as ImageView
            forumNameView = itemView.findViewById<View>(AirR.id.person_item_forum_name) as TextView
            tapaUserView =
                itemView.findViewById<View>(AirR.id.person_item_tapauser_img) as ImageView
            // The !! makes construction fail at once if the layout lacks these views.
            vipLhView = itemView.findViewById(com.melvodex.postlib.R.id.vip_lh)!!
            vipPlusView = itemView.findViewById(com.melvodex.postlib.R.id.vip_plus)!!
            // Made visible first, then hidden again outside invite mode, so only invite rows show
            // the button.
            followButton.setVisibility(View.VISIBLE)
            if (inviteMode) {
                followButton.setInitText("INVITE")
                followButton.setDoneText("INVITED")
            } else {
                followButton.setVisibility(View.GONE)
            }
            // The position is read when the click happens, not when the row was bound, so it
            // follows items that have moved.
            if (listener != null) {
                followButton.setOnClickListener { v -> listener.onItemClick(this@PersonViewHolder.getAdapterPosition(), v) }
                itemView.setOnClickListener { v ->
                    listener.onItemClick(
                        this@PersonViewHolder.getAdapterPosition(),
                        v
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Dispatches on the clicked view: a FollowButton goes to the invite or follow/unfollow branch,
     * while a row click only reaches the listener check outside invite mode.
     */
    override fun onItemClick(position: Int, view: View) {
        val follow = view is FollowButton
        if (follow) {
            if (followable) {
                val followButton = view as FollowButton
                // An already invited button ignores further clicks, so a row sends at most one
                // invite until a rebind resets the button from item.isInvited.
                if (!followButton.followed) {
                    followButton.setFollow(true)
                    val listener = this.listener
                    if (listener != null) {
                        val email = (users[position] as UserBean).getEmail()
                        // The listener is the fragment's ContactAdapterListener.
                        val personListener = listener as ContactAdapterListener
                        // A row with no email still shows as invited, but no invite is sent or
                        // recorded.
                        if (!StringUtils.isEmpty(email)) {
                            val fragment = personListener.fragment
                            fragment.inviteSender.sendInvite(email, fragment.senderUsername, fragment.senderEmail)
                            // Only the fragment's invitedEmails is updated; item.isInvited, which
                            // onBindViewHolder reads, is left unchanged here.
                            fragment.invitedEmails.add(email)
                        }
                    }
                }
            } else {
                val followButton = view as FollowButton
                // The button is toggled before any request, so the UI changes even offline or with
                // no listener.
                followButton.followed = !followButton.followed
                followButton.updateState()
                val isFollowed = followButton.followed
                if (!isFollowed) {
                    allFollowed = false
                }
                val listener = this.listener
                if (listener != null) {
                    val item = users[position] as UserBean
                    val fragment = (listener as ContactAdapterListener).fragment
                    if (isFollowed) {
                        val followAction = FollowUserAction(fragment.activity)
                        // From here the ids are handled as strings, and "0" counts as unset in the
                        // checks below.
                        val fid = "${item.fid}"
                        val uid = "${item.fuid}"
                        val auid = "${item.auid}"
                        val tapaUsername = item.tapaUsername
                        val context = followAction.context
                        var url = HttpEngine.buildUrl(
                            context,
                            "https://api.forums.example/api/user/follow/add", true, true, true
                        )
                        // The account id goes into the URL only when non-empty and not "0". The
                        // local record needs it to parse to a non-zero int, and a non-numeric id
                        // skips the record silently instead of aborting the follow.
                        if (!StringUtils.isEmpty(auid) && "0" != auid) {
                            url = android.support.v4.media.b_2.a(url, "&target_au_id=", auid)
                            try {
                                if (auid.toInt() != 0) {
                                    TkForumDaoCore.getFollowUserDao().followUser(auid.toInt())
                                }
                            } catch (e: NumberFormatException) {
                            }
                        }
                        // Both ids must be non-empty and at least one non-zero: fid "12" with uid
                        // "0" passes, "0"/"0" does not. A non-numeric uid makes toInt throw, which
                        // skips only the local record while the URL still carries both ids.
                        if (!StringUtils.isEmpty(fid) && !StringUtils.isEmpty(uid) && ("0" != fid || "0" != uid)) {
                            url = android.support.v4.media.c_2.f(url, "&fid=", fid, "&uid=", uid)
                            try {
                                if (fid.toInt() != 0) {
                                    val followed = UserBean()
                                    followed.setFid(fid.toInt())
                                    followed.setFuid(uid.toInt())
                                    TkForumDaoCore.getFollowUserDao().followUser(followed)
                                }
                            } catch (e: NumberFormatException) {
                            }
                        }
                        // display_name is added only when the username has non-blank content, and
                        // "&channel=0" always ends the URL.
                        val requestUrl = StringConcat.concat(
                            if (tapaUsername != null && tapaUsername.trim { it <= ' ' }.length > 0)
                                android.support.v4.media.b_2.a(url, "&display_name=", tapaUsername)
                            else url,
                            "&channel=0"
                        )
                        // When offline only a toast is shown; the local DAO records written above
                        // and the relation saved below are kept anyway.
                        if (!NetworkUtils.isOnline(context)) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.not_connection_error_string),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            OkTkAjaxAction(context).getObject(requestUrl, FollowUserCallback(followAction))
                        }
                        TkForumDaoCore.getFollowRelationDao().saveFollowingInMelvodex(item)
                    } else {
                        val unfollowAction = UnfollowUserAction(fragment.activity)
                        val fid = "${item.fid}"
                        val uid = "${item.fuid}"
                        val auid = "${item.auid}"
                        // Proceeds with an account id or with both forum and user ids. Unlike the
                        // follow path, "0" is not treated as unset here, so an id of "0" is still
                        // put in the URL.
                        if (!StringUtils.isEmpty(auid) || !StringUtils.isEmpty(fid) && !StringUtils.isEmpty(uid)) {
                            val context = unfollowAction.context
                            var url = HttpEngine.buildUrl(
                                context,
                                "https://api.forums.example/api/user/follow/remove", true, true, true
                            )
                            if (!StringUtils.isEmpty(auid)) {
                                url = android.support.v4.media.b_2.a(url, "&target_au_id=", auid)
                                try {
                                    if (auid.toInt() != 0) {
                                        TkForumDaoCore.getFollowUserDao().unFollowUser(auid.toInt())
                                    }
                                } catch (e: NumberFormatException) {
                                }
                            }
                            if (!StringUtils.isEmpty(fid) && !StringUtils.isEmpty(uid)) {
                                url = android.support.v4.media.c_2.f(url, "&fid=", fid, "&uid=", uid)
                                try {
                                    // Local removal needs a non-zero numeric fid. The preference
                                    // entry and the DAO record are both removed using a fresh
                                    // UserBean that carries only fid and fuid.
                                    if (fid.toInt() != 0) {
                                        val unfollowed = UserBean()
                                        unfollowed.setFid(fid.toInt())
                                        unfollowed.setFuid(uid.toInt())
                                        DismissPreferenceHelper.removeFollowedUser(
                                            context,
                                            "${unfollowed.auid}",
                                            "${unfollowed.fid}",
                                            "${unfollowed.fuid}"
                                        )
                                        TkForumDaoCore.getFollowUserDao().unFollowUser(unfollowed)
                                    }
                                } catch (e: NumberFormatException) {
                                }
                            }
                            if (!NetworkUtils.isOnline(context)) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.not_connection_error_string),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                OkTkAjaxAction(context).getObject(url, UnfollowUserCallback(unfollowAction))
                            }
                            // Relation removal prefers the forum scope. When a forum is known for
                            // fid, the relation is deleted using that forum's own userId.
                            // Otherwise it falls back to the account-id relation, which is skipped
                            // when parseInteger gives 0.
                            val forum: MelvodexForum? = ForumManager.Holder.INSTANCE.getForum(fid)
                            if (!StringUtils.isEmpty(fid) && !StringUtils.isEmpty(uid) && forum != null) {
                                val forumId = PrefUtils.parseInt(fid, 0)
                                val forumUserId = androidx.room.m_2.Y(forum.userId)
                                val followedUserId = androidx.room.m_2.Y(uid)
                                TkForumDaoCore.getFollowRelationDao()
                                    .deleteFollowingInForum(forumId, forumUserId, followedUserId)
                            } else {
                                val auId = PrefUtils.parseInteger(auid)
                                if (auId != 0) {
                                    TkForumDaoCore.getFollowRelationDao().deleteFollowingInMelvodex(auId)
                                }
                            }
                        }
                    }
                }
            }
        } else if (!followable) {
            // Row clicks are not handled, but a listener must be set.
            val listener = this.listener
            users[position] as UserBean
            listener!!
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout, the same mode from followable, and
     * the adapter as listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PersonViewHolder(
            inflater.inflate(AirR.layout.layout_person_item, parent, false),
            followable,
            this
        )
    }

    /**
     * Button state priority: allFollowed first, then the item's isInvited flag in invite mode,
     * else a DAO lookup made on every bind. Holders of other types are left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PersonViewHolder) {
            val item = users[position] as UserBean
            val query = searchQuery
            val followedAll = allFollowed
            kotlin.jvm.internal.ImageLoader.loadPlaceholder(item.tapaAvatarUrl, holder.avatarView, holder.defaultAvatarRes)
            // tapaUsername is preferred when non-empty, falling back to userName; the name and the
            // email both get the query highlight.
            val name = if (!StringUtils.isEmpty(item.tapaUsername)) item.tapaUsername else item.userName
            holder.highlightText(holder.usernameView, name, query)
            holder.highlightText(holder.forumNameView, item.getEmail(), query)
            androidx.room.m_2.f0(item, holder.tapaUserView, holder.vipLhView, holder.vipView, holder.vipPlusView)
            val followButton = holder.followButton
            if (followedAll) {
                followButton.setFollow(true)
            } else if (holder.inviteMode) {
                followButton.setFollow(item.isInvited)
            } else {
                followButton.setFollow(TkForumDaoCore.getFollowUserDao().isFollowing(item))
            }
        }
    }

    init {
        inflater = LayoutInflater.from(activity)
    }
}
