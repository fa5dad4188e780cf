/*
 * Callbacks for system data; SystemPresenter.getNavigation delivers its parsed NavigationListBean
 * to onNavigationList on the main looper.
 */
package com.hokaslibs.mvp.contract;

import com.hokaslibs.mvp.bean.AdvertBean;
import com.hokaslibs.mvp.bean.NavigationListBean;

import java.util.List;

public interface SystemContract {
    interface View extends BaseView {
        void onAdvertList(List<AdvertBean> list);

        void onNavigationList(NavigationListBean navigationList);
    }
}
