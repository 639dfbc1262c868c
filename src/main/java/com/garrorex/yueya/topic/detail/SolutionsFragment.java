/*
 * Lists the topic's solutions. The adapter and layout manager are created in onCreate and attached
 * once the injected RecyclerView exists. The activity assigns solutions before adding this
 * fragment.
 */
package com.garrorex.yueya.topic.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.yueya.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_solutions)
public final class SolutionsFragment extends BaseFragment {

    @ViewInject(R.id.solutions_recyclerview)
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SolutionAdapter adapter;
    List<String> solutions;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new SolutionAdapter(getActivity());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // If solutions is still null when the view is created, the list stays empty; a value
        // assigned later is not picked up here.
        if (solutions != null) {
            adapter.setItems(solutions);
        }
    }
}
