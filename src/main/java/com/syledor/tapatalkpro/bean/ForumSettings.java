/*
 * Holds the editable settings of one forum as plain fields, each with a getter and a setter.
 * Nothing is parsed or checked here, so strings stay null and flags stay false until a caller sets
 * them.
 */
package com.syledor.tapatalkpro.bean;

/** A forum's own settings as its owner edits them. */
public class ForumSettings {
    private String logo;
    private String cover;
    private String name;
    private String description;
    private boolean canDeleteGroup;
    /**
     * Kept as whatever string it was given; no colour format is checked or converted here.
     */
    private String primaryColor;
    /**
     * The switch and the message text are separate fields: turning the switch off keeps the text,
     * and text may be set while the switch is off.
     */
    private boolean enableWelcomeMessage;
    private String welcomeMessage;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public boolean isCanDeleteGroup() {
        return canDeleteGroup;
    }

    public void setCanDeleteGroup(boolean canDeleteGroup) {
        this.canDeleteGroup = canDeleteGroup;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public boolean isEnableWelcomeMessage() {
        return enableWelcomeMessage;
    }

    public void setEnableWelcomeMessage(boolean enableWelcomeMessage) {
        this.enableWelcomeMessage = enableWelcomeMessage;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }
}
