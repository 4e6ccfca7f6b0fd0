/*
 * Builds the GET URL for an ad request from the forum id and group settings, the placement, the ad
 * type, the user and device ids, the common network parameters and the locale. It can also send a
 * native-ad request with that URL. Only the application context taken from the activity is stored.
 */
package ads;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.HttpEngine;

import java.util.ArrayList;

import app.forum.core.LocaleUtils;
import app.forum.core.StringUtils;
import device.DeviceInfo;
import session.UserSession;

import kotlin.reflect.q_2;

import base.BaseActivity;

public final class AdUrlBuilder {
    public final Context appContext;

    public AdUrlBuilder(BaseActivity context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Create ad request url
     */
    public final String buildAdUrl(ForumStatus forumStatus, String placement,
                      String section, int postsInPage, String type) {

        // forumStatus must be non-null. Only the placement goes through StringUtils.encode; other
        // appended values are added as they are, apart from the final space replacement.
        String url = "https://pt.example/pt_get_ad.php?tfid=" + forumStatus.getId() +
                "&fid=" + StringUtils.encode(placement) +
                "&can_gemini=1"
                + "&can_dfp=1"
                + "&can_admob=1";

        // ad_type_banner adds the size flags, an optional from section and posts_in_page.
        // ad_type_native adds can_native, and any other type adds neither.
        if (type.equals("ad_type_banner")) {
            String bannerType = "&can_300x250=1&can_300x100=1";
            if (!StringUtils.isEmpty(section)) {
                bannerType += "&from=" + section;
            }
            bannerType += "&posts_in_page=" + postsInPage;
            url += bannerType;
        } else if (type.equals("ad_type_native")) {
            url += "&can_native=1";
        }
        if (!StringUtils.isEmpty(forumStatus.getAdsDisabledGroup())) {
            url += "&no_ad_usergroup=" + forumStatus.getAdsDisabledGroup();
        }

        ArrayList userGroupIds = null;
        String tempGroupId;
        // The group ids are taken as an ArrayList clone. Any exception there is swallowed and
        // leaves userGroupIds null.
        try {
            if (forumStatus.getUserGroupId() != null)
                userGroupIds = (ArrayList) forumStatus.getUserGroupId().clone();
        } catch (Exception e) {
        }
        // A logged-in user sends their joined group ids and a guest sends the forum's guest group
        // id. An empty result omits in_usergroup.
        if (forumStatus.isLogin())
            tempGroupId = StringUtils.join(userGroupIds);
        else
            tempGroupId = forumStatus.getGuestGroupId();
        if (!StringUtils.isEmpty(tempGroupId)) {
            url += "&in_usergroup=" + tempGroupId;
        }
        int auid = UserSession.getInstance().getAuId();
        if (auid != -1){
            url += "&au_id=" + auid;
        }
        String deviceId;
        if (DeviceInfo.deviceId != null) {
            deviceId = DeviceInfo.deviceId;
            url += "&device_id=" + deviceId;
        } else {
            deviceId = q_2.t(LocaleUtils.getAndroidId(appContext));
            url += "&device_id=" + deviceId;
        }
        url += "&";
        url += HttpEngine.getCommonParams();

        url = url + "&locale=" + LocaleUtils.getLocale(appContext);
        url = url + "&build=2023072501" + "&build_time=1693292469";
        // replaceAll takes a regex, here a plain space, so every space anywhere in the URL becomes
        // %20. For example, from=New Posts becomes from=New%20Posts.
        url = url.replaceAll(" ", "%20");
        return url;
    }

    public final void requestNativeAd(ForumStatus forumStatus, String placement) {
        if (forumStatus == null) {
            return;
        }
        String url = buildAdUrl(forumStatus, placement, null, 0, "ad_type_native");
        OkTkAjaxAction action = new OkTkAjaxAction(appContext);
        action.getObject(url, null);
    }
}
