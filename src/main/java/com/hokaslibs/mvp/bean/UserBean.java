/*
 * Holds just an avatar, read from the user JSON that UserManager parses.
 */
package com.hokaslibs.mvp.bean;

public class UserBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
