/*
 * Turns a user-info response into local state and then hands a summary back to the owning
 * FeedSettingsManager. parse reads the raw response into a result map. On success it stores
 * account basics, settings, profile, social counts and ads, and it merges the server's forum list
 * with the forums held locally, keeping or removing local ones. onSuccess then reads the keys that
 * parse wrote ("response", "au_info_obj", "profile_obj", "account_list" and the failure flags) and
 * routes them to the owner's callback, a toast or handleSyncResult. A stored
 * "melvodex_user_sign_out" flag makes parse drop its results, both before any work and again after
 * the forum merge.
 */
package app.forum

import storage.AccountStore
import logging.EventLogger
import android.content.Context
import android.os.Handler
import android.preference.PreferenceManager
import android.util.SparseIntArray
import androidx.navigation.fragment.d_2
import app.forum.core.AppLogger
import app.forum.core.EventMessage
import app.forum.core.JsonHelper
import app.forum.core.LogConfig
import app.forum.core.MapReader
import app.forum.core.PrefUtils
import app.forum.core.StringUtils
import app.forum.core.ToastUtils
import app.AppContext
import com.google.firebase.messaging.FirebaseMessaging
import com.syledor.tapatalkpro.MelvodexApp
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.forum.createforum.CreateForumHelper
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.TkForumDaoHelper
import com.melvodex.base.cache.dao.entity.ForumAccount
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.model.ForumAccountBean
import com.melvodex.base.model.SsoStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.AddAccountAction
import com.melvodex.base.network.action.AvatarRefreshAction
import com.melvodex.base.network.action.AjaxActionHelper
import com.melvodex.base.network.engine.EngineResponse2
import com.melvodex.iap.R
import com.melvodex.wallet.currency.Symbol
import de.greenrobot.event.EventBus
import events.GoldPointEvent
import forums.ForumManager
import forums.ForumOrderHelper
import forums.ForumSyncSubscriber
import forums.ForumSyncTask
import forums.RecentForumComparator
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.s_2
import kotlin.reflect.q_2
import kotlinx.coroutines.e0_2
import org.json.JSONObject
import prefs.DismissPreferenceHelper
import prefs.ForumSessionHelper
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import session.UserSession
import follow.FollowStateManager
import model.ListItem

/**
 * Handles the user info response: stores settings, profile, ads and the synced forum accounts.
 */
class UserInfoCallback constructor(
    val owner: FeedSettingsManager
) : AjaxActionHelper.AjaxCallback<Any?>() {

    /**
     * Receives whatever parse returned. A null result, from a sign-out, an id mismatch or an
     * unparsable response, is not a HashMap, so it falls through to handleSyncResult(null) at the
     * bottom.
     */
    override fun onSuccess(obj: Any?) {
        if (obj is HashMap<*, *>) {
            val resultMap = obj as HashMap<String, Any?>
            val reader = MapReader(resultMap)
            // The success map from parse never writes "is_successful"; only the failure map sets
            // it, and only to false. This check therefore passes for success maps through the true
            // first argument given to getBoolean.
            if (reader.getBoolean(true, "is_successful")) {
                // Without a registered callback the parsed results are dropped here, although
                // parse has already persisted everything.
                val callback = owner.callback ?: return
                val componentResponse =
                    resultMap["response"] as EngineResponse2?
                val userInfo = resultMap["au_info_obj"] as JSONObject?
                val loginData = resultMap["profile_obj"] as JSONObject?
                callback.onComplete()
                var forums: Any? = ArrayList<MelvodexForum>()
                try {
                    forums = resultMap["account_list"]
                } catch (e: Exception) {
                }
                // "account_list" can be null when the sign-out flag was set during parsing, or an
                // empty list when the response had no forums or accounts array. Both reach the
                // callback unchanged.
                callback.onSyncResult(componentResponse, forums as ArrayList<ListItem<*>>?)
            } else if (reader.getBoolean(false, "is_invalid_token_or_expired")) {
                // A toast is shown only when there is no callback or the callback reports that it
                // will not retry. Otherwise the retry is left to the callback and the user sees
                // nothing here.
                val callback = owner.callback
                if (callback == null || !callback.allowsRetry()) {
                    val cxt = owner.context
                    ToastUtils.showToast(cxt, cxt.getString(R.string.retry_tapatalkid_login_failure))
                    if (cxt is AccountEntryActivity) {
                        cxt.onTokenExpired()
                    }
                }
            } else {
                // This is the server-error branch; "server_tip" holds the response description and
                // falls back to "" when absent.
                ToastUtils.showToast(owner.context, reader.getString("server_tip", ""));
                // Failure maps always carry "response", because parse stores it before it checks
                // for success, so this normally forwards the response to the owner.
                if (resultMap["response"] is EngineResponse2) {
                    owner.handleSyncResult(resultMap["response"] as EngineResponse2)
                }
            }
        } else {
            owner.handleSyncResult(null)
        }
    }

    /**
     * Runs before onSuccess and does all the persistence. It returns null, a failure map, or a
     * success map whose sub-objects onSuccess reads by key.
     */
    override fun parse(response: Any?): Any? {
        val engineResponse2: EngineResponse2? = EngineResponse2.parse(response);
        if (engineResponse2 == null) return null
        // If the user has signed out, no response data is written at all.
        if (DismissPreferenceHelper.getPreferences(owner.context)
                .getBoolean("melvodex_user_sign_out", false)
        ) {
            return null
        }
        val map = HashMap<String, Any?>()
        // Stored before the success check so that both success and failure maps expose the engine
        // response.
        map["response"] = engineResponse2;
        val errString = engineResponse2.description;
        val isSuccess = engineResponse2.success;
        // A successful response with a null data body skips this block and falls through to the
        // failure map below.
        if (isSuccess) {
            val body = engineResponse2.data
            if (body != null) {
                val data = JsonHelper(body)
                val basic = data.optJSONObject("basic")
                try {
                    // Guards against applying another account's data: if the server's au_id
                    // differs from the session's, the mismatch is logged and the whole response is
                    // discarded. Any exception thrown during the comparison is swallowed and
                    // parsing continues.
                    val remoteId = PrefUtils.parseInteger(basic.opt("au_id"))
                    val localId = UserSession.getInstance().getAuId()
                    if (!remoteId.equals(localId)) {
                        EventLogger.log(
                            "FATAL ERROR Wrong Tid",
                            "username", UserSession.getInstance().getUsername(),
                            "remote_tid", "" + basic.opt("au_id"),
                            "local_tid", "" + UserSession.getInstance().getAuId()
                        )
                        return null
                    }
                } catch (ignored: Exception) { }
                val basic_data =  JsonHelper(body).optJSONObject("basic")
                if (basic_data != null) {
                    AppLogger.write('v', "vip", "augetinf to save vip");
                    // The server value is read from basic_data, while the stored value is read
                    // before saveUserInfo overwrites it. The comparison is therefore old stored
                    // value against new server value.
                    val oldGdpr: Int = JsonHelper(basic_data).optInt("gdpr", 0)
                    val newGdpr: Int = UserSession.getInstance().preferences.getInt("gdpr", 0)
                    UserSession.getInstance().saveUserInfo(basic_data, false)
                    // The consent-update event fires when the two values differ or the server
                    // sends -1, e.g. server 1 with stored 0, or server -1 with stored -1.
                    if (oldGdpr == -1 || oldGdpr != newGdpr) {
                        e0_2.q(EventMessage("com.syledor.tapatalkpro.activity|update_gdpr_consent_status"));
                    }

                    if (StringUtils.isEmpty(JsonHelper(basic_data).optString("token"))) {
                        AppLogger.write('e', "Invalid Token", body.toString());
                    }

                    // Gold point balance and conversion rate default to "0" when missing. They are
                    // posted on the default EventBus after the user info has been saved.
                    val updateGPEvent = GoldPointEvent(
                        Symbol.GoldPoint,
                        basic_data.optString("gp_balance", "0"),
                        basic_data.optString("gp_to_usd", "0")
                    )

                    val eventBus = EventBus.getDefault();
                    eventBus.post(updateGPEvent);
                }
                map["au_info_obj"] = basic_data;

                if (basic != null) {
                    // The group badge total is copied into the default preferences, and a
                    // badge-update message is then sent by name.
                    val group_badge_total = JsonHelper(basic).optInteger("group_badge_total")
                    val settings_sp =
                        PreferenceManager.getDefaultSharedPreferences(owner.context)
                    settings_sp.edit().putInt(
                        "notification_badgenumber",
                        group_badge_total
                    ).apply()
                    e0_2.p("com.syledor.tapatalkpro.activity|notificationtab_update_badge");
                }
                val settings = data.optJSONObject("settings")
                if (settings != null) {
                    val context = owner.context;
                    val settings_sp =
                        PreferenceManager.getDefaultSharedPreferences(context)
                    val pushSetting_remote_sp =
                        context.getSharedPreferences(
                            "pushsetting_remote_cache",
                            Context.MODE_PRIVATE
                        )
                    // Two editors are used: general settings go to the default preferences, and
                    // push flags go to the separate "pushsetting_remote_cache" file. Neither is
                    // committed until the end of this block.
                    val editor = settings_sp.edit()
                    val pushEditor = pushSetting_remote_sp.edit()
                    val json = JsonHelper(settings);
                    val InstabugLogEnabled = json.optBoolean("InstabugLogEnabled");
                    LogConfig.fileLogEnabled = true
                    val settingsPreference =
                        PreferenceManager.getDefaultSharedPreferences(context)
                    settingsPreference.edit().putBoolean(
                        "instabuglogenable",
                        InstabugLogEnabled
                    ).apply()
                    // Only the presence of the key matters; its value is not read.
                    if (settings.has("NotificationForum")) {
                        pushEditor.putBoolean("pushsetting_ttid", true)
                    }
                    // When the server reports no push token, the platform messaging call is made,
                    // with its failures ignored, and an AvatarRefreshAction is posted to run on
                    // the main looper after 3000 ms.
                    if (!json.optBoolean("PushToken")) {
                        try {
                            FirebaseMessaging.getInstance().b()
                        } catch (ignored: Exception) {
                        }
                        Handler(context.mainLooper).postDelayed(
                            AvatarRefreshAction(context),
                            3000
                        )
                    }

                    val defaultVal = true
                    // Each call passes the editor, the settings JSON and a server key, all with
                    // true as the default. putPreferenceForKey also takes a separate local
                    // preference key, e.g. "ShowUserAvatar" with "editshowavatar".
                    FeedSettingsManager.putPreference(editor, json, "NotificationFollow", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NotificationRecommendedForum", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "public_profile_enabled", defaultVal)

                    FeedSettingsManager.putPreferenceForKey(editor, json, "auto_follow_reply_pm", "social_setting_auto_follow_when_replied_pm", defaultVal)
                    FeedSettingsManager.putPreferenceForKey(editor, json, "auto_follow_quote_post", "social_setting_auto_follow_when_quoted_posts", defaultVal)
                    FeedSettingsManager.putPreferenceForKey(editor, json, "auto_follow_like_post", "social_setting_auto_follow_when_liked_posts", defaultVal)
                    FeedSettingsManager.putPreferenceForKey(editor, json, "auto_invite_when_follow", "social_setting_auto_invite_when_follow_user", defaultVal)

                    FeedSettingsManager.putPreference(editor, json, "SelfNotification", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "notify_me_on_new_replies", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_PM", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_LIKE", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_QUOTE", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_TAG", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_POST", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_TOPIC", defaultVal)

                    FeedSettingsManager.putPreference(editor, json, "auto_subscribe_thread", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "AF_TOPIC", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "AF_POST", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "AF_LIKE", defaultVal)
                    FeedSettingsManager.putPreferenceForKey(editor, json, "ShowImagePreview", "editshowphotopreview", defaultVal)
                    FeedSettingsManager.putPreferenceForKey(editor, json, "ShowContentPreview", "editdiscussioncard_showcontentpreview", defaultVal)
                    FeedSettingsManager.putPreferenceForKey(editor, json, "ShowUserAvatar", "editshowavatar", defaultVal)
                    FeedSettingsManager.putPreferenceForKey(editor, json, "enable_kin", "preference.kin_rewards", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_NEW_USER", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_PENDING_USER", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_PENDING_POST", defaultVal)
                    FeedSettingsManager.putPreference(editor, json, "NT_AWARD", defaultVal)

                    // "auto_subscribe_thread" also drives the topic and post auto-follow flags
                    if (settings.has("auto_subscribe_thread")) {
                         // These writes come after the AF_TOPIC and AF_POST calls above in the
                         // same editor, so whenever "auto_subscribe_thread" is present its value
                         // is the one that is kept.
                         val value = json.optBoolean(defaultVal, "auto_subscribe_thread")
                         editor.putBoolean("AF_TOPIC", value)
                         editor.putBoolean("AF_POST", value)
                    }

                    // Both editors apply only here, so none of the settings above is visible in
                    // preferences until this point.
                    pushEditor.apply()
                    editor.apply()
                }


                val social = data.optJSONObject("social");
                val profile = data.optJSONObject("profile");
                if (profile != null) {
                    // store the profile in the default preferences
                    FollowStateManager.init(owner.context)
                    val followStateManager: FollowStateManager? = FollowStateManager.Holder.INSTANCE
                    val json = JsonHelper(profile)
                    val context = followStateManager!!.context
                    // The preferences come from the manager's context, not owner.context, although
                    // both are default shared preferences.
                    val profileSp = PreferenceManager.getDefaultSharedPreferences(context)
                    val editor = profileSp.edit()
                    // The try/finally applies whatever was put before an exception. A failing
                    // field stops the remaining profile writes, but the earlier ones are still
                    // saved.
                    try {
                        // Timestamps in basic use the pattern "yyyy-MM-dd HH:mm:ss" in the
                        // device's default locale and time zone.
                        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        editor.putInt("melvodex_au_id", json.optInt("au_id", -1))
                        editor.putString("melvodex_cover", json.getString("cover", ""))
                        editor.putString("melvodex_avatar", json.getString("avatar", ""))
                        editor.putString(
                            "melvodex_avatar_url",
                            json.getString("avatar_url", "")
                        )
                        editor.putString(
                            "melvodex_birthday",
                            json.getString("birthday", "")
                        )
                        editor.putString(
                            "melvodex_description",
                            json.getString("description", "")
                        )
                        editor.putString(
                            "melvodex_first_name",
                            json.getString("first_name", "")
                        )
                        editor.putString("melvodex_gender", json.getString("gender", ""))
                        editor.putString(
                            "melvodex_language",
                            json.getString("language", "")
                        )
                        editor.putString(
                            "melvodex_last_name",
                            json.getString("last_name", "")
                        )
                        editor.putString("melvodex_link", json.getString("link", ""))
                        editor.putString("melvodex_locale", json.getString("locale", ""))
                        editor.putString(
                            "melvodex_location",
                            json.getString("location", "")
                        )
                        editor.putString("melvodex_name", json.getString("name", ""))
                        editor.putString(
                            "melvodex_signature",
                            json.getString("signature", "")
                        )
                        editor.putString(
                            "melvodex_status_message",
                            json.getString("status_message", "")
                        )
                        editor.putString(
                            "melvodex_min_age",
                            json.optString("minAge")
                        )
                        editor.putString(
                            "melvodex_max_age",
                            json.optString("maxAge")
                        )
                        editor.putBoolean(
                            "melvodex_accept_pp",
                            json.optBoolean("accept_pp")
                        )
                        editor.putString(
                            "melvodex_longitude",
                            json.optString("longitude")
                        )
                        editor.putString(
                            "profile_latitude",
                            json.optString("latitude")
                        )
                        var lastActivity: Long = 0
                        // basic's "updated" takes priority over the profile's "last_activity". The
                        // parsed time is in milliseconds and is divided by 1000, so "2020-01-01
                        // 00:00:00" in UTC becomes 1577836800. An empty or unparsable string
                        // yields 0.
                        lastActivity = if (basic != null && basic.has("updated")) {
                            val mDisplayTime =
                                basic.optString("updated", "")
                            val time = if (!StringUtils.isEmpty(mDisplayTime)) {
                                try {
                                    formatter.parse(mDisplayTime).time
                                } catch (e: Exception) {
                                    0L
                                }
                            } else {
                                0L
                            }
                            time / 1000
                        } else {
                            json.optLong("last_activity", 0)
                        }
                        editor.putLong("melvodex_last_activity", lastActivity)
                        var register: Long = 0
                        // "created" works the same way as "updated" above: when basic has it, the
                        // profile's "register" is ignored, even if "created" fails to parse and
                        // yields 0.
                        register = if (basic != null && basic.has("created")) {
                            val mTime = basic.optString("created", "0")
                            val time = if (!StringUtils.isEmpty(mTime)) {
                                try {
                                    formatter.parse(mTime).time
                                } catch (e: Exception) {
                                    0L
                                }
                            } else {
                                0L
                            }
                            time / 1000
                        } else {
                            json.optLong("register", 0)
                        }
                        editor.putLong("melvodex_register", register)
                        val hasConfirmed = PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("melvodex_has_confirmed_user_info", false)
                        // The confirmed flag is sticky. Once stored as true it stays true, because
                        // the new value is ORed with the stored one.
                        val confirmed = JsonHelper(settings)
                            .optBoolean(false, "confirmed_userinfo")
                        editor.putBoolean(
                            "melvodex_has_confirmed_user_info",
                            hasConfirmed || confirmed
                        )
                    } catch (e: Exception) {
                    } finally {
                        editor.apply()
                    }
                    // The following count is passed to the manager as sent. The follower count is
                    // clamped at 0 before storing, so -3 becomes 0.
                    followStateManager.setFollowCount(JsonHelper(social).optInt("following_count", 0))
                    var follower_count = JsonHelper(social).optInt("follower_count", 0)
                    if (follower_count < 0) follower_count = 0
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt("melvodex_follower_count", follower_count).apply()
                }
                map["profile_obj"] = profile;

                val forums = data.optJSONArray("forums");
                val accounts = data.optJSONArray("accounts");
                val ads = data.optJSONObject("ads");
                if (ads != null) {
                    // Two ad lists are built from the same object with different flag arguments.
                    // The first replaces all stored feed ads: they are deleted first and then
                    // inserted when the list passes the d0 check. The second is insert-or-replaced
                    // on top of the stored rows without any deletion.
                    val feedAds = s_2.s(ads, 0, true, false)
                    TkForumDaoCore.getTkForumAdDao().deleteFeedAds()
                    if (d_2.d0(feedAds)) {
                        TkForumDaoCore.getTkForumAdDao()
                            .insertOrReplaceInTx(feedAds)
                    }
                    val proAds = s_2.s(ads, 0, false, true)
                    TkForumDaoCore.getTkForumAdDao().insertOrReplaceInTx(proAds)
                }
                var orderStr: String? = null
                val order = data.optJSONObject("accounts_order");
                if (order != null) {
                    // Only the part before the first "|" is used, and only when a "|" exists. For
                    // example, "12:0,34:1|x" gives orderStr "12:0,34:1", while "12:0" alone leaves
                    // orderStr null.
                    val orderParams = order.optString("order").split("|")
                    if (orderParams.size >= 2) {
                        orderStr = orderParams[0]
                    }
                }
                // Stays an empty list when forums or accounts is missing, which makes
                // "account_list" empty rather than null.
                var list: ArrayList<MelvodexForum>? = ArrayList<MelvodexForum> ()

                val cxt = owner.context;
                if (forums != null && accounts != null) {
                    val syncing = owner.syncing;
                    AppLogger.debug("track_order", "---- Begin Manager Remote Account ----")
                    // Every local forum is indexed by id. The loop below removes each one the
                    // server lists, so the entries left afterwards are local forums absent from
                    // the server's list.
                    val masterForums = ForumManager.Holder.INSTANCE.getForums(cxt) ;
                    val oldForumsTable = HashMap<Any, MelvodexForum>() ;
                    for (masterForum in masterForums) {
                        oldForumsTable[masterForum.getId()] = masterForum ;
                    }

                    val accountsTable = HashMap<Any, ForumAccountBean>()
                    // Accounts are keyed by fid. A malformed entry is printed and skipped, and a
                    // later duplicate fid overwrites an earlier one.
                    for (i in 0 until accounts.length()) {
                        try {
                            val remoteAccount: JSONObject = accounts.optJSONObject(i) ?: continue;
                            val accountItem: ForumAccountBean = ForumAccountBean.getDataByJson(remoteAccount);
                            accountsTable[accountItem.fid] = accountItem;
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                    }


                    val remoteForums = ArrayList<Int>();
                    // Evaluated before the loop below removes entries, so it reflects the local
                    // table as it was loaded.
                    val isInit = d_2.T(oldForumsTable)
                    val sortedForumList = ArrayList<MelvodexForum> ()
                    list = sortedForumList
                    // urls is filled in step with sortedForumList, so index i in one matches index
                    // i in the other. The temporary-forum lookup below depends on this, and it
                    // runs before any sort.
                    val urls = ArrayList<String>()


                    for (i in 0 until forums.length()) {

                        val json = forums.optJSONObject(i) ?: continue;

                        val newForum: MelvodexForum = q_2.o(json)

                        val forumId: Int = newForum.getId();
                        // Every server forum is recorded and removed from the old table, even when
                        // it has no matching account. Such a forum is neither kept in the list nor
                        // deleted locally.
                        remoteForums.add(forumId);
                        val oldForum = oldForumsTable.remove(forumId);

                        val newForumAccount = accountsTable[forumId];
                        if (newForumAccount != null) {
                            if (oldForum != null) {
                                val oldAccount: ForumAccount? = oldForum.getForumAccount();
                                newForum.setForumAccount(oldAccount);
                                var sameUser = false

                                try {
                                    // A non-numeric uid or a missing old account throws, which
                                    // leaves sameUser false. In that case the stored raw password
                                    // is cleared rather than carried over to a different user.
                                    sameUser = Integer.valueOf(newForumAccount.uid).equals(oldAccount!!.getUserId());
                                } catch (e: Exception) {
                                }

                                if (!sameUser) {
                                    newForum.setRawPassword(null);
                                } else {
                                    newForum.setPush(oldForum.isPush());
                                    newForum.setSupportConve(oldForum.isSupportConve());
                                    newForum.setApiLevel(oldForum.getApiLevel());
                                    newForum.setPMEnable(oldForum.isPMEnable());
                                    if (!StringUtils.isEmpty(oldForum.getVersion())) {
                                        newForum.setVersion(oldForum.getVersion());
                                    }
                                }

                                // Visit count, last visit time and list order are carried over
                                // whenever they are non-zero, whether or not the user changed.
                                if (oldForum.getVisitCounts() != null && oldForum.getVisitCounts() != 0) {
                                    newForum.setVisitCounts(oldForum.getVisitCounts())
                                }
                                if (oldForum.getLastVisitTimestamp() != 0L) {
                                    newForum.setLastVisitTimestamp(oldForum.getLastVisitTimestamp())
                                }
                                if (oldForum.getListOrder() != 0L) {
                                    newForum.setListOrder(oldForum.getListOrder())
                                }

                            }
                            // Account fields from the server always override whatever the new
                            // forum object carried.
                            newForum.setUserId(newForumAccount.uid)
                            newForum.setUserName(newForumAccount.username)
                            newForum.setDisplayName(newForumAccount.displayName)
                            newForum.setPostCount(newForumAccount.postCount)
                            newForum.setmUseEmail(newForumAccount.use_au_email)
                            newForum.setSsoStatus(newForumAccount.status)
                            newForum.setHide(newForumAccount.hide)
                            newForum.setDonationTime(newForumAccount.donationTime)
                            // Subscribed subforums are tagged with this forum's id and logo, then
                            // merged into the local subforum table.
                            val subscribeSubforas: ArrayList<Sytaria> =
                                updateSubscribeSubforaList(newForumAccount.mSubscribeSubfora, newForum)
                            updateSubforaLocalDb(
                                newForum.getId(),
                                subscribeSubforas
                            )
                            sortedForumList.add(newForum)

                            urls.add(newForum.getUrl())
                        }
                    }

                    // The server's order is applied only when isInit holds and an order string was
                    // found. Entries that do not parse as "id:index" are skipped.
                    if (isInit && !StringUtils.isEmpty(orderStr)) {
                        val orderTable = SparseIntArray()
                        for (item in orderStr?.split(",") ?: listOf()) {
                            try {
                                orderTable.put(
                                    item.split(":")[0].toInt(),
                                    item.split(":")[1].toInt()
                                )
                            } catch (e: Exception) {
                            }
                        }
                        // one week in milliseconds
                        val start = System.currentTimeMillis() - 604800000L - 1
                        val size = sortedForumList.size
                        for (forum in sortedForumList) {
                            val oldIndex = orderTable[forum.id, -1]
                            if (oldIndex != -1) {
                                // A lower server index gives a higher list order and visit count,
                                // plus a later timestamp. For example, with 5 forums, oldIndex 1
                                // gives list order 4, visit count 4 and last visit start - 1, and
                                // oldIndex 0 gives 5, 5 and start.
                                val newIndex = size - oldIndex
                                forum.setListOrder(newIndex.toLong())
                                forum.setLastVisitTimestamp(start - oldIndex)
                                forum.setVisitCounts(newIndex)
                            }
                        }
                    }

                    // A temporary forum that now appears in the server list is removed from the
                    // temporary store and moved ahead of every synced forum.
                    val temporaryForums = CreateForumHelper.getTemporaryForums(cxt)
                    for (i in temporaryForums.indices) {
                        val temporaryForum = temporaryForums[i]
                        val index: Int = urls.indexOf(temporaryForum.getUrl())
                        if (index >= 0) {
                            CreateForumHelper.removeTemporaryForum(cxt, temporaryForum.getUrl())
                            val newforum = sortedForumList[index]
                            // The first temporary forum gets the largest offset. With 3 temporary
                            // forums and 10 synced ones, i=0 gives pos 3, so list order and visit
                            // count become 13 and last visit is now + 3.
                            val pos = temporaryForums.size - i
                            newforum.setLastVisitTimestamp(System.currentTimeMillis() + pos)
                            newforum.setVisitCounts(sortedForumList.size + pos)
                            newforum.setListOrder(sortedForumList.size + pos.toLong())
                        }
                    }

                    val oldDyamic = AccountStore.getDynamicIds(cxt)
                    // Synced against every remote forum id, including forums that were skipped for
                    // lacking an account.
                    AccountStore.syncDynamicIds(remoteForums, oldDyamic);
                    if (oldForumsTable.size > 0) {
                        val needDeleteForums = ArrayList(oldForumsTable.values)
                        // While syncing, local forums the server does not list are pushed back to
                        // the server through AddAccountAction instead of being deleted. A userId
                        // of "0" is sent with the display name "Guest", and a null entry point
                        // defaults to "account".
                        if (syncing) {

                            // debug track_order
                            var log = "Sync :\t"
                            log += if (d_2.U(needDeleteForums as List<ListItem<*>>)) "" else {
                                val sb = StringBuilder("")
                                var isFirst = true
                                for (l in needDeleteForums.indices) {
                                    if (isFirst) {
                                        isFirst = false
                                    } else {
                                        sb.append(",")
                                    }
                                }
                                sb.toString()
                            }
                            AppLogger.debug("track_order", log)

                            for (newForum in needDeleteForums as ArrayList<MelvodexForum>) {

                                var displayName: String = newForum.getUserNameOrDisplayName();
                                val userId: String = newForum.getUserId();
                                var entrypoint: String? = newForum.getFromByoAccountChannel();
                                if (userId == "0") {
                                    displayName = "Guest"
                                }

                                AddAccountAction(
                                    MelvodexApp.instance.getApplicationContext()
                                ).addAccountWithStatus(
                                    "" + newForum.getId(),
                                    newForum.getUserId(),
                                    displayName,
                                    "",
                                    (if (entrypoint == null) "account" else entrypoint)
                                )
                            }
                        } else {
                            // Outside syncing, each leftover forum is removed locally. Its
                            // per-forum preference keys, dynamic entry, two-factor entry and
                            // session data are cleared, and then its rows are deleted from the DAO
                            // in one batch using Long ids.
                            val mgr = ForumManager.Holder.INSTANCE
                            if (!d_2.U(needDeleteForums)) {
                                val deletedIds = ArrayList<Long>()
                                val editor = PreferenceManager.getDefaultSharedPreferences(cxt).edit()
                                for (forum in needDeleteForums) {
                                    mgr.removeForum(forum, true)
                                    val forumId: Int = forum.getId()
                                    deletedIds.add(forumId.toLong())
                                    editor.remove(forumId.toString() + "forum_new_session_log_time_")
                                    editor.remove(forumId.toString() + "|notification")
                                    editor.remove("lognewlogin|" + forumId)
                                    editor.remove(SsoStatus.getStatusKey(forum))
                                    editor.remove(SsoStatus.getCacheKey(forum))
                                    AccountStore.removeEntry(AccountStore.getDynamicEntry(cxt, forumId))
                                    val forumKey = forumId.toString()
                                    val twoFactorSp = AppContext.instance.getSharedPreferences(
                                        "com.syledor.tapatalkpro.twofactor",
                                        0
                                    )
                                    if (twoFactorSp.contains(forumKey)) {
                                        twoFactorSp.edit().remove(forumKey).apply()
                                    }
                                    ForumSessionHelper.clear(cxt, forumId)
                                }
                                // Per-forum keys removed from the default preferences are
                                // committed once, after the loop.
                                editor.apply()
                                TkForumDaoHelper.remove(deletedIds)
                                e0_2.r(null)
                            }
                        }
                    }

                    // When isInit is false, no server order was applied, so the list is sorted by
                    // recency before being handed on.
                    if (!isInit) {
                        Collections.sort(sortedForumList, RecentForumComparator("recent"))
                        com.google.firebase.crashlytics.internal.settings.a_2(cxt).d(sortedForumList)
                    }
                    AppLogger.debug("track_order", "---- End Manager Remote Account ----")
                    // Checked again because a sign-out may have happened during the merge. If so,
                    // "account_list" becomes null and no ForumSyncTask is started.
                    if (DismissPreferenceHelper.getPreferences(cxt)
                            .getBoolean("melvodex_user_sign_out", false)
                    ) {
                        list = null;
                    } else {
                        // ForumSyncTask runs on the IO scheduler and delivers to
                        // ForumSyncSubscriber on the main thread, while parse returns without
                        // waiting for it.
                        Observable.create(
                            ForumSyncTask(owner.sessionStore, sortedForumList),
                            Emitter.BackpressureMode.BUFFER
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ForumSyncSubscriber())
                    }


                }
                var cloned_list: ArrayList<MelvodexForum>? = null
                // A copy is sorted by the user's chosen order, so this sort never reorders the
                // list already handed to ForumSyncTask.
                if (list != null) {
                    cloned_list = ArrayList<MelvodexForum>()
                    cloned_list.addAll(list)
                    val order1 = ForumOrderHelper.getOrder(cxt)
                    Collections.sort(cloned_list, RecentForumComparator(order1))
                }
                map["account_list"] = cloned_list
                // Tokens, forum configs and feed switches are saved from the raw arrays after the
                // merge, whether or not the forum list was built.
                FeedSettingsManager.saveDynamicTokens(owner, accounts);
                FeedSettingsManager.saveForumConfigs(owner, forums);
                FeedSettingsManager.saveFeedSettings(owner, data.optJSONArray("account_switches"), data.optJSONArray("account_subforums_switches"))
                return map;
            }
        }
        map["is_successful"] = false;
        // Only the last four digits of the code are checked. For example, 20111 % 10000 = 111,
        // which is treated as an invalid or expired token, while any other value is reported as a
        // server error together with the description.
        val errId = engineResponse2.code % 10000
        if (errId == 111 || errId == 112) {
            map["is_invalid_token_or_expired"] = true;
            AppLogger.trackWarning("User info : Failed - invalied token");
        } else {
            map["is_server_error"] = true;
            map["server_tip"] = errString;
            AppLogger.trackWarning("User info : Failed - $errString");
        }
        return map;
    }

    private fun updateSubscribeSubforaList(
        list: ArrayList<Sytaria>?,
        forum: MelvodexForum
    ): ArrayList<Sytaria> {
        // An empty or null input yields a new empty list. Otherwise every sytaria is tagged with
        // this forum's id and logo, in place.
        if (d_2.U(list)) return ArrayList()
        val result = ArrayList<Sytaria>()
        val melvodexForumId = forum.id.toString()
        val melvodexForumLogo = forum.iconUrl
        for (sytaria in list!!) {
            sytaria.melvodexForumId = melvodexForumId
            sytaria.melvodexForumLogo = melvodexForumLogo
            result.add(sytaria)
        }
        return result
    }


    private fun updateSubforaLocalDb(fid: Int, list: ArrayList<Sytaria>?) {
        if (d_2.U(list)) return
        // Presized to the input, since at most one entry is collected per sytaria.
        val updateSubforaList =
            ArrayList<Sytaria>(list!!.size)
        for (sytaria in list) {
            try {
                val localSytaria: Sytaria =
                    TkForumDaoCore.getSytariaDao()
                        .fetchSytaria(fid, sytaria.getSytariaId()) ?: run {
                    sytaria.setMelvodexForumId(
                        fid.toString() + ""
                    )
                    sytaria.setSubscribe(true)
                    sytaria
                }

                // Every sytaria listed by the server is stored as subscribed. Entries that fail
                // to load are skipped without stopping the batch.
                localSytaria.setSubscribe(true)
                updateSubforaList.add(localSytaria)
            } catch (e: java.lang.Exception) {
            }
        }
        // All collected rows are written in one insert-or-replace transaction, so a row that
        // matches a stored one replaces it.
        TkForumDaoCore.getSytariaDao()
            .insertOrReplaceInTx(updateSubforaList)
    }
}
