/*
 * Draws a thin divider below each child of a RecyclerView and reserves room for it. The
 * constructors pick the drawable and its thickness, and getItemOffsets adds dividerHeight of
 * bottom space to every item. onDraw then paints the divider into that space, inset by the public
 * leftOffset and rightOffset fields. Callers may change those fields at any time; the new values
 * apply on the next draw.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrorex.yueya.R;

/**
 * 设置RecyclerView样式的饰物类
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Single-entry attribute set, used to read the theme's list divider drawable at index 0.
	 */
	private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

	/**divider之前的偏移量*/
	public int leftOffset;
	/**divider之后的偏移量*/
	public int rightOffset;

	private Drawable divider;
	private Paint dividerPaint;
	/**
	 * Thickness in pixels of both the reserved gap and the painted band. It stays 1 unless the
	 * byte constructor replaces it with the drawable's intrinsic height.
	 */
	private int dividerHeight = 1;
	private int orientation = LinearLayoutManager.VERTICAL;

	public boolean skipFirst; // 跳过线性布局的第一个元素

	public DividerItemDecoration(Context context) {
		final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
		divider = styledAttributes.getDrawable(0);
		styledAttributes.recycle();
	}

	/**
	 * The byte argument is not read; it only selects this overload. This overload replaces the
	 * theme divider with bg_diver and uses that drawable's intrinsic height as the thickness.
	 */
	public DividerItemDecoration(Context context, byte unused) {
		this(context);
		divider = ContextCompat.getDrawable(context, R.drawable.bg_diver);
		dividerHeight = divider.getIntrinsicHeight();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Every item gets dividerHeight at the bottom, including the first one even when skipFirst
		// is set, so spacing stays the same whether or not a line is drawn there.
		outRect.set(0, 0, 0, dividerHeight);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);

		if (orientation == LinearLayoutManager.VERTICAL) {
			// Example: paddingLeft 16, leftOffset 32, measured width 720, paddingRight 16 and
			// rightOffset 0 give a band from x 48 to x 704.
			final int left = parent.getPaddingLeft() + leftOffset;
			final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - rightOffset;
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// i counts the currently attached children, so this skips whichever child sits at
				// index 0 in the layout right now.
				if (skipFirst && i == 0) continue;

				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// The band starts just below the child's bottom margin. With bottom 200, margin 0
				// and dividerHeight 2 it covers y 200 to 202, inside the space reserved by
				// getItemOffsets.
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + dividerHeight;

				if (divider != null) {
					divider.setBounds(left, top, right, bottom);
					divider.draw(c);
				}
				if (dividerPaint != null) {
					c.drawRect(left, top, right, bottom, dividerPaint);
				}
			}
		} else {
			final int top = parent.getPaddingTop() + leftOffset;
			final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - rightOffset;
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (skipFirst && i == 0) continue;

				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int left = child.getRight() + params.rightMargin;
				final int right = left + dividerHeight;

				if (divider != null) {
					divider.setBounds(left, top, right, bottom);
					divider.draw(c);
				}
				if (dividerPaint != null) {
					c.drawRect(left, top, right, bottom, dividerPaint);
				}
			}
		}
	}
}
