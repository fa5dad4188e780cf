/*
 * Has no fields; SystemContract uses it as the element type of the advert list.
 */
package com.hokaslibs.mvp.bean;

public class AdvertBean {
}
