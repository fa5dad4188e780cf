/*
 * The callbacks that every view shares; BasePresenter reports each non-200 result code through
 * onFailure.
 */
package com.hokaslibs.mvp.contract;

public interface BaseView {
    void onSuccess(int code);

    void onFailure(int code);
}
