/*
 * Shows the first-run guide as a horizontal pager over four fixed images, with a dot indicator
 * kept in step by GuidePageScrollListener. GuideAdapter reports taps on the last page's button
 * back through GuideClickListener. That tap opens the main screen and closes the guide.
 */
package com.garrorex.yueya;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.widget.Slidedot;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity implements GuideClickListener {

    private GuideAdapter adapter;

    @ViewInject(R.id.guide_viewpager)
    RecyclerViewPager pager;

    @ViewInject(R.id.slideot)
    Slidedot dots;

    private List<Integer> imageIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageIds = new ArrayList<>();
        imageIds.add(R.drawable.bg_guide_1);
        imageIds.add(R.drawable.bg_guide_2);
        imageIds.add(R.drawable.bg_guide_3);
        imageIds.add(R.drawable.bg_guide_4);

        adapter = new GuideAdapter(this, imageIds);
        // Set before the adapter is attached, so the last page's button can call back into
        // onClick.
        adapter.listener = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false);
        pager.setLayoutManager(layoutManager);
        pager.setHasFixedSize(true);

        pager.setSinglePageFling(true);
        pager.setAdapter(adapter);
        // The scroll listener reads this activity's pager and dots fields, so both must be
        // injected before this line runs.
        pager.setOnScrollListener(new GuidePageScrollListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_go_img:
                Navigator.openMainActivity(this);
                // finish removes the guide from the back stack, so pressing back on the main
                // screen does not return here.
                finish();
                break;
        }
    }

}
