/*
 * Callback for taps on views inside the guide pager.
 */
package com.garrorex.yueya;

import android.view.View;

public interface GuideClickListener {

	void onClick(View view);
}
