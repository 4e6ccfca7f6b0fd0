/*
 * Holds a single display string for a tag, which stays null until set.
 */
package com.syledor.tapatalkpro.bean;

/** A tag of interest, as shown on a card. */
public class InterestTag {
    private String tagDisplay;

    public String getTagDisplay() {
        return tagDisplay;
    }

    public void setTagDisplay(String tagDisplay) {
        this.tagDisplay = tagDisplay;
    }
}
