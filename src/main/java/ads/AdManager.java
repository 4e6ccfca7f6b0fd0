/*
 * Decides whether and how ads appear for one forum placement, and keeps the ad controllers created
 * for it. The constructor computes adState once from the user session and the forum's ad-removal
 * settings, and createSlot copies that value into each controller it makes. The static loaders
 * read TkForumAd rows from the DAO per placement and cache the topic_list and topic_detail results
 * on the forum object. groupAdsByLoop and getAdsForLoop bucket those ads by loop value, and
 * getFrequency2 derives a spacing value from the first loaded ad and keeps it in the instance.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.navigation.fragment.d_2;

import com.melvodex.base.cache.dao.TkForumAdDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.config.FunctionConfig;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.forum.core.StringUtils;
import session.UserSession;

public final class AdManager {
    public final String placement;
    public final ForumStatus forumStatus;
    public final Context context;
    public int frequency = 0;  //Cached Ad Frequency
    public int adState;
    public ArrayList<ForumAdController> slots = new ArrayList<>();

    public AdManager(Activity context, ForumStatus forumStatus, String placement) {
        this(context, forumStatus, null, null, placement);
    }

    public AdManager(Activity context, ForumStatus forumStatus, ArrayList<Sytaria> sytariaList, Topic topic, String placement) {
        adState = -1;
        this.context = context;
        this.forumStatus = forumStatus;
        this.placement = placement;
        // The list passed here is always empty, so validation returns immediately and the
        // sytariaList parameter is ignored.
        validateSubforums(new ArrayList<Sytaria>());
        //check ads state
        FunctionConfig functionConfig = FunctionConfig.getFunctionConfig(context);

        UserSession userSession = UserSession.getInstance();
        // 30 * 24 * 60 * 60 is 2,592,000 as an int. The 1000L factor makes the product
        // 2,592,000,000 a long, a value that would overflow an int.
        long thirtyDaysMS = 30 * 24 * 60 * 60 * 1000L;
        if (userSession.isVip() || userSession.isKarakuri() || userSession.isPremium()) {
            adState = 1;
        } else if (!userSession.isNewUser()
                && System.currentTimeMillis() - UserSession.getInstance().preferences.getLong("tid_register_time", 0) * 1000 <= thirtyDaysMS) {
            // The stored register time is multiplied by 1000, so it is kept in seconds. With the
            // default 0 the difference is the whole current epoch time, far beyond thirty days, so
            // a user with no stored time skips this branch.
            adState = 1;
        } else if (forumStatus == null) {
            adState = 3;
        } else if (forumStatus.melvodexForum == null) {
            adState = -1;
        } else if (forumStatus.melvodexForum.isCanRemoveAd()) {
            adState = 2;
            if (!StringUtils.isEmpty(forumStatus.getAdsDisabledGroup())) {
                List<String> adsDisableGroupIds = StringUtils.splitIds(forumStatus.getAdsDisabledGroup());
                // When the forum allows ad removal, adState defaults to 2. A logged-in user for
                // whom d_2.U on the group list is false starts at 3 and goes back to 2 once any of
                // their group ids is in the disabled list. For example, with 9 among the disabled
                // ids, groups [4, 9] give 2 and groups [4] give 3.
                if (forumStatus.isLogin() && !d_2.U(forumStatus.getUserGroupId())) {
                    adState = 3;
                    for (String userGroupId : forumStatus.getUserGroupId()) {
                        if (adsDisableGroupIds.contains(userGroupId)) {
                            adState = 2;
                            break;
                        }
                    }
                } else if (forumStatus.isLogin() || StringUtils.isEmpty(forumStatus.getGuestGroupId())
                        || !adsDisableGroupIds.contains(forumStatus.getGuestGroupId())) {
                    // Reached by a logged-in user whose group check failed, or by a guest with no
                    // guest group or one outside the disabled list. Only a guest whose guest group
                    // id is in the disabled list keeps 2.
                    adState = 3;
                }
            }
        } else {
            adState = 3;
        }
    }

    /**
     * The feed placement ignores forumStatus, even when it is null, and returns the DAO rows
     * stored under forum id 0 with place feed. Other placements return an empty list for a null
     * status, and otherwise return the loadTopicAds result when d_2.d0 accepts it.
     */
    public static List<TkForumAd> loadAds(ForumStatus forumStatus, String placement) {
        ArrayList<TkForumAd> allAdsList = new ArrayList<>();
        ArrayList<TkForumAd> topicList = null;
        if ("feed".equals(placement)) {
            List<TkForumAd> results = TkForumDaoCore.getTkForumAdDao().queryBuilder()
                    .where(TkForumAdDao.Properties.ForumId.eq(0L), TkForumAdDao.Properties.Place.eq("feed")).list();
            return results;
        }

        if (forumStatus == null) {
            return allAdsList;
        }
        topicList = loadTopicAds(forumStatus, placement);
        if (d_2.d0(topicList)) {
            allAdsList.addAll(topicList);
        }
        return allAdsList;
    }

    /**
     * Only topic_detail and topic_list load anything; any other placement gives an empty list.
     * forumStatus and its melvodexForum must be non-null. The DAO is queried only when d_2.U holds
     * for the forum's cached list for that placement; otherwise the cached list is copied. On a
     * first topic_detail load the returned list is the same object stored in
     * mTkForumTopicDetailAdList, while topic_list stores the query result itself and returns a
     * copy.
     */
    public static ArrayList loadTopicAds(ForumStatus forumStatus, String placement) {
        ArrayList<TkForumAd> topicList = new ArrayList<>();
        int forumId = forumStatus.getId();
        if ("topic_detail".equals(placement)) {
            if (d_2.U(forumStatus.melvodexForum.mTkForumTopicDetailAdList)) {
            ArrayList<TkForumAd> results = (ArrayList<TkForumAd>) TkForumDaoCore.getTkForumAdDao().queryBuilder()
                    .where(TkForumAdDao.Properties.ForumId.eq(forumId),
                            TkForumAdDao.Properties.Place.eq("topic_detail")).list();
            if (d_2.d0(results)) {
                topicList.addAll(results);
                forumStatus.melvodexForum.mTkForumTopicDetailAdList =topicList;
            }
        } else {
            topicList.addAll(forumStatus.melvodexForum.mTkForumTopicDetailAdList);
        }
        } else if ("topic_list".equals(placement)) {
            if (d_2.U(forumStatus.melvodexForum.mForumTopicAdList)) {
                ArrayList<TkForumAd> results = (ArrayList<TkForumAd>) TkForumDaoCore.getTkForumAdDao().queryBuilder()
                        .where(TkForumAdDao.Properties.ForumId.eq(forumId),
                                TkForumAdDao.Properties.Place.eq("topic_list")).list();
                if (d_2.d0(results)) {
                    topicList.addAll(results);
                    forumStatus.melvodexForum.mForumTopicAdList =results;
                }
            } else {
                topicList.addAll(forumStatus.melvodexForum.mForumTopicAdList);
            }
        }
        return topicList;
    }

    /**
     * Returns the ads whose loop equals loopValue, or a new empty list when that loop has no
     * group. Each call reloads and regroups the placement's ads.
     */
    public static List<TkForumAd> getAdsForLoop(ForumStatus forumStatus, String placement, int loopValue) {
        ArrayList<TkForumAd> adList = new ArrayList<>();
        HashMap<Integer, List> loopAdsMap = groupAdsByLoop(forumStatus, placement);
        if (loopAdsMap.get(loopValue) == null) {
             return adList;
        } else {
            return loopAdsMap.get(loopValue);
        }

    }

    /**
     * Keeps only ads whose location is iterate and buckets them by getLoop() in list order. For
     * example, A (loop 0), B (loop 1) and C (loop 0) give {0: [A, C], 1: [B]}. A null status gives
     * an empty map.
     */
    public static HashMap<Integer, List> groupAdsByLoop(ForumStatus forumStatus, String placement) {
        HashMap<Integer, List> integerListHashMap = new HashMap<>();
        if (forumStatus == null) {
            return integerListHashMap;
        }
        ArrayList<TkForumAd> topicList = loadTopicAds(forumStatus, placement);
        if (d_2.d0(topicList)) {
            ArrayList<TkForumAd> loopList = new ArrayList<>();

            for (int i = 0; i < topicList.size(); i++) {
                TkForumAd tempAd = topicList.get(i);

                if (tempAd.getLocation().equals("iterate")) {
                    if (integerListHashMap.get(tempAd.getLoop()) == null) {
                        ArrayList<TkForumAd> list = new ArrayList<>();
                        list.add(tempAd);
                        integerListHashMap.put(tempAd.getLoop(), list);
                    } else {
                        List<TkForumAd> list = integerListHashMap.get(tempAd.getLoop());
                        list.add(tempAd);
                        integerListHashMap.put(tempAd.getLoop(), list);
                    }
                }
            }
        }
        return integerListHashMap;
    }

    /**
     * Clears each controller's adView reference, ignoring any exception per controller, then
     * empties the list. The list object stays in place for later createSlot calls.
     */
    public final void releaseSlots() {
        if (slots != null) {
            for (final ForumAdController slot : slots) {
                try {
                    AdViewHolder viewHolder = slot.viewHolder;
                    if (slot.adView != null) {
                        slot.adView = null;
                    }
                } catch (Exception ignore) {
                }
            }
            slots.clear();
        }
    }

    /**
     * Computes the value once and caches it in frequency: topic_detail reads the loop-0 group and
     * other placements use loadAds. The first ad's frequency is used and 0 becomes 5, so a first
     * ad with frequency 8 gives 8 and an empty list gives 5. Because the result is never 0, later
     * calls return the cached value.
     */
    public final int getFrequency2() {
        if (frequency == 0) {
            List<TkForumAd> forumAdsList = new ArrayList<>();
            if (placement.equals("topic_detail"))
                forumAdsList = getAdsForLoop(forumStatus, placement, 0);
            else
                forumAdsList = loadAds(forumStatus, placement);
            int adFrequency = 0;
            if (d_2.d0(forumAdsList)) {
                adFrequency = forumAdsList.get(0).getFrequency();
            }
            frequency = adFrequency == 0 ? 5 : adFrequency;
        }
        return frequency;
    }

    public final void validateSubforums(ArrayList<Sytaria> sytariaList) {
        if (d_2.U(sytariaList)) return;
        boolean recyclerViewCall = true;
        ArrayList<Sytaria> tempCopy = new ArrayList<>(sytariaList);
        Iterator<Sytaria> iterator = tempCopy.iterator();
        while (iterator.hasNext()) {
            Sytaria currentParent = iterator.next();
            if (recyclerViewCall) {
                recyclerViewCall = false;
            }
            String parentID = String.valueOf(currentParent.getSytariaId());
            String currentID = currentParent.getSytariaId();
            String name = currentParent.getName();
        }
        if (!d_2.U(slots)) {
            for (ForumAdController slot : slots) {
                AdViewHolder viewHolder = slot.viewHolder;
            }
        }
    }

    /**
     * Creates a slot which is connected to a view holder
     */
    public final ForumAdController createSlot(@NonNull String uniqueKey) {
        if (slots == null) {
            slots = new ArrayList<>();
        }
        // The controller gets the adState computed in the constructor. Each call appends a new
        // controller, so passing the same key twice yields two entries.
        ForumAdController slot = new ForumAdController(context, forumStatus, placement, uniqueKey, adState, 0);
        slots.add(slot);
        return slot;
    }
}
