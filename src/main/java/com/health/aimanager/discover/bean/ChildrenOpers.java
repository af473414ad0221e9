/*
 * Serializable holder for two DiscoverOper lists, banner and webview. It has plain getters and
 * setters, and a toString that prints both lists.
 */
package com.health.aimanager.discover.bean;

import java.io.Serializable;
import java.util.List;

public class ChildrenOpers implements Serializable {
    private List<DiscoverOper> banner;
    private List<DiscoverOper> webview;

    public List<DiscoverOper> getBanner() {
        return banner;
    }

    public List<DiscoverOper> getWebview() {
        return webview;
    }

    public void setBanner(List<DiscoverOper> banner) {
        this.banner = banner;
    }

    public void setWebview(List<DiscoverOper> webview) {
        this.webview = webview;
    }

    @Override
    public String toString() {
        return "ChildrenOpers{" +
                "banner=" + banner +
                ", webview=" + webview +
                '}';
    }
}
