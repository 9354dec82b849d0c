/*
 * Walks every home tab in order, builds a text outline of what each one shows, and prints it to
 * standard output. Tabs after the first are single lists reached through HomeScreens.tab. The
 * first tab nests a second pager of roles, so each role page is selected and its child fragment is
 * looked up by tag before its list is read. The private print method sorts each bound row by the
 * views it holds.
 */
package com.renmerel.kit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start command (README): runs the app from its launcher under Robolectric and prints what the
 * home screen shows, the tab titles and each tab's sections and entries. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

    @Test
    public void print() throws InterruptedException {
        HomeActivity home = HomeScreens.launch();
        ViewPager pager = home.findViewById(R.id.id_home_view_pager);
        String[] tabs = home.getResources().getStringArray(R.array.ItemHomeTab);
        StringBuilder out = new StringBuilder("\n=== " + home.getString(R.string.app_name) + " ===\n");
        for (int tab = 0; tab < tabs.length; tab++) {
            out.append("\n[").append(tabs[tab]).append("]\n");
            if (tab > 0) {
                print(HomeScreens.tab(home, tab), out, "  ");
                continue;
            }
            // Selecting without smooth scroll and then idling lets the pager attach the page's
            // fragment, so the tag lookup that follows finds it.
            pager.setCurrentItem(0, false);
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags each page fragment as android:switcher:<pager
            // id>:<position>, for both the outer and the nested pager.
            Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_home_view_pager + ":0");
            ViewPager roles = page.getView().findViewById(R.id.id_sliding_view_pager);
            for (int role = 0; role < roles.getAdapter().getCount(); role++) {
                roles.setCurrentItem(role, false);
                shadowOf(Looper.getMainLooper()).idle();
                out.append("  ").append(roles.getAdapter().getPageTitle(role)).append(":");
                print(HomeScreens.list(page.getChildFragmentManager().findFragmentByTag(
                        "android:switcher:" + R.id.id_sliding_view_pager + ":" + role)), out, "    ");
            }
        }
        System.out.println(out);
    }

    /**
     * Row kinds are tested in this order. A row holding the item text view prints as an entry. A
     * banner prints the banner title array rather than its own texts. A bare TextView, or a row
     * with a section title, starts a new block. Any other row prints all its texts joined by bars.
     */
    private static void print(RecyclerView list, StringBuilder out, String indent) {
        for (View row : HomeScreens.rows(list)) {
            List<String> texts = HomeScreens.texts(row);
            if (row.findViewById(R.id.id_section_item_text_view) != null) {
                out.append(indent).append("  - ").append(texts.get(0)).append('\n');
            } else if (row.findViewById(R.id.id_section_banner_view) != null) {
                out.append(indent).append("  (banner) ").append(String.join(" | ",
                        row.getResources().getStringArray(R.array.HomeBannerTitle))).append('\n');
            } else if (row instanceof TextView || row.findViewById(R.id.id_section_title_text_view) != null) {
                out.append('\n').append(indent).append(texts.get(0)).append('\n');
            } else {
                out.append(indent).append("  ").append(String.join(" | ", texts)).append('\n');
            }
        }
    }
}
