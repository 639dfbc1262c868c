package com.garrorex.common.widget;

/**
 * 选择监听
 */
public interface SelectListener {

	/**
	 * 被选中
	 * @param selected 选中的索引
	 */
	void onSelected(int selected);
}
