package com.hokaslibs.mvp.presenter;

import android.content.Context;
import android.net.Uri;

import com.hokaslibs.mvp.bean.NavigationListBean;
import com.hokaslibs.mvp.contract.SystemContract;

public class SystemPresenter extends BasePresenter {
    private final SystemContract.View view;

    public SystemPresenter(Context context, SystemContract.View view) {
        super(view);
        this.view = view;
    }

    public void getNavigation(String key) {
        get("navigation?key=" + Uri.encode(key), NavigationListBean.class, view::onNavigationList);
    }
}
