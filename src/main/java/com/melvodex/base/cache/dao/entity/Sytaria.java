/*
 * Holds one subforum row of a forum: its place in the tree (parent, category, level), its
 * subscription and notification state, and display data. Most Boolean fields have a second,
 * primitive accessor that turns null into false, so callers can test flags without a null check.
 * Identity is the pair of forum id and subforum id, which equals and hashCode both use. The child
 * list is built in memory and is not serialized with the row.
 */
package com.melvodex.base.cache.dao.entity;

import java.util.ArrayList;

/** Entity mapped to table "SYTARIA". */
public class Sytaria implements java.io.Serializable {

    private Long id;
    private String melvodexForumId;
    private String sytariaId;
    private String name;
    private String description;
    private String parentForumId;
    private String parentForumName;
    private String categoryForumId;
    private String url;
    private String logoUrl;
    private String melvodexForumLogo;
    private String melvodexForumName;
    private Integer level;
    /**
     * The fields isCategory through fromForumData are nullable; only isCategory, subOnly,
     * isProtected, subscribe, canSubscribe and fromForumData have null-safe accessors below.
     */
    private Boolean isCategory;
    private Boolean subOnly;
    private Boolean isProtected;
    private Boolean subscribe;
    private Boolean canSubscribe;
    private Boolean canCreatePoll;
    private Boolean hasChild;
    private Boolean hasNotificationMode;
    private Integer notificationMode;
    private Boolean muteStatus;
    private Boolean fromForumData;
    /**
     * Holds the subforum's images as the text of a JSON array; nothing in this class parses it.
     */
    private String imagesJSONArrayString;

    public Sytaria() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMelvodexForumId() {
        return melvodexForumId;
    }

    public void setMelvodexForumId(String melvodexForumId) {
        this.melvodexForumId = melvodexForumId;
    }

    public String getSytariaId() {
        return sytariaId;
    }

    public void setSytariaId(String sytariaId) {
        this.sytariaId = sytariaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentForumId() {
        return parentForumId;
    }

    public void setParentForumId(String parentForumId) {
        this.parentForumId = parentForumId;
    }

    public String getParentForumName() {
        return parentForumName;
    }

    public void setParentForumName(String parentForumName) {
        this.parentForumName = parentForumName;
    }

    public String getCategoryForumId() {
        return categoryForumId;
    }

    public void setCategoryForumId(String categoryForumId) {
        this.categoryForumId = categoryForumId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMelvodexForumLogo() {
        return melvodexForumLogo;
    }

    public void setMelvodexForumLogo(String melvodexForumLogo) {
        this.melvodexForumLogo = melvodexForumLogo;
    }

    public String getMelvodexForumName() {
        return melvodexForumName;
    }

    public void setMelvodexForumName(String melvodexForumName) {
        this.melvodexForumName = melvodexForumName;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getIsCategory() {
        return isCategory;
    }

    public void setIsCategory(Boolean isCategory) {
        this.isCategory = isCategory;
    }

    /**
     * Null-safe view of the isCategory field, where null reads as false. The getter and this
     * method share one field, so getIsCategory can return null while isCategory() returns false.
     */
    public boolean isCategory() {
        return isCategory != null ? isCategory : false;
    }

    public Boolean getSubOnly() {
        return subOnly;
    }

    public void setSubOnly(Boolean subOnly) {
        this.subOnly = subOnly;
    }

    public boolean isSubOnly() {
        return subOnly != null ? subOnly : false;
    }

    /**
     * A second setter for the same subOnly field that setSubOnly writes; either name stores the
     * same value.
     */
    public void setIsSubOnly(Boolean subOnly) {
        this.subOnly = subOnly;
    }

    public Boolean getIsProtected() {
        return isProtected;
    }

    public void setIsProtected(Boolean isProtected) {
        this.isProtected = isProtected;
    }

    public boolean isProtected() {
        return isProtected != null ? isProtected : false;
    }

    public Boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isSubscribe() {
        return subscribe != null ? subscribe : false;
    }

    public Boolean getCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(Boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    /**
     * Follows the same null-to-false rule as the other primitive accessors, while getCanSubscribe
     * still exposes the raw null.
     */
    public boolean canSubscribe() {
        return canSubscribe != null ? canSubscribe : false;
    }

    public Boolean getCanCreatePoll() {
        return canCreatePoll;
    }

    public void setCanCreatePoll(Boolean canCreatePoll) {
        this.canCreatePoll = canCreatePoll;
    }

    public Boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(Boolean hasChild) {
        this.hasChild = hasChild;
    }

    public Boolean getHasNotificationMode() {
        return hasNotificationMode;
    }

    public void setHasNotificationMode(Boolean hasNotificationMode) {
        this.hasNotificationMode = hasNotificationMode;
    }

    public Integer getNotificationMode() {
        return notificationMode;
    }

    public void setNotificationMode(Integer notificationMode) {
        this.notificationMode = notificationMode;
    }

    public Boolean getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(Boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    public Boolean getFromForumData() {
        return fromForumData;
    }

    public void setFromForumData(Boolean fromForumData) {
        this.fromForumData = fromForumData;
    }

    /**
     * Primitive alias of getFromForumData, where null becomes false. setForumData below writes the
     * same field as setFromForumData.
     */
    public boolean getForumData() {
        return fromForumData != null ? fromForumData : false;
    }

    public void setForumData(Boolean fromForumData) {
        this.fromForumData = fromForumData;
    }

    public String getImagesJSONArrayString() {
        return imagesJSONArrayString;
    }

    public void setImagesJSONArrayString(String imagesJSONArrayString) {
        this.imagesJSONArrayString = imagesJSONArrayString;
    }

    /**
     * Transient, so it is not written when the row is serialized. Java does not run this
     * initializer for a deserialized object, so the field comes back null; the getter handles
     * that.
     */
    private transient ArrayList<Sytaria> childForumList = new ArrayList<>();

    public ArrayList<Sytaria> getChildForumList() {
        // Recreates the list after deserialization or after a null assignment, so callers always
        // get a list they can add children to.
        if (childForumList == null) {
            childForumList = new ArrayList<>();
        }
        // Returns the live list, not a copy, so changes made by callers are seen by this subforum.
        return childForumList;
    }

    /** A link subforum only points at a URL. */
    public boolean isLinkSytaria() {
        // Null and the empty string both count as no link. Any non-empty url, even one of only
        // spaces, makes this true.
        return url != null && !url.isEmpty();
    }

    /** The same subforum of the same forum. */
    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null, so equals(null) is false.
        if (!(o instanceof Sytaria)) {
            return false;
        }
        Sytaria other = (Sytaria) o;
        // Only the forum id and the subforum id take part; name, flags and children are ignored,
        // so two copies with different display data are equal. Objects.equals also lets two null
        // ids match.
        return java.util.Objects.equals(melvodexForumId, other.melvodexForumId)
                && java.util.Objects.equals(sytariaId, other.sytariaId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps Sytaria consistent in hash
        // sets and maps.
        return java.util.Objects.hash(melvodexForumId, sytariaId);
    }

}
