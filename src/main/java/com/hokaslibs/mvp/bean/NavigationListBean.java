/*
 * A navigation response for one key, with its rows; Gson fills both fields from the data object.
 */
package com.hokaslibs.mvp.bean;

import java.util.List;

public class NavigationListBean {
    private String key;
    private List<NavigationBean> rows;

    public String getKey() {
        return key;
    }

    public List<NavigationBean> getRows() {
        return rows;
    }
}
