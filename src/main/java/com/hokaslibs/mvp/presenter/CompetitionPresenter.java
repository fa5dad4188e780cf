/*
 * Fetches the games of a category and type. Both values are URL-encoded into the query, and a
 * TypeToken captures List<GameTitleBean> so that Gson builds bean elements rather than generic
 * maps. The list reaches the view's onLsGameList on the main thread; a non-200 code reaches
 * onFailure.
 */
package com.hokaslibs.mvp.presenter;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.hokaslibs.mvp.bean.GameTitleBean;
import com.hokaslibs.mvp.contract.CompetitionContract;

import java.util.List;

public class CompetitionPresenter extends BasePresenter<CompetitionContract.View> {
    public CompetitionPresenter(Context context, CompetitionContract.View view) {
        super(view);
    }

    /** The games of the category sportFid; none is the failure 2016. */
    public void getGameList(String sportFid, String type) {
        get("games?sport_fid=" + Uri.encode(sportFid) + "&type=" + Uri.encode(type),
                new TypeToken<List<GameTitleBean>>() {}.getType(), view::onLsGameList);
    }
}
