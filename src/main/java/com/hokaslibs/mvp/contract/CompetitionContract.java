/*
 * Declares the callbacks a competition screen implements to receive parsed data, on top of
 * BaseView's success and failure codes. Each callback takes one response type, either a single
 * bean or a list of beans. CompetitionPresenter.getGameList delivers its list to onLsGameList on
 * the main thread.
 */
package com.hokaslibs.mvp.contract;

import com.hokaslibs.mvp.bean.GameTitleBean;
import com.hokaslibs.mvp.bean.IntroBean;
import com.hokaslibs.mvp.bean.LsEventListBean;
import com.hokaslibs.mvp.bean.LsEventListDataBean;
import com.hokaslibs.mvp.bean.RankBean;
import com.hokaslibs.mvp.bean.TimeBean;
import com.hokaslibs.mvp.bean.VideoBean;

import java.util.List;

public interface CompetitionContract {
    interface View extends BaseView {
        void onIntroBean(IntroBean list);

        void onLsBean(LsEventListBean list);

        void onLsGameList(List<GameTitleBean> list);

        void onLsHomeList(LsEventListDataBean list);

        void onLsList(List<LsEventListBean> list);

        void onRankList(List<RankBean> list);

        void onTimeList(List<TimeBean> list);

        void onVideoList(List<VideoBean> list);
    }
}
