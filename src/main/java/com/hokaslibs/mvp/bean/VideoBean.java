/*
 * Has no fields; CompetitionContract.View receives lists of it in onVideoList.
 */
package com.hokaslibs.mvp.bean;

public class VideoBean {
}
