/*
 * Builds one forum account from a JSON object. It uses the opt getters, so missing keys fall back
 * to defaults instead of throwing.
 */
package com.melvodex.base.model;

import com.melvodex.base.cache.dao.entity.Sytaria;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/** The user's account on one forum, as the app's account sync returns it. */
public class ForumAccountBean {

    public int fid;
    public String uid;
    public String username;
    public String displayName;
    public int postCount;
    public String use_au_email;
    public SsoStatus.ErrorStatus status;
    public boolean hide;
    public long donationTime;
    public ArrayList<Sytaria> mSubscribeSubfora;

    public static ForumAccountBean getDataByJson(JSONObject json) {
        ForumAccountBean bean = new ForumAccountBean();
        bean.fid = json.optInt("fid");
        // uid and use_au_email default to "0" when absent, while the other strings default to
        // empty.
        bean.uid = json.optString("uid", "0");
        bean.username = json.optString("username");
        bean.displayName = json.optString("display_name");
        bean.postCount = json.optInt("post_count");
        bean.use_au_email = json.optString("use_au_email", "0");
        bean.status = SsoStatus.ErrorStatus.from(json.optInt("status"));
        // Only the value 1 counts as hidden; 0, 2 or a missing key give false.
        bean.hide = json.optInt("hide") == 1;
        bean.donationTime = json.optLong("donation_time");
        bean.mSubscribeSubfora = new ArrayList<>();
        JSONArray subfora = json.optJSONArray("subscribe_subforums");
        // A missing array leaves the list empty, and entries that are not objects are skipped.
        // Each subforum gets just its id and name, and its forum id stays null.
        for (int i = 0; subfora != null && i < subfora.length(); i++) {
            JSONObject item = subfora.optJSONObject(i);
            if (item != null) {
                Sytaria sytaria = new Sytaria();
                sytaria.setSytariaId(item.optString("sub_fid"));
                sytaria.setName(item.optString("name"));
                bean.mSubscribeSubfora.add(sytaria);
            }
        }
        return bean;
    }
}
