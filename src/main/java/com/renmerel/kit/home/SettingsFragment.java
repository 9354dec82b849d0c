/*
 * Shows a menu page with three sections: Android dev items, home settings, and a banner. Tapping
 * the banner opens CooperationActivity with the tapped position and its title. The sections are
 * built on a background thread and attached through a DelegateAdapter on the UI thread, as on the
 * other menu pages.
 */
package com.renmerel.kit.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.greenrobot.event.EventBus;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renmerel.kit.R;
import com.renmerel.kit.activity.more.CooperationActivity;
import com.renmerel.kit.fragment.MenuPageFragment;
import com.renmerel.kit.home2.HomeMenuBuilder;
import com.renmerel.kit.library.banner.listener.BannerClickListener;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SettingsFragment extends MenuPageFragment {

    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
     * Builds and attaches the menu and banner sections.
     */
    private void loadSections() {
        // Taken while attached: the sections are built from it even if the page leaves first.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List adapters = new LinkedList<>();

                adapters.add(createTitleAdapter(activity.getString(R.string.home_section_android_title)));
                adapters.add(createMenuAdapter(HomeMenuBuilder.buildDevItems(activity)));
                adapters.add(createTitleAdapter(activity.getString(R.string.home_section_setting_title)));
                adapters.add(createMenuAdapter(HomeMenuBuilder.buildHomeItems(activity)));

                adapters.add(createTitleAdapter(activity.getString(R.string.home_section_setting_banner)));
                // The URLs and titles are read from two separate arrays and matched by position. A
                // tapped index beyond the titles list would make titles.get throw
                // IndexOutOfBoundsException.
                final List<String> urls = Arrays.asList(activity.getResources().getStringArray(R.array.HomeBannerUrl));
                final List<String> titles = Arrays.asList(activity.getResources().getStringArray(R.array.HomeBannerTitle));
                adapters.add(createBannerAdapter(urls, titles, new BannerClickListener() {
                    @Override
                    public void onBannerClick(int pos) {
                        // The banner tap can arrive after the fragment is detached, when
                        // getActivity returns null; then nothing starts.
                        Activity activity = getActivity();
                        if (activity != null) {
                            Intent intent = new Intent(activity, CooperationActivity.class);
                            // The tapped position and its title travel as extras, under the keys
                            // "fragment_index" and "fragment_title".
                            intent.putExtra("fragment_index", pos);
                            intent.putExtra("fragment_title", titles.get(pos));
                            activity.startActivity(intent);
                        }
                    }
                }));

                // The combined adapter is built and set on the UI thread, after all sections are
                // prepared.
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

    /**
     * Any event on the bus, such as About's developer-mode change, rebuilds the sections, so the
     * developer lab entry shows or goes at once.
     */
    public void onEvent(Object event) {
        if (getActivity() != null && recyclerView != null) {
            loadSections();
        }
    }
}
