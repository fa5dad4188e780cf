package com.hokaslibs.mvp.presenter;

import android.content.Context;

import com.hokaslibs.mvp.bean.MessageListBean;
import com.hokaslibs.mvp.contract.MessageContract;

public class MessagePresenter extends BasePresenter {
    private final MessageContract.View view;

    public MessagePresenter(Context context, MessageContract.View view) {
        super(view);
        this.view = view;
    }

    /** The unread count and at most size of the latest messages of type (-1: any), newest first. */
    public void getLatestList(int type, int size) {
        get("message/latest?type=" + type + "&size=" + size, MessageListBean.class, view::onMsgList);
    }
}
