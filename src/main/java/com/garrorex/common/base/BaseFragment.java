/*
 * Base fragment that builds its view through xUtils view injection and answers the page-view
 * callbacks, all as no-ops except showMessageWithArgs, which shows a formatted string resource as
 * a toast.
 */
package com.garrorex.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.yueya.bookdetail.BookPageView;

/**
 * 通过xUtils的View注入自动绑定布局和View
 */
public class BaseFragment extends Fragment implements BookPageView {

    /**
     * 用于标识View是否已经注入的标记<br>
     * 在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}中已经注入时，
     * 则在{@link #onViewCreated(View, Bundle)}中不需要再做注入操作
     */
    private boolean viewInjected = false;

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Final. It does nothing whenever getContext() returns null, so such messages are dropped.
     */
    @Override
    public final void showMessageWithArgs(int resId, Object... args) {
        if (getContext() != null) {
            // The args fill the resource's format placeholders, as in String.format.
            com.basekit.android.util.ToastUtils.show(getContext(), getString(resId, args));
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showProgress(int position) {

    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before injecting so onViewCreated knows the view already exists and does not bind it
        // a second time.
        viewInjected = true;
        return org.xutils.x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!viewInjected) {
            // Binds annotated fields to the existing view only when onCreateView did not inject.
            org.xutils.x.view().inject(this, getView());
        }
    }
}
