/*
 * Dialog fragment without a title that builds its view through xUtils injection and injects only
 * once, as BaseFragment does.
 */
package com.garrorex.common.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通过xUtils的View注入自动绑定布局和View
 */
public class InjectableFragment extends DialogFragment {

    /**
     * 用于标识View是否已经注入的标记<br>
     * 在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}中已经注入时，
     * 则在{@link #onViewCreated(View, Bundle)}中不需要再做注入操作
     */
    private boolean viewInjected = false;

    /**
     * The style must be set here, before the dialog is created; theme 0 lets DialogFragment choose
     * its default theme for the style.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 样式设为1；样式为2或3时主题使用Theme_Panel
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks injection done so onViewCreated skips a second bind.
        viewInjected = true;
        return org.xutils.x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!viewInjected) {
            org.xutils.x.view().inject(this, getView());
        }
    }
}
