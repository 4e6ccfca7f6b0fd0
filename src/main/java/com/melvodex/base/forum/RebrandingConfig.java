/*
 * Holds a rebranded forum's settings: a site url, two path strings, the tab names and two flags.
 * Every field is set through setters; nothing is derived or checked.
 */
package com.melvodex.base.forum;

import java.io.Serializable;
import java.util.ArrayList;

/** The configuration of a rebranded (own-app) forum: its paths, tabs and licence state. */
public class RebrandingConfig implements Serializable {
    private String cmsUrl;
    private String ext;
    private String folder;
    /**
     * Null until setTabList is called. The getter returns the stored list itself, so changes made
     * by callers are seen here.
     */
    private ArrayList<String> tabList;
    /**
     * purchase and demo default to false.
     */
    private boolean purchase;
    private boolean demo;

    public String getCmsUrl() {
        return cmsUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public ArrayList<String> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<String> tabList) {
        this.tabList = tabList;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }
}
