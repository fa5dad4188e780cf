package com.hokaslibs.mvp.presenter;

import android.content.Context;

import com.hokaslibs.mvp.bean.MessageListBean;
import com.hokaslibs.mvp.contract.MessageContract;

public class MessagePresenter extends BasePresenter<MessageContract.View> {
    public MessagePresenter(Context context, MessageContract.View view) {
        super(view);
    }

    /** The unread count and at most size of the latest messages of type (-1: any), newest first. */
    public void getLatestList(int type, int size) {
        get("message/latest?type=" + type + "&size=" + size, MessageListBean.class, view::onMsgList);
    }
}
