/*
 * A search box that tracks its trimmed text as the keyword and shows a clear button while any text
 * is present. It drops focus to a hint icon when hidden or when back is pressed. afterTextChanged
 * is the one place the keyword is updated; search hands that keyword to the listener and hides the
 * keyboard when it has content. The clear button empties the field, which in turn runs
 * afterTextChanged.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrorex.yueya.R;

/**
 * 搜索编辑框
 *
 */

public class SearchEditView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private EditText inputEdit;
    private ImageButton clearButton;
    SearchTextListener searchListener;
    /**
     * Null until the first text change; after that, the trimmed current text.
     */
    String keyword;

    /**
     * 通知搜索监听，关键字非空时收起键盘
     */
    void search() {
        if (searchListener != null) {
            String query = keyword;
            searchListener.onSearchText(query);
            // The listener is told even for an empty keyword; only the keyboard step depends on
            // it.
            if (!TextUtils.isEmpty(query)) {
                hideKeyboard();
            }
        }
    }

    public SearchEditView(Context context) {
        this(context, null);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_search, this, true);
        inputEdit = (EditText) findViewById(R.id.searchView_input_et);
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnEditorActionListener(new SearchEditActionListener(this));
        clearButton = (ImageButton) findViewById(R.id.searchView_clear_ib);
        clearButton.setOnClickListener(this);
    }

    public void setOnSearchViewListener(SearchTextListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSearchHint(String hint) {
        inputEdit.setHint(hint);
    }

    /**
     * Replaces the internal editor action listener installed in the constructor, since the edit
     * text holds only one.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        inputEdit.setOnEditorActionListener(editorActionListener);
    }

    /**
     * 重置焦点到提示图标上
     */
    private void resetFocus() {
        inputEdit.clearFocus();
        findViewById(R.id.searchView_hint_iv).requestFocus();
    }

    public void setText(CharSequence query) {
        // Null is ignored and leaves the current text in place.
        if (query != null) {
            inputEdit.setText(query);
        }
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A view declared hidden gets this call from the super constructor on older systems,
        // before inputEdit exists.
        if (visibility != View.VISIBLE && inputEdit != null) {
            resetFocus();
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(@NonNull KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back resets focus before the input method sees the key, and the event is still
            // passed on.
            resetFocus();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        // Visibility tests the untrimmed text, so all-space input shows the clear button while the
        // keyword is empty.
        if (!TextUtils.isEmpty(s.toString())) {
            clearButton.setVisibility(VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            clearButton.setVisibility(INVISIBLE);
        }
        keyword = query;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchView_clear_ib:
                // Clearing fires afterTextChanged, which resets the keyword to empty and hides
                // this button.
                inputEdit.setText("");
                break;
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters already on the field with this one length limit.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        // After hiding the keyboard, focus also leaves the edit text.
        resetFocus();
    }
}
