// Stand-in for Kale's BottomTab library (kale.bottomtab.view.BottomTabGroup): a LinearLayout of
// BottomTabs with single selection. A click on a tab, or check(id), checks that tab, unchecks the
// previous one and reports the checked id to the OnCheckedChangeListener.
package kale.bottomtab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BottomTabGroup extends LinearLayout {

    /** Told the id of the tab that became checked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int checkedId);
    }

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            check(v.getId());
        }
    };

    public BottomTabGroup(Context context) {
        super(context);
    }

    public BottomTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof BottomTab) {
            child.setOnClickListener(tabClickListener);
            if (((BottomTab) child).isChecked()) {
                if (checkedId != View.NO_ID) {
                    setTabChecked(checkedId, false);
                }
                checkedId = child.getId();
            }
        }
        super.addView(child, index, params);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Checks the tab with this id; nothing happens if it is already the checked one. */
    public void check(int id) {
        if (id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setTabChecked(checkedId, false);
        }
        checkedId = id;
        if (id != View.NO_ID) {
            setTabChecked(id, true);
        }
        if (listener != null) {
            listener.onCheckedChanged(id);
        }
    }

    private void setTabChecked(int id, boolean checked) {
        View tab = findViewById(id);
        if (tab instanceof BottomTab) {
            ((BottomTab) tab).setChecked(checked);
        }
    }
}
