/*
 * One navigation row: its key and the title that is shown for it.
 */
package com.hokaslibs.mvp.bean;

public class NavigationBean {
    private String key;
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
