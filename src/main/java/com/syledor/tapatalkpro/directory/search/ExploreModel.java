/*
 * Implements Serializable so the whole model, with its list of interest tags, can be written out
 * and read back as one object.
 */
package com.syledor.tapatalkpro.directory.search;

import com.syledor.tapatalkpro.bean.InterestTagBean;

import java.io.Serializable;
import java.util.ArrayList;

/** What the explore screen shows; kept in the object cache. */
public class ExploreModel implements Serializable {
    private ArrayList<InterestTagBean> categoriesList;

    public void setCategoriesList(ArrayList<InterestTagBean> categoriesList) {
        this.categoriesList = categoriesList;
    }
}
