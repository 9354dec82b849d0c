/*
 * Shows a menu page with two titled sections: Android debug settings and device info. The section
 * adapters are built on a background thread. A DelegateAdapter is then assembled from them on the
 * UI thread and set on the recycler view. The order of the list is the order on screen, each title
 * followed by its menu.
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

public class DebugInfoFragment extends MenuPageFragment {

    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;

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
                // Every item gets a one-pixel inset on each side, which leaves thin gaps between
                // cells.
                outRect.set(1, 1, 1, 1);
            }
        });

        // Builds and attaches the menu sections.
        loadSections();
    }

    private void loadSections() {
        // Taken while attached: the sections are built from it even if the page leaves first.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each title adapter is added right before its menu adapter, so each heading sits
                // above its items.
                final List adapters = new LinkedList<>();

                adapters.add(createTitleAdapter(activity.getString(R.string.home_section_android_debug_title)));
                adapters.add(createMenuAdapter(HomeMenuBuilder.buildSettingsItems(activity)));
                adapters.add(createTitleAdapter(activity.getString(R.string.home_section_device_info_title)));
                adapters.add(createMenuAdapter(HomeMenuBuilder.buildDeviceInfoItems(activity)));

                // Creating the DelegateAdapter and setting it on the RecyclerView are posted to
                // the UI thread, because views may only be touched there.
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
