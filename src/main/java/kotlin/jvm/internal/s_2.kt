/*
 * Turns the "ads" JSON object into TkForumAd entities. s reads the "feed" list and then the "pro"
 * list, each only when its flag is set, and copies every config's fields into a new entity.
 * Missing fields take the opt defaults (0 or ""), so incomplete configs do not throw.
 */
package kotlin.jvm.internal

import com.melvodex.base.cache.dao.entity.TkForumAd
import org.json.JSONObject

/** The ad configs the account sync sends ("ads": "feed" and "pro" lists). */
object s_2 {
    /** The feed's and/or the forums' ad configs as entities; [forumId] stands for a config without one. */
    @JvmStatic
    fun s(ads: JSONObject, forumId: Int, feed: Boolean, pro: Boolean): List<TkForumAd> {
        val result = ArrayList<TkForumAd>()
        // With both flags false the result is an empty list; with both true, feed ads come first.
        for (key in listOfNotNull(if (feed) "feed" else null, if (pro) "pro" else null)) {
            // A missing list, or an element that is not an object, is skipped.
            val list = ads.optJSONArray(key) ?: continue
            for (i in 0 until list.length()) {
                val config = list.optJSONObject(i) ?: continue
                val ad = TkForumAd()
                ad.id = config.optLong("id")
                // For example, a config without forum_id that is read with forumId 12 gets forumId
                // 12.
                ad.forumId = config.optLong("forum_id", forumId.toLong())
                ad.place = config.optString("place")
                ad.type = config.optString("type")
                ad.location = config.optString("location")
                ad.loop = config.optInt("loop")
                ad.frequency = config.optInt("frequency")
                ad.campaignId = config.optInt("campaign_id")
                ad.body = config.optString("body")
                result.add(ad)
            }
        }
        return result
    }
}
