/*
 * Callbacks that a message screen implements; MessagePresenter.getLatestList delivers its parsed
 * MessageListBean to onMsgList on the main thread.
 */
package com.hokaslibs.mvp.contract;

import com.hokaslibs.mvp.bean.MessageBean;
import com.hokaslibs.mvp.bean.MessageListBean;

import java.util.List;

public interface MessageContract {
    interface View extends BaseView {
        void onMessageList(List<MessageBean> list);

        void onMsgBean(MessageBean msgBean);

        void onMsgList(MessageListBean list);
    }
}
