/*
 * One message row, with an id and a title, that Gson fills from backend JSON.
 */
package com.hokaslibs.mvp.bean;

public class MessageBean {
    private String _id;
    private String title;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }
}
