/*
 * Details tab of the book page that shows the book's name, author and abstract, or a failed state
 * whose retry asks the static presenter to load again. The page hands over the book and calls
 * refreshContent once this fragment is added. A showError that arrives before then is kept in
 * errorPending and applied by refreshContent from onViewCreated.
 */
package com.garrorex.yueya.bookdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_book_detail_ext)
public final class BookExtFragment extends BaseFragment {
	@ViewInject(R.id.tv_bookName)
	private TextView bookNameView;
	@ViewInject(R.id.tv_authorName)
	private TextView authorView;
	@ViewInject(R.id.tv_abstractText)
	private TextView abstractView;
	@ViewInject(R.id.lsv_loadingStatus)
	private LoadStatusView statusView;
	@ViewInject(R.id.ll_extContainer)
	private LinearLayout extContainer;
	
	/**
	 * Set when showError arrives while isAdded() is false, so the deferred state can be applied later.
	 */
	private boolean errorPending;
	/**
	 * Set by the book page; until a book arrives it is null and the labels show empty values.
	 */
	Book book;

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		statusView.setOnStatusClickListener(new ExtStatusClickListener(this));
		refreshContent();
	}

	final void refreshContent() {
		// A deferred showError shows unless a book has been handed over since, as after a retry.
		if (errorPending && book == null) {
			showError();
		} else {
			extContainer.setVisibility(View.VISIBLE);
			statusView.setVisibility(View.GONE);

			if (book == null) {
				// With no book, each label is filled from its format string with an empty value.
				bookNameView.setText(getString(R.string.bookName, ""));
				authorView.setText(getString(R.string.authorName, ""));
				abstractView.setText(getString(R.string.abstractText, ""));
			} else {
				bookNameView.setText(getString(R.string.bookName, book.getBookName()));
				authorView.setText(getString(R.string.authorName, book.getAuthor()));
				abstractView.setText(getString(R.string.abstractText, book
						.getAbstractText()));
			}
		}
	}

	@Override
	public final void showError() {
		if (isAdded()) {
			extContainer.setVisibility(View.GONE);
			statusView.setStatus(LoadStatusView.STATUS_FAIL);
			// Applying the error clears the pending flag, so a later refresh shows the content.
			errorPending = false;
		} else {
			errorPending = true;
		}
	}

}
