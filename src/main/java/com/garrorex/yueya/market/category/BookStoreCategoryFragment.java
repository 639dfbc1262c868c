/*
 * Hosts three category tabs in a RadioGroup and swaps one SubCategoryFragment per tab into a
 * single container, each keyed by a tag string. Pages are created lazily on first selection and
 * are afterwards only hidden and shown, so each keeps its own state. currentTag names the visible
 * page and is saved across recreation. Every page gets the shared TabTitleUpdater as its listener
 * so that its menu can rewrite the tab label. Screen views are reported to analytics on resume and
 * when the fragment is shown again.
 */
package com.garrorex.yueya.market.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 书城-书库分类。
 * 顶部三个分类标签，切换标签时显示对应的子分类页面。
 */
@SuppressWarnings("WeakerAccess")
@ContentView(R.layout.fragment_category)
public final class BookStoreCategoryFragment extends BaseFragment {
    //分类栏目列表
    @ViewInject(R.id.rg_tabIndicator)
    RadioGroup tabGroup;

    /**
     * One listener shared by all pages; it rewrites the tab labels inside tabGroup.
     */
    private CategoryTabListener tabListener = new TabTitleUpdater(this);

    /**
     * Holds the last value passed to onHiddenChanged(). onResume() reports the screen only while this is false.
     */
    private boolean userVisible;

    /**
     * Tag of the page currently shown; it is null until onViewCreated sets it in either branch.
     */
    private String currentTag;


    public BookStoreCategoryFragment() {
    }

    public static BookStoreCategoryFragment newInstance() {
        Bundle args = new Bundle();

        BookStoreCategoryFragment fragment = new BookStoreCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On first creation the promotion page is added directly and its tab is checked.
        if (savedInstanceState == null) {
            SubCategoryFragment fragment = SubCategoryFragment.newInstance(CategoryType.PROMOTION);
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragmentContainer, fragment, "2131624212").commit();
            fragment.listener = tabListener;
            // currentTag is set before the tab is checked, so a check-change callback raised by
            // setChecked compares against the page just added.
            currentTag = fragment.getTag();

            RadioButton btn = (RadioButton) tabGroup.findViewById(R.id.rb_promotionTab);
            btn.setChecked(true);

        } else {
            //config change时Fragment被强制重建，并缓存然后重新加载。但是界面和Fragment Manager不同步，有冗余Fragment Tag也有缺失的，需要人工维护。
            currentTag = savedInstanceState.getString(KEY_FRAGMENT_TAG);

            List<Fragment> fragments = getChildFragmentManager().getFragments();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                // Every child page is assumed to be a SubCategoryFragment. The page with the saved
                // tag gets its listener here, the others when their tab is picked again.
                if (!fragment.getTag().equals(currentTag)) {
                    transaction.hide(fragment);
                } else {
                    ((SubCategoryFragment) fragment).listener = tabListener;
                }
            }
            transaction.commit();
        }
    }

    private static final String KEY_FRAGMENT_TAG = "saved_fragment_tag";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_FRAGMENT_TAG, currentTag);
    }

    @Event(value = R.id.rg_tabIndicator, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChangedEvent(RadioGroup radioGroup, int checkId) {
        // Pages are tagged with the decimal form of the checked button's id, so each tab maps to
        // one tag; checking the current tab again does nothing.
        String tag = String.valueOf(checkId);
        if (tag.equals(currentTag)) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // The old page is only hidden, not removed, so its loaded categories and books remain when
        // the user returns to it.
        Fragment preFragment = getChildFragmentManager().findFragmentByTag(currentTag);
        if (preFragment != null) {
            transaction.hide(preFragment);
        }

        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            ((SubCategoryFragment) fragment).listener = tabListener;
            transaction.show(fragment);
        } else {
            // An id outside the three tabs leaves fragment null and nothing is added, but
            // currentTag still changes to the new tag.
            switch (checkId) {
                case R.id.rb_promotionTab:
                    fragment = SubCategoryFragment.newInstance(CategoryType.PROMOTION);
                    break;
                case R.id.rb_ageTab:
                    fragment = SubCategoryFragment.newInstance(CategoryType.AGE);
                    break;
                case R.id.rb_subjectTab:
                    fragment = SubCategoryFragment.newInstance(CategoryType.SUBJECT);
                    break;
            }
            if (fragment != null) {
                ((SubCategoryFragment) fragment).listener = tabListener;
                transaction.add(R.id.fl_fragmentContainer, fragment, tag);
            }
        }

        transaction.commit();
        currentTag = tag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so resuming a hidden tab host is not counted as a screen view.
        if (!userVisible) {
            AnalyticsTracker.trackScreen("BookStorePageCategory");
        }
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);

        userVisible = isVisibleToUser;
        // Android passes true here when the fragment becomes hidden, so a false value means it has
        // just been shown again, and the screen is reported.
        if (!isVisibleToUser) {
            AnalyticsTracker.trackScreen("BookStorePageCategory");
        }
    }
}
