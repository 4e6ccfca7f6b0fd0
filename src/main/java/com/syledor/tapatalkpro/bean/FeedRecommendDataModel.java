/*
 * Builds one recommendation feed card from a JSON entry. parseData copies the card's type, forum
 * id, name, logo and time span, then turns each object in "users" into a UserBean added to
 * dataList. Only feedType, forumID, forumName and dataList have setters; the logo and times are
 * set only by parseData.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;
import com.melvodex.base.model.UserBean;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/** A feed card recommending people (or forums) to follow, or showing a forum's latest images. */
public class FeedRecommendDataModel {
    private String feedType;
    private String forumID;
    private String forumName;
    /**
     * Starts empty, and a card without "users" leaves it empty; only setDataList can make it null.
     */
    private ArrayList<UserBean> dataList = new ArrayList<>();
    /** A gallery card's forum logo and the time span of its images (seconds). */
    private String flogo = "";
    private String startTime;
    private String endTime;

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getForumID() {
        return forumID;
    }

    public void setForumID(String forumID) {
        this.forumID = forumID;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public ArrayList<UserBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<UserBean> dataList) {
        this.dataList = dataList;
    }

    public String getFlogo() {
        return flogo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /** Reads a "people" or "gallery" feed entry: the forum it is about and the users it recommends. */
    public static FeedRecommendDataModel parseData(Context context, JSONObject object, JSONObject data) {
        FeedRecommendDataModel model = new FeedRecommendDataModel();
        // optString gives "" for a missing key, so every text field is non-null after parsing.
        model.feedType = object.optString("feed_type");
        model.forumID = object.optString("fid");
        model.forumName = object.optString("forum_name");
        model.flogo = object.optString("flogo");
        model.startTime = object.optString("start_time");
        model.endTime = object.optString("end_time");
        JSONArray users = object.optJSONArray("users");
        // A missing or non-array "users" skips the loop, and entries that are not objects are
        // skipped.
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject json = users.optJSONObject(i);
            if (json != null) {
                UserBean user = new UserBean();
                // optInt gives 0 for a missing or non-numeric key, so any of these ids can be 0.
                user.setAuid(json.optInt("au_id"));
                user.setFid(json.optInt("fid"));
                user.setFuid(json.optInt("uid"));
                user.setForumUsername(json.optString("username"));
                user.setForumAvatarUrl(json.optString("avatar"));
                model.dataList.add(user);
            }
        }
        return model;
    }
}
