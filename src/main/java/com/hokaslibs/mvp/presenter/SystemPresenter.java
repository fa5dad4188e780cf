/*
 * Loads the navigation rows for a key. The key is URL-encoded into the query, and the parsed
 * NavigationListBean reaches onNavigationList, while non-200 codes reach onFailure.
 */
package com.hokaslibs.mvp.presenter;

import android.content.Context;
import android.net.Uri;

import com.hokaslibs.mvp.bean.NavigationListBean;
import com.hokaslibs.mvp.contract.SystemContract;

public class SystemPresenter extends BasePresenter<SystemContract.View> {
    public SystemPresenter(Context context, SystemContract.View view) {
        super(view);
    }

    public void getNavigation(String key) {
        get("navigation?key=" + Uri.encode(key), NavigationListBean.class, view::onNavigationList);
    }
}
