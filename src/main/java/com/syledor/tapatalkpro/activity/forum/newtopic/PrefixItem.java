/*
 * Item in the prefix list, with image and thumbnail URLs and numeric fields.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

public interface PrefixItem {

    int getId();

    String getImageUrl();

    int getOffset();

    int getFlags();

    String getThumbnailUrl();

    int getStatus();
}
