/*
 * Turns JSON arrays of tag objects into lists of tag beans through one private parser, which both
 * public factories feed. One factory reads a single category's "list"; the other gathers the
 * "children" of every category in a reply into one list.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/** A category of interest (tag) the explore and onboarding screens offer. */
public class InterestTagBean implements Serializable {
    private int id;
    private String tagName;
    private String tagDisplay;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagDisplay() {
        return tagDisplay;
    }

    public void setTagDisplay(String tagDisplay) {
        this.tagDisplay = tagDisplay;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * A null array gives an empty list, never null. Entries that are not JSON objects are skipped,
     * so the result can be shorter than the array.
     */
    private static ArrayList<InterestTagBean> parse(JSONArray array) {
        ArrayList<InterestTagBean> tags = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                InterestTagBean tag = new InterestTagBean();
                // Missing fields give 0 for the id and an empty string for the name and the icon.
                tag.id = item.optInt("id");
                tag.tagName = item.optString("name");
                // The display text falls back to the name when "display" is absent, e.g.
                // {"name":"cars"} gives the display "cars".
                tag.tagDisplay = item.optString("display", tag.tagName);
                tag.iconUrl = item.optString("icon");
                tags.add(tag);
            }
        }
        return tags;
    }

    /** The tags of the explore screen's "category" object. */
    public static ArrayList<InterestTagBean> getFeedInerestTags(JSONObject category) {
        return parse(category == null ? null : category.optJSONArray("list"));
    }

    /** The second-level tags of every category in a categories reply ({"data": {"categories": [...]}}). */
    public static ArrayList<InterestTagBean> getSecondTags(Object response) {
        ArrayList<InterestTagBean> tags = new ArrayList<>();
        JSONObject data = response instanceof JSONObject ? ((JSONObject) response).optJSONObject("data") : null;
        JSONArray categories = data == null ? null : data.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            if (category != null) {
                // The children of all categories are appended in order into one flat list, and
                // duplicates across categories are kept.
                tags.addAll(parse(category.optJSONArray("children")));
            }
        }
        return tags;
    }
}
