// Stand-in for Kale's BottomTab library (kale.bottomtab.view.BottomTab): one tab of a
// BottomTabGroup, built from the layout LayoutIds.bottom_tab_main (icon TabIds.tab_icon, title
// TabIds.tab_title, badge TabIds.tab_hint) and styled by the BottomTab attributes. When checked it
// adds state_checked to its drawable state, which the icon and title share (duplicateParentState),
// so selector drawables and colors follow the selection.
package kale.bottomtab.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kale.resources.BottomTabStyleable;
import kale.resources.LayoutIds;
import kale.resources.TabIds;

public class BottomTab extends RelativeLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.bottom_tab_main, this, true);
        setGravity(Gravity.CENTER);
        setIgnoreGravity(TabIds.tab_hint);
        setClickable(true);

        ImageView icon = (ImageView) findViewById(TabIds.tab_icon);
        TextView title = (TextView) findViewById(TabIds.tab_title);
        TextView hint = (TextView) findViewById(TabIds.tab_hint);

        TypedArray a = context.obtainStyledAttributes(attrs, BottomTabStyleable.BottomTab);
        Drawable drawableTop = a.getDrawable(BottomTabStyleable.BottomTab_drawableTop);
        if (drawableTop != null) {
            icon.setImageDrawable(drawableTop);
        }
        title.setText(a.getText(BottomTabStyleable.BottomTab_tabText));
        ColorStateList tabTextColor = a.getColorStateList(BottomTabStyleable.BottomTab_tabTextColor);
        if (tabTextColor != null) {
            title.setTextColor(tabTextColor);
        }
        int tabTextSize = a.getDimensionPixelSize(BottomTabStyleable.BottomTab_tabTextSize, -1);
        if (tabTextSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }
        int verticalSpace = a.getDimensionPixelSize(BottomTabStyleable.BottomTab_verticalSpace, 0);
        ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin = verticalSpace;

        hint.setText(a.getText(BottomTabStyleable.BottomTab_hintText));
        ColorStateList hintTextColor = a.getColorStateList(BottomTabStyleable.BottomTab_hintTextColor);
        if (hintTextColor != null) {
            hint.setTextColor(hintTextColor);
        }
        int hintTextSize = a.getDimensionPixelSize(BottomTabStyleable.BottomTab_hintTextSize, -1);
        if (hintTextSize > 0) {
            hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        }
        Drawable hintBackground = a.getDrawable(BottomTabStyleable.BottomTab_hintTextBackground);
        if (hintBackground != null) {
            hint.setBackgroundDrawable(hintBackground);
        }
        hint.setVisibility(a.getBoolean(BottomTabStyleable.BottomTab_hintEnable, false)
                ? VISIBLE : GONE);
        a.recycle();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
