/*
 * Tests the bookstore, MarketActivity. Its promotion, age and subject tabs each show a
 * SubCategoryFragment with a list of conditions and a grid of books, and a search screen lists hot
 * books and searches by key. The static helpers openMarket, bookPage and shownPage are shared with
 * the book page and player tests, which reach a book page through a bookstore cell. Every expected
 * count comes from the stub server's data; tearDown stops the server and resets app statics so
 * each test sees it unchanged.
 */
package com.garrorex.yueya.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.market.category.SubCategoryFragment;
import com.garrorex.yueya.market.search.SearchFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    @Before
    public void setUp() {
        Server.start();
        AppHost.bindServices();
    }

    /** Leaves no changed backend data or player state to later test classes. */
    @After
    public void tearDown() throws Exception {
        Server.stop();
        AppHost.resetStatics();
    }

    /** Opens the bookstore from the shelf tab's bookstore button. */
    public static MarketActivity openMarket() {
        // Builds a fresh MainActivity on every call, so each caller gets its own main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_shelf).performClick();
        // The shelf tab's content, which holds the bookstore button, exists only after the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.toBooksCity).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent's target is checked before the activity is built, so a wrong target fails
        // here with a clear message.
        assertEquals(MarketActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MarketActivity.class, next).setup().get();
    }

    /** The intent that a book cell of the bookstore's first category starts. */
    public static Intent bookPage(MarketActivity market, int cell) {
        // The grid fills asynchronously, so the wait is for at least cell + 1 children; cell 1,
        // for example, needs two.
        RecyclerView grid = shownPage(market).getView().findViewById(R.id.rv_books);
        AppHost.idleUntil(() -> grid.getChildCount() > cell);
        grid.getChildAt(cell).performClick();
        // Only the started intent is returned; the caller builds the book page from it.
        return shadowOf(market).getNextStartedActivity();
    }

    /**
     * Walks the child fragments of the market's first fragment and returns the one that is not
     * hidden, or null when all are hidden.
     */
    static SubCategoryFragment shownPage(MarketActivity market) {
        SubCategoryFragment shown = null;
        for (android.support.v4.app.Fragment f : market.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // A second visible page fails here, so every tab switch must leave at most one
                // page shown.
                assertEquals(null, shown);
                shown = (SubCategoryFragment) f;
            }
        }
        return shown;
    }

    @Test
    public void promotionCategoryBooksLoadPageByPageAndOpenTheBookPage() {
        MarketActivity market = openMarket();
        SubCategoryFragment page = shownPage(market);
        ListView conditions = page.getView().findViewById(R.id.lv_conditions);
        RecyclerView grid = page.getView().findViewById(R.id.rv_books);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // Before any tab switch there is exactly one category page.
        assertEquals(1, market.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size());
        assertEquals(3, conditions.getAdapter().getCount());
        // The first condition's first page holds ten books.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("新书上架", conditions.getAdapter().getItem(0).toString());

        // Position and id 1 pick the second condition, whose books total 13.
        conditions.performItemClick(null, 1, 1);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(13, grid.getAdapter().getItemCount());
        // Scrolling far past the end asks for another page. None is left, so the nomore toast
        // appears and the count stays at 13.
        grid.scrollBy(0, 100000);
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(market.getString(R.string.nomore), ShadowToast.getTextOfLatestToast());
        assertEquals(13, grid.getAdapter().getItemCount());

        View cell = grid.getChildAt(0);
        cell.performClick();
        Intent detail = shadowOf(market).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), detail.getComponent().getClassName());
        // The book page receives the tapped cell's Book, and its id must match the one in the
        // fragment_data bundle.
        assertEquals(((Book) cell.getTag()).getBookId(),
                ((Book) detail.getBundleExtra("fragment_data").getParcelable("book")).getBookId());
    }

    @Test
    public void aConditionSeenBeforeShowsItsBooksFromTheTop() {
        SubCategoryFragment page = shownPage(openMarket());
        ListView conditions = page.getView().findViewById(R.id.lv_conditions);
        RecyclerView grid = page.getView().findViewById(R.id.rv_books);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        conditions.performItemClick(null, 1, 1);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // Scrolls near the end of the second condition's 13 books before returning to the first
        // condition.
        grid.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        conditions.performItemClick(null, 0, 0); // loaded already
        shadowOf(Looper.getMainLooper()).idle();
        // The first laid-out child must be adapter position 0: a condition loaded before is shown
        // from its top, not at the other condition's scroll offset.
        assertEquals(0, grid.getChildAdapterPosition(grid.getChildAt(0)));
    }

    @Test
    public void ageTabShowsTheFourRangesAndTheBooksOfTheChosenOne() {
        MarketActivity market = openMarket();
        market.findViewById(R.id.rb_ageTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SubCategoryFragment page = shownPage(market);
        ListView conditions = page.getView().findViewById(R.id.lv_conditions);
        RecyclerView grid = page.getView().findViewById(R.id.rv_books);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(4, conditions.getAdapter().getCount());
        assertEquals("0-2岁", conditions.getAdapter().getItem(0).toString());
        // The first age range holds 7 books; position 3 picks the fourth range, which holds 8.
        assertEquals(7, grid.getAdapter().getItemCount());
        conditions.performItemClick(null, 3, 3);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    @Test
    public void aTabOpenedBeforeTheScreenIsRecreatedStillShowsTheChosenConditionOnIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_shelf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.toBooksCity).performClick();
        ActivityController<MarketActivity> controller =
                Robolectric.buildActivity(MarketActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The age tab is opened, then the promotion tab, so the age page exists but is hidden when
        // the activity is recreated.
        controller.get().findViewById(R.id.rb_ageTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.rb_promotionTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate builds a new MarketActivity; from here on the views must be taken from
        // controller.get(), not from the old instance.
        controller.recreate();
        MarketActivity market = controller.get();
        market.findViewById(R.id.rb_ageTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SubCategoryFragment page = shownPage(market);
        RecyclerView grid = page.getView().findViewById(R.id.rv_books);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        ((ListView) page.getView().findViewById(R.id.lv_conditions)).performItemClick(null, 3, 3);
        // Waits for exactly 8 books, the fourth range's count, so the grid is known to show the
        // new condition and not the first range's 7.
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() == 8);
        grid.smoothScrollBy(0, 50); // the menu closes when the grid stops scrolling
        AppHost.idleUntil(() -> grid.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // The age tab's label takes the chosen range's text, here that of the fourth range.
        assertEquals("6-8岁", ((TextView) market.findViewById(R.id.rb_ageTab)).getText().toString());
    }

    @Test
    public void subjectTabShowsTheSubjectsAndTheBooksOfTheChosenOne() {
        MarketActivity market = openMarket();
        market.findViewById(R.id.rb_subjectTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SubCategoryFragment page = shownPage(market);
        ListView conditions = page.getView().findViewById(R.id.lv_conditions);
        RecyclerView grid = page.getView().findViewById(R.id.rv_books);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(5, conditions.getAdapter().getCount());
        assertEquals("动物", conditions.getAdapter().getItem(0).toString());
        assertEquals(7, grid.getAdapter().getItemCount());
    }

    private static FragmentHolderActivity openSearch() {
        MarketActivity market = openMarket();
        market.findViewById(R.id.ll_searchView).performClick();
        Intent next = shadowOf(market).getNextStartedActivity();
        // The search button's intent names the fragment class under fragment_type, and
        // FragmentHolderActivity hosts that fragment.
        assertEquals(SearchFragment.class, next.getSerializableExtra("fragment_type"));
        return Robolectric.buildActivity(FragmentHolderActivity.class, next).setup().get();
    }

    @Test
    public void theSearchScreenShowsTheHotBooks() {
        FragmentHolderActivity search = openSearch();
        RecyclerView grid = search.findViewById(R.id.rv_books);
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // Nine hot books are served before any key is entered.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void aKeySearchesAndShowsTheResultsOrTheEmptyState() {
        FragmentHolderActivity search = openSearch();
        RecyclerView grid = search.findViewById(R.id.rv_books);
        LoadStatusView status = search.findViewById(R.id.lsv_loadingStatus);
        EditText input = search.findViewById(R.id.searchView_input_et);
        // A 20-character key is cut to 16, so the input never holds more than 16 characters.
        input.setText("12345678901234567890");
        assertEquals(16, input.getText().length());
        input.setText("兔");
        search.findViewById(R.id.tv_search).performClick();
        // A matching key brings the status view to a state the test waits for, then shows two
        // books; an unmatched key leads to a different state and hides the grid.
        AppHost.idleUntil(() -> status.getStatus() == 3);
        assertEquals(2, grid.getAdapter().getItemCount());
        TextView name = grid.getChildAt(0).findViewById(R.id.tv_bookName);
        assertTrue(name.getText().toString().contains("兔"));

        input.setText("没有这本书");
        search.findViewById(R.id.tv_search).performClick();
        AppHost.idleUntil(() -> status.getStatus() == 1);
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void anEmptyKeyIsRefusedAndAFailedSearchRetriesWithTheSameKey() {
        FragmentHolderActivity search = openSearch();
        LoadStatusView status = search.findViewById(R.id.lsv_loadingStatus);
        // Searching with the field empty shows the marketSearchTip toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals(search.getString(R.string.marketSearchTip), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.searchView_input_et)).setText("兔");
        Server.stop();
        search.findViewById(R.id.tv_search).performClick();
        AppHost.idleUntil(() -> status.getStatus() == 2);
        Server.start();
        ((EditText) search.findViewById(R.id.searchView_input_et)).setText("");
        search.findViewById(R.id.loadstatus_option).performClick();
        AppHost.idleUntil(() -> status.getStatus() == 3);
        RecyclerView grid = search.findViewById(R.id.rv_books);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
