package com.renmerel.kit.activity.more;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.accessibility.reminder.ReminderPreferences;
import com.renmerel.kit.home2.AppUtils;
import com.renmerel.kit.home2.SettingPrefs;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.log.SmartLog;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.AssetUtils;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.SettingsLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseTitleBarActivity {

    /**
     * Assigned in initViews; enableIconTask and the tap listener both dereference it.
     */
    private ImageView appIcon;

    /**
     * Undoes the setEnabled(false) done after each toggle. A disabled view gets no clicks, so the
     * mode cannot be flipped again during the 3000 ms delay.
     */
    private Runnable enableIconTask = new Runnable() {
        @Override
        public void run() {
            appIcon.setEnabled(true);
        }
    };

    @Override
    public void refresh() {
        setTitleText(R.string.about_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        initAboutList();
        TextView copyright = (TextView) this.findViewById(R.id.id_about_copyright);
        copyright.setText(AppUtils.getCopyrightText(this));
    }

    private void initViews() {
        TextView appVersion = (TextView) this.findViewById(R.id.id_about_app_version);
        // Html.fromHtml means any markup inside the app_name string is rendered rather than shown
        // literally.
        String versionName = getString(R.string.app_name) + "  v1.9.0_18";
        appVersion.setText(Html.fromHtml(versionName));
        appIcon = (ImageView) this.findViewById(R.id.id_about_app_icon);
        appIcon.setOnClickListener(new View.OnClickListener() {
            // These fields belong to the listener instance, so they persist across taps.
            // clickTimes is a sliding window of the last six tap times, with the oldest at index
            // 0.
            int requiredClicks = 6;
            long[] clickTimes = new long[requiredClicks];

            @Override
            public void onClick(View v) {
                // While dev mode is on, a single tap is enough to turn it off; the six-tap window
                // is only used for turning it on.
                if (ReminderPreferences.getInstance(SettingPrefs.class).isDevMode()) {
                    ToastUtil.show(R.string.about_open_dev_closed);
                    SettingPrefs.getInstance(SettingPrefs.class).setDevMode(false);
                    EventBus.getDefault().post(new Object());
                    appIcon.setEnabled(false);
                    BaseApplication.getMainHandler().postDelayed(enableIconTask, 3000);
                } else {
                    //左移点击时间记录，末位记录本次点击时间
                    System.arraycopy(clickTimes, 1, clickTimes, 0,
                            clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    // The check passes when six taps fit within 300 * 6 = 1800 ms. Example: taps
                    // at 10000, 10300, ..., 11500 give 11500 - 10000 = 1500, so the mode turns on.
                    // If the oldest tap was at 9600, the gap is 1900 and nothing happens.
                    if (SystemClock.uptimeMillis() - clickTimes[0] <= 300 * requiredClicks) {
                        ToastUtil.show(R.string.about_open_dev_congratulations);
                        SettingPrefs.getInstance(SettingPrefs.class).setDevMode(true);
                        //通知订阅者
                        EventBus.getDefault().post(new Object());
                        appIcon.setEnabled(false);
                        BaseApplication.getMainHandler().postDelayed(enableIconTask, 3000);
                    }
                }
            }
        });
    }

    private void initAboutList() {
        // The same list feeds both the adapter and the click listener, so a clicked position maps
        // to the item shown at that row.
        final List<AboutItem> aboutItems = createContentLayout();
        final ListView listView = (ListView) this.findViewById(R.id.id_about_list_view);
        listView.setAdapter(new AboutAdapter(aboutItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the list are ignored instead of throwing on get.
                if (position >= 0 && position < aboutItems.size()) {
                    AboutItem item = aboutItems.get(position);
                    WebShareModel shareData = new WebShareModel();
                    shareData.webTitle = item.loadTitle;
                    shareData.webUrl = item.loadUrl;
                    Intent intent = new Intent(AboutActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("key_share_data", shareData);
                    SettingsLauncher.startActivitySafely(AboutActivity.this, intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a pending re-enable never touches this destroyed
        // screen's icon.
        BaseApplication.getMainHandler().removeCallbacks(enableIconTask);
        super.onDestroy();
    }

    /**
     * Expects a top-level object holding an "about" array. A missing title, loadTitle or loadUrl
     * becomes an empty string through optString. On a JSONException, such as malformed text or no
     * "about" array, the error goes to ExceptionHandler and the items parsed so far are returned,
     * possibly none. The raw text is logged first.
     */
    public List<AboutItem> createContentLayout() {
        final List<AboutItem> itemList = new ArrayList<>();
        String content = AssetUtils.readAssetText("app_about_list.json");
        SmartLog.json(content);
        try {
            JSONObject jsonObj = new JSONObject(content);
            JSONArray aboutArray = jsonObj.getJSONArray("about");
            for (int i = 0; i < aboutArray.length(); i++) {
                JSONObject jsonItem = aboutArray.getJSONObject(i);
                AboutItem item = new AboutItem();
                item.title = jsonItem.optString("title");
                item.loadTitle = jsonItem.optString("loadTitle");
                item.loadUrl = jsonItem.optString("loadUrl");
                itemList.add(item);
            }
        } catch (JSONException e) {
            ExceptionHandler.handleException(e);
        }
        return itemList;
    }

    /**
     * Plain holder filled only by createContentLayout; title is shown in the list, while loadTitle
     * and loadUrl are passed to the web view.
     */
    public class AboutItem {

        String title;

        String loadTitle;

        String loadUrl;
    }

    private class AboutAdapter extends BaseAdapter {

        private List<AboutItem> items = new ArrayList<>();

        private LayoutInflater inflater;

        /**
         * Copies the given items into the adapter's own list. Null or empty input leaves it empty,
         * so getCount returns 0.
         */
        AboutAdapter(List<AboutItem> items) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (null != items && !items.isEmpty()) {
                this.items.clear();
                this.items.addAll(items);
            }
        }

        @Override
        public long getItemId(int position) {
            // The list is fixed after construction, so the position serves as the row id.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the TextView cached in the tag holder, so only new rows are
            // inflated and searched with findViewById.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_about_single_text, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.id_about_single_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AboutItem item = items.get(position);
            holder.titleView.setText(item.title);
            return convertView;
        }

        class ViewHolder {

            TextView titleView;
        }
    }
}
