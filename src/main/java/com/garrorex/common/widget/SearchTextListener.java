/*
 * Callback that receives the query string when a search is run.
 */
package com.garrorex.common.widget;

/**
 * 搜索监听
 */
public interface SearchTextListener {
	void onSearchText(String query);
}
