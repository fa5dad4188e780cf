/*
 * One game entry that Gson fills from the games response, with an id and a display name; the name
 * also has a setter.
 */
package com.hokaslibs.mvp.bean;

public class GameTitleBean {
    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
