/*
 * Shows one of three panels for a load: a loading hint, a result panel for empty or failed loads,
 * or nothing. Attribute-supplied drawables and texts are read once in the constructor. setStatus
 * stores a status code, and refresh hides both panels before turning on the one that matches. The
 * option button's clicks go through LoadStatusClickListener, which reads the package-private
 * listener and status fields directly.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrorex.yueya.R;
import com.garrorex.yueya.Styleable;

/**
 * 加载状态显示面板(有内容，无内容，失败，加载中)
 *
 */

public class LoadStatusView extends FrameLayout {
    //加载中
    private LinearLayout loadingLayout;
    //结果显示
    private LinearLayout resultLayout;
    private TextView loadingTextView;
    //图标
    public ImageView statusImage;
    //描述
    private TextView descriptionView;
    //操作
    private TextView optionView;

    /**
     * Kept to load the fallback drawables in refresh.
     */
    private Context context;

    /**
     * Package-private so LoadStatusClickListener can read it; null means option clicks are
     * ignored.
     */
    OnStatusClickListener statusClickListener;

    /**
     * Starts as loading, so the first refresh from the constructor shows the loading panel.
     */
    int status = STATUS_LOADING;

    /**
     * Each of these comes from the XML attributes and may be null; refresh treats null as a
     * built-in fallback icon, keeping the current text, or hiding the option button.
     */
    private String loadingHint;
    private Drawable failDrawable;
    private String failText;
    private String failOption;
    private Drawable emptyDrawable;
    private String emptyText;
    private String emptyOption;

    public LoadStatusView(Context context) {
        this(context, null);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray attributes = null;
        try {
            // Read before the refresh at the end of the constructor, which uses these values
            // straight away.
            attributes = context.obtainStyledAttributes(attrs, Styleable.LoadStatusView);
            emptyDrawable = attributes.getDrawable(Styleable.LoadStatusView_emptyDrawable);
            failDrawable = attributes.getDrawable(Styleable.LoadStatusView_failDrawable);
            emptyText = attributes.getString(Styleable.LoadStatusView_emptyText);
            failText = attributes.getString(Styleable.LoadStatusView_failText);
            loadingHint = attributes.getString(Styleable.LoadStatusView_loadingHint);
            emptyOption = attributes.getString(Styleable.LoadStatusView_emptyOption);
            failOption = attributes.getString(Styleable.LoadStatusView_failOption);
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }

        inflate(context, R.layout.view_load_status, this);
        resultLayout = (LinearLayout) findViewById(R.id.load_result_lay);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_lay);
        statusImage = (ImageView) findViewById(R.id.loadstatus_img);
        descriptionView = (TextView) findViewById(R.id.loadstatus_descri);
        optionView = (TextView) findViewById(R.id.loadstatus_option);
        loadingTextView = (TextView) findViewById(R.id.loading_text);
        // The listener holds this view and reads its status on every click, so one instance serves
        // all states.
        optionView.setOnClickListener(new LoadStatusClickListener(this));
        refresh();
    }

    /**
     * Hides both panels but not the view itself; refresh calls it first so that at most one panel
     * is visible afterwards.
     */
    public final void hideLayouts() {
        resultLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Status codes accepted by setStatus; a value outside 0 to 3 only hides both panels and leaves
     * the view's own visibility as it was.
     */
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_GONE = 3;

    /**
     * Refreshes even when the status is unchanged, re-applying the current state's icon and texts.
     */
    public void setStatus(int status) {
        this.status = status;
        refresh();
    }

    public int getStatus() {
        return status;
    }

    private void refresh() {
        hideLayouts();
        switch (status) {
            case STATUS_LOADING:
                //加载中
                this.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                // With no hint attribute, the loading text keeps whatever the layout gave it.
                if (loadingHint != null) {
                    loadingTextView.setText(loadingHint);
                }
                break;
            case STATUS_FAIL:
                //加载结果面板,失败
                this.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
                if (failDrawable != null) {
                    statusImage.setImageDrawable(failDrawable);
                } else {
                    statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_loadfail));
                }
                // Without a fail text, the description keeps whatever text it last showed.
                if (failText != null) {
                    descriptionView.setText(failText);
                }
                if (failOption != null) {
                    optionView.setVisibility(View.VISIBLE);
                    optionView.setText(failOption);
                } else {
                    // Without a fail option text the button is hidden, not left with the empty
                    // state's text.
                    optionView.setVisibility(View.GONE);
                }
                break;
            case STATUS_EMPTY:
                //加载结果面板,空
                this.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
                if (emptyDrawable != null) {
                    statusImage.setImageDrawable(emptyDrawable);
                } else {
                    statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_empty_conetnt));
                }
                if (emptyText != null) {
                    descriptionView.setText(emptyText);
                }
                if (emptyOption != null) {
                    optionView.setVisibility(View.VISIBLE);
                    optionView.setText(emptyOption);
                } else {
                    optionView.setVisibility(View.GONE);
                }
                break;
            case STATUS_GONE:
                // Only the view itself is hidden here; both panels were already hidden by
                // hideLayouts above.
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A replacement takes effect on the next click, since LoadStatusClickListener reads this field
     * each time.
     */
    public void setOnStatusClickListener(OnStatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
}
