package com.renmerel.kit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: starts the app from its launcher as Android does, and reads and taps the rows the
 * home tabs' lists hold (each row is created and bound by the list's own adapter).
 */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** The launcher screen, then the home screen it opens after the splash delay. */
    public static HomeActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Turns the home pager to this tab and returns the tab's list once it is built. */
    public static RecyclerView tab(HomeActivity home, int index) throws InterruptedException {
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.id_home_view_pager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return list(home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_home_view_pager + ":" + index));
    }

    /** The list of a fragment once its background build has posted the adapter. */
    public static RecyclerView list(Fragment fragment) throws InterruptedException {
        RecyclerView list = fragment.getView().findViewById(R.id.id_common_recycler_view);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** Each row of the list, created and bound by its adapter. */
    @SuppressWarnings("unchecked")
    public static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        ViewGroup parent = new FrameLayout(list.getContext());
        List<View> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The texts a row shows: a section title, a menu entry's label, or the link tags. */
    public static List<String> texts(View row) {
        List<String> texts = new ArrayList<>();
        if (row instanceof TextView) {
            texts.add(((TextView) row).getText().toString());
        } else if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) row).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks button index of the NormalDialog on screen, counted from the left. */
    public static void clickDialogButton(int index) {
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(2);
        buttons.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the menu entry with this label. */
    public static void tap(RecyclerView list, String label) {
        for (View row : rows(list)) {
            View entry = row.findViewById(R.id.id_section_item_linear_layout);
            if (entry != null && label.equals(((TextView) row.findViewById(R.id.id_section_item_text_view)).getText().toString())) {
                entry.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }
}
