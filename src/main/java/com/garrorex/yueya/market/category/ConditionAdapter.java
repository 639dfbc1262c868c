/*
 * Renders the category names in the drop-down condition list as centered rows, highlighting the
 * row at the fragment's selectedIndex.
 */
package com.garrorex.yueya.market.category;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrorex.yueya.R;

import java.util.List;

final class ConditionAdapter extends ArrayAdapter<CategoryItem> {
    final SubCategoryFragment fragment;

    ConditionAdapter(SubCategoryFragment fragment, Context context, List<CategoryItem> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);

        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses convertView when one is given, so every style property is set in
        // both branches; otherwise a recycled row could keep the highlight.
        View ret = super.getView(position, convertView, parent);
        TextView text = ((TextView) ret.findViewById(android.R.id.text1));
        text.setGravity(Gravity.CENTER);
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.autil_text_normal));
        if (position == fragment.selectedIndex) {
            ret.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            text.setTextColor(getContext().getResources().getColor(R.color.textWhite));
        } else {
            ret.setBackgroundColor(Color.TRANSPARENT);
            text.setTextColor(getContext().getResources().getColor(R.color.textPrimary));
        }
        return ret;
    }
}
