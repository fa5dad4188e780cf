/*
 * The latest-messages response: an unread count and the message rows, both filled by Gson from the
 * data object.
 */
package com.hokaslibs.mvp.bean;

import java.util.List;

public class MessageListBean {
    private int unread;
    private List<MessageBean> rows;

    public int getUnread() {
        return unread;
    }

    public List<MessageBean> getRows() {
        return rows;
    }
}
