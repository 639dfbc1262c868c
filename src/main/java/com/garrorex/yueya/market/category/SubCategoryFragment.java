/*
 * Shows one category type as a drop-down list of categories above a three-column grid of the
 * selected category's books. onCreate picks the presenter from the type in the arguments, and
 * onViewCreated wires the views and asks for the categories. The presenter then calls
 * showCategories, which selects a category and asks for its books, and showBooks fills the grid.
 * selectedIndex is shared with the adapters and listeners, and the categories and books lists are
 * the very lists the adapters display.
 */
package com.garrorex.yueya.market.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.SlidingMenu;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.market.category.age.AgeCategoryPage;
import com.garrorex.yueya.market.category.promotion.PromotionCategoryPage;
import com.garrorex.yueya.market.category.subject.SubjectCategoryPage;

import java.util.ArrayList;

import kale.adapter.CommonRcvAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 书城-分类-子分类。
 * 1. 显示某一种分类（宣传，年龄，主题）。
 * 2. 子分类下拉式菜单
 * 3. 书籍列表根据子分类筛选，滑到底部时加载更多
 */
@SuppressWarnings("WeakerAccess")
@ContentView(R.layout.fragment_sub_category)
public final class SubCategoryFragment extends BaseFragment implements CategoryDataView {
    protected BaseAdapter conditionAdapter;

    protected CategoryBookPresenter presenter;
    /**
     * This same list object backs ConditionAdapter, so it is only cleared and refilled here, never
     * replaced.
     */
    protected ArrayList<CategoryItem> categories = new ArrayList<>();
    @ViewInject(R.id.lsv_loadingStatus)
    private LoadStatusView statusView;

    //选中一个条件，在menu关闭时更新在tab上展示
    protected int selectedIndex;

    //Drop Down Menu (Sliding Menu)
    @ViewInject(R.id.slm)
    SlidingMenu slidingMenu;

    @ViewInject(R.id.lv_conditions)
    private ListView conditionList;

    private CommonRcvAdapter<Book> bookAdapter;
    @ViewInject(R.id.rv_books)
    private RecyclerView bookList;
    /**
     * Backs the book grid's adapter; showBooks and item clicks refill this same list.
     */
    private ArrayList<Book> books = new ArrayList<>();
    CategoryType type;
    /**
     * Set by the parent fragment after creation and after recreation; it may be null, which
     * SlidingMenuListener checks.
     */
    CategoryTabListener listener;
    /**
     * Set when the category changes, so that the next delivered page scrolls the grid back to the
     * top once.
     */
    private boolean pendingScrollToTop;

    public SubCategoryFragment() {
    }

    /**
     * The type is stored in the bundle under "type", which onCreate reads back.
     */
    public static SubCategoryFragment newInstance(CategoryType type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);

        SubCategoryFragment fragment = new SubCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = (CategoryType) getArguments().getSerializable("type");
        if (type != null) {
            switch (type) {
                case PROMOTION:
                    presenter = new PromotionCategoryPage(this);
                    break;
                case AGE:
                    presenter = new AgeCategoryPage(this);
                    break;
                case SUBJECT:
                    presenter = new SubjectCategoryPage(this);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusView.setOnStatusClickListener(new StatusClickListener(this));

        slidingMenu.setOnSlidingMenuListener(new SlidingMenuListener(this));

        conditionAdapter = new ConditionAdapter(this, getContext(), categories);
        conditionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        conditionList.setAdapter(conditionAdapter);

        // Three books per row; BookScrollListener casts the layout manager back to
        // GridLayoutManager, so it has to stay a grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        bookList.setLayoutManager(layoutManager);
        bookAdapter = new BookRcvAdapter(this, books);
        bookList.setAdapter(bookAdapter);

        //注册滚动监听，列表为空时先创建
        BookScrollListener scrollListener = new BookScrollListener(this);
        bookList.addOnScrollListener(scrollListener);

        // Loading starts only after the adapters exist, because the presenter's answers fill them.
        presenter.loadCategories();
    }

    @Override
    public void showCategories(ArrayList<? extends CategoryItem> data) {
        categories.clear();
        categories.addAll(data);
        if (categories.size() <= selectedIndex) {
            selectedIndex = 0;
        }
        conditionAdapter.notifyDataSetChanged();

        slidingMenu.showMenu();

        // selectedIndex survives a reload if it still fits, e.g. index 4 with 3 categories goes back
        // to 0. Books are requested only if there is a category.
        if (categories.size() > selectedIndex) {
            presenter.showCategory(selectedIndex);
        }
    }

    @Override
    public void showBooks(ArrayList<Book> data, CategoryItem category) {
        // Pages that arrive for a category that is no longer selected are ignored here. They stay
        // in the presenter's cache and show when that category is chosen again.
        if (categories.get(selectedIndex).equals(category)) {
            books.clear();
            books.addAll(data);
            bookAdapter.notifyDataSetChanged();

            // A loaded page also undoes showError, which hid the menu.
            slidingMenu.setVisibility(View.VISIBLE);
            statusView.setStatus(LoadStatusView.STATUS_GONE);

            if (pendingScrollToTop) {
                bookList.scrollToPosition(0);
                pendingScrollToTop = false;
            }
        }
    }

    @Event(value = R.id.lv_conditions, type = AdapterView.OnItemClickListener.class)
    private void onItemClickEvent(
            AdapterView<?> adapterView,
            View view,
            int position,
            long l
    ) {
        // Picking the selected row again does nothing. Otherwise the grid is emptied at once, so
        // the old category's books are not shown while the new one loads.
        if (selectedIndex != position) {
            selectedIndex = position;
            conditionAdapter.notifyDataSetChanged();

            books.clear();
            bookAdapter.notifyDataSetChanged();

            pendingScrollToTop = true;
            presenter.showCategory(selectedIndex);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The status view overlays the grid, and showBooks sets it to STATUS_GONE once data
        // arrives.
        statusView.setVisibility(View.VISIBLE);
        statusView.setStatus(LoadStatusView.STATUS_LOADING);
    }

    @Override
    public void showError() {
        super.showError();
        // The menu is hidden on failure, leaving only the retry status, whose tap
        // StatusClickListener handles.
        slidingMenu.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setStatus(LoadStatusView.STATUS_FAIL);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        statusView.setVisibility(View.VISIBLE);
        statusView.setStatus(LoadStatusView.STATUS_EMPTY);
    }
}
