package ui.people

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.room.m_2
import app.AppContext
import com.socialknowledge.airforums.R
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import com.melvodex.base.view.FollowButton
import com.melvodex.base.view.TKAvatarImageView
import com.melvodex.base.view.MelvoDexLoading
import forum.ForumActivity
import kotlin.jvm.internal.ImageLoader
import app.forum.core.StringUtils
import util.ActivityUtils
import java.util.ArrayList

/**
 * List adapter whose rows are kept as two parallel lists, types and data, which must stay the same
 * length and in the same order.
 */
class PeopleOnlineAdapter(private val context: ForumActivity, forumStatus: ForumStatus) :
    BaseAdapter() {

    // The members contains the types
    private val itemTypes = ArrayList<Int>()

    // The data contains the item data
    private val itemData = ArrayList<Any?>()
    private var itemCounter = 0
    private val layoutInflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater

    /**
     * Appends a row; the type decides how getView reads the value at the same index.
     */
    fun addItem(type: Int, value: Any?) {
        itemTypes.add(type)
        itemData.add(value)
    }

    /**
     * Replaces every row with a single type 5 row, which getView shows as the no-permission
     * message.
     */
    fun showNoDataItem() {
        itemTypes.clear()
        itemData.clear()
        addItem(5, "view_nodata_view")
        notifyDataSetChanged()
    }

    override fun getViewTypeCount(): Int {
        // Must stay above the highest type used (5), or ListView recycling breaks.
        return 6
    }

    override fun getItemViewType(position: Int): Int {
        return itemTypes[position]
    }

    override fun getCount(): Int {
        return itemTypes.size
    }

    override fun getItem(position: Int): Any? {
        return itemData[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // View types: 0 title, 1 forum user, 2 loading, 3 no online users, 4 Melvodex user, 5 no permission
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val type = getItemViewType(position)
        val inflater = layoutInflater
        // Each branch casts the row value to the type it expects; a type/value mismatch added
        // through addItem throws ClassCastException here.
        return if (type == 0) {
            val value = getItem(position) as String
            val titleViewHolder: TitleViewHolder
            // A recycled view from another type carries a different tag, so it is inflated again
            // instead of reused.
            if (convertView == null || convertView.tag == null || convertView.tag !is TitleViewHolder) {
                titleViewHolder = TitleViewHolder()
                convertView = inflater.inflate(R.layout.people_online_title, parent, false)
                titleViewHolder.titleName = convertView.findViewById<View>(R.id.title_name) as TextView
                convertView.tag = titleViewHolder
            } else {
                titleViewHolder = convertView.tag as TitleViewHolder
            }
            titleViewHolder.titleName.text = value
            convertView
        } else if (type == 1) {
            val user = getItem(position) as UserBean
            bindPersonView(convertView, parent, user, false)
        } else if (type == 2) {
            // Loading, empty and no-permission rows are built fresh each time and never reuse
            // convertView.
            val loading = MelvoDexLoading(context)
            loading.setHeightInAbsListView(context.resources.getDimensionPixelOffset(R.dimen.dimen_550))
            // Clearing the listener leaves the row without click handling.
            loading.setOnClickListener(null)
            loading
        } else if (type == 3 || type == 5) {
            val view = inflater.inflate(R.layout.nodata_view, parent, false)
            val tv = view.findViewById<TextView>(R.id.message_text)
            val image = view.findViewById<ImageView>(R.id.message_icon)
            if (type == 3) {
                tv.text = context.getString(com.melvodex.iap.R.string.whosonlinenodata)
                image.setImageResource(
                    ActivityUtils.getResIdByTheme(
                        context, R.drawable.empty_icon_people, R.drawable.empty_icon_people_dark
                    )
                )
            } else if (type == 5) {
                tv.text = context.getString(com.melvodex.iap.R.string.whosonlinenopermission)
                image.setImageResource(
                    ActivityUtils.getResIdByTheme(
                        context, R.drawable.forum_lock, R.drawable.forum_lock_dark
                    )
                )
            }
            view.setOnClickListener(null)
            view
        } else if (type == 4) {
            val user = getItem(position) as UserBean
            bindPersonView(convertView, parent, user, true)
        } else {
            // Unknown types hand back the recycled view as is, which may be null.
            convertView
        }
    }

    /**
     * Shared by forum users (type 1) and Melvodex users (type 4); only the avatar source and name
     * field differ.
     */
    fun bindPersonView(
        convertView: View?,
        parent: ViewGroup?,
        user: UserBean,
        isMelvodexUser: Boolean
    ): View {
        var vh: PersonViewHolder
        val view: View
        // Reuse trusts the tag to be a PersonViewHolder; this holds only because types 1 and 4
        // both inflate this layout and recycling keeps view types apart.
        if (convertView == null) {
            vh = PersonViewHolder()
            view = layoutInflater.inflate(R.layout.layout_person_item, parent, false)
            vh.avatar = view.findViewById(R.id.person_item_avatar)
            vh.forumName = view.findViewById(R.id.person_item_forum_name)
            vh.username = view.findViewById(R.id.person_item_username)
            vh.followButton = view.findViewById(R.id.person_item_follow)
            vh.vipImage = view.findViewById(R.id.person_item_vip_img)
            vh.tapaUserImage = view.findViewById(R.id.person_item_tapauser_img)
            vh.forumName.textSize = 13f
            // These two views are looked up but not stored in the holder.
            val adminTagImage = view.findViewById<ImageView>(com.melvodex.postlib.R.id.admin_logo)
            val modTagImage = view.findViewById<ImageView>(com.melvodex.postlib.R.id.moderator_logo)
            vh.vipLhImage = view.findViewById(com.melvodex.postlib.R.id.vip_lh)
            vh.vipPlusImage = view.findViewById(com.melvodex.postlib.R.id.vip_plus)
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as PersonViewHolder
        }
        val activity: Context = context
        if (isMelvodexUser) {
            ImageLoader.loadPlaceholder(
                user.tapaAvatarUrl, vh.avatar,
                ActivityUtils.getResIdByTheme(
                    activity, com.melvodex.iap.R.drawable.default_avatar,
                    com.melvodex.iap.R.drawable.default_avatar_dark
                )
            )
        } else {
            // An empty forum avatar URL shows the theme's default avatar directly instead of
            // loading.
            if (StringUtils.isEmpty(user.forumAvatarUrl)) {
                vh.avatar.setImageResource(
                    ActivityUtils.getResIdByTheme(
                        activity, com.melvodex.iap.R.drawable.default_avatar,
                        com.melvodex.iap.R.drawable.default_avatar_dark
                    )
                )
            } else {
                ImageLoader.loadPlaceholder(
                    user.forumAvatarUrl, vh.avatar,
                    ActivityUtils.getResIdByTheme(
                        activity, com.melvodex.iap.R.drawable.default_avatar,
                        com.melvodex.iap.R.drawable.default_avatar_dark
                    )
                )
            }
        }
        // The secondary line shows the last activity and is hidden when there is none, so recycled
        // rows do not keep old text.
        if (!StringUtils.isEmpty(user.lastActivity)) {
            val appFlag = AppContext.instance.flag
            vh.forumName.visibility = View.VISIBLE
            vh.forumName.text = user.lastActivity
        } else {
            vh.forumName.visibility = View.GONE
        }

        if (isMelvodexUser) {
            vh.username.text = user.tapaUsername
        } else {
            // A null forum name falls back to a placeholder string; an empty one is shown as is.
            if (user.forumUsername != null) {
                vh.username.text = user.forumUsername
            } else {
                vh.username.text =
                    context.resources.getString(com.melvodex.iap.R.string.conversation_no_participant_name)
            }
        }
        m_2.f0(user, vh.tapaUserImage, vh.vipLhImage, vh.vipImage, vh.vipPlusImage)
        // The follow button is always hidden in this list.
        vh.followButton.visibility = View.GONE
        return view
    }

    internal class TitleViewHolder {
        lateinit var titleName: TextView
    }

    internal class PersonViewHolder {
        lateinit var avatar: TKAvatarImageView
        lateinit var username: TextView
        lateinit var forumName: TextView
        lateinit var followButton: FollowButton
        lateinit var vipImage: ImageView
        lateinit var tapaUserImage: ImageView
        lateinit var vipLhImage: ImageView
        lateinit var vipPlusImage: ImageView
    }
}
