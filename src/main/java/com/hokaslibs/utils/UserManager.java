package com.hokaslibs.utils;

import com.google.gson.Gson;
import com.hokaslibs.mvp.bean.UserBean;

/**
 * The signed-in user, as the login stored it: "login_status" and the user as JSON under
 * "last_user".
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean getLoginStatus() {
        return SharedPreferencesHelper.getInstance().getBoolean("login_status");
    }

    public UserBean getLastUserInfo() {
        return new Gson().fromJson(SharedPreferencesHelper.getInstance().getString("last_user", null), UserBean.class);
    }
}
