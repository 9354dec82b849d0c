/*
 * Shows a menu page with three sections: a link header above accessibility items, a titled utility
 * section, and a titled life-helper section. It follows the same pattern as the other menu pages.
 * The sections are built on a background thread and attached on the UI thread. Each resume also
 * rebinds the first row of the list.
 */
package com.renmerel.kit.home;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renmerel.kit.R;
import com.renmerel.kit.fragment.MenuPageFragment;
import com.renmerel.kit.home2.HomeMenuBuilder;

import java.util.LinkedList;
import java.util.List;

public class BaseInfoFragment extends MenuPageFragment {

    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before the background build posts it, for example on the first
        // resume. In that case the refresh is skipped.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Only position 0 rebinds. The link adapter is added first, so that row comes from it.
            recyclerView.getAdapter()
                    .notifyItemChanged(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.id_common_recycler_view);
        layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(1, 1, 1, 1);
            }
        });

        loadSections();
    }

    /**
     * Builds and attaches the three menu sections.
     */
    private void loadSections() {
        // Taken while attached: the sections are built from it even if the page leaves first.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List adapters = new LinkedList<>();
                // The first header uses createLinkAdapter, while the later headers use
                // createTitleAdapter.
                adapters.add(createLinkAdapter(activity.getString(R.string.home_section_base_title)));
                adapters.add(createMenuAdapter(HomeMenuBuilder.buildAccessibilityItems(activity)));

                adapters.add(createTitleAdapter(activity.getString(R.string.home_section_other_content_title)));
                adapters.add(createMenuAdapter(HomeMenuBuilder.buildUtilityItems(activity)));

                adapters.add(createTitleAdapter(activity.getString(R.string.home_section_life_helper)));
                adapters.add(createMenuAdapter(HomeMenuBuilder.buildLifeItems(activity)));

                // The adapter is created and attached on the UI thread, after the background build
                // has finished.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DelegateAdapter adapter = new DelegateAdapter(layoutManager);
                        adapter.setAdapters(adapters);
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }
}
