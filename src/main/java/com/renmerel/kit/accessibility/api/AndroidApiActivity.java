/*
 * Shows a list of Android API entries loaded by JsonLoader, and opens an entry's page in a web
 * view when it is tapped. onCreate copies the loaded items into the field list, hands that same
 * list object to ApiListAdapter, and binds the adapter to the common list view. The click listener
 * then looks up the tapped entry by position in the loaded list. The adapter reuses row views
 * through a ViewHolder kept in each row's tag, and refresh only sets the title text.
 */
package com.renmerel.kit.accessibility.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmerel.kit.accessibility.AppResources.Ids;
import com.renmerel.kit.accessibility.AppResources.Layouts;
import com.renmerel.kit.accessibility.AppResources.Strings;
import com.renmerel.kit.accessibility.api.model.ApiItem;
import com.renmerel.kit.accessibility.helper.JsonLoader;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.ui.system.CommonListView;
import com.renmerel.kit.library.util.SettingsLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Android Api Activity
 *
 */
public class AndroidApiActivity extends BaseTitleBarActivity{

    /**
     * Holds the rows that are shown; the adapter receives this same list object, so the activity
     * and the adapter read one shared list.
     */
    private List<ApiItem> items = new ArrayList<ApiItem>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.library_common_list);
        final List<ApiItem> apiItems = JsonLoader.loadApiItems();
        // The field list starts empty and receives exactly the loaded items, so its positions
        // match the positions in apiItems that the click handler uses.
        items.addAll(apiItems);
        ApiListAdapter apiListAdapter = new ApiListAdapter(items);
        CommonListView apiListView = (CommonListView) findViewById(Ids.id_common_list_view);
        apiListView.setAdapter(apiListAdapter);

        apiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApiItem apiItem = apiItems.get(position);
                // Taps on rows with a null or empty url do nothing, because TextUtils.isEmpty
                // treats null as empty.
                if (null != apiItem && !TextUtils.isEmpty(apiItem.url)){
                    WebShareModel webShareModel = new WebShareModel();
                    webShareModel.webTitle = apiItems.get(position).title;
                    webShareModel.webUrl = apiItems.get(position).url;
                    Intent intent = new Intent(AndroidApiActivity.this, BaseWebViewActivity.class);
                    // The web view activity receives the title and URL together in one
                    // WebShareModel under the key_share_data extra.
                    intent.putExtra("key_share_data", webShareModel);
                    SettingsLauncher.startActivitySafely(AndroidApiActivity.this, intent);
                }
            }
        });
    }

    @Override
    public void refresh() {
        setTitleText(getString(Strings.ab_title_android_api));
    }

    /**
     * Adapter for ApiListView
     *
     */
    private class ApiListAdapter extends BaseAdapter {

        private List<ApiItem> items = new ArrayList<ApiItem>();
        private LayoutInflater inflater;

        ApiListAdapter(List<ApiItem> items) {
            // Replaces the initial empty list with the caller's list instead of copying it.
            this.items = items;
            inflater = (LayoutInflater)AndroidApiActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just the positions.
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
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its five TextViews are cached in a ViewHolder tag; otherwise the cached holder is
            // reused and findViewById is skipped.
            if (convertView == null) {
                // With a null root, layout_ attributes on the item layout's root element are not
                // applied.
                convertView = inflater.inflate(Layouts.ab_android_api_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(Ids.id_android_api_name);
                holder.levelView = (TextView) convertView.findViewById(Ids.id_android_api_level);
                holder.dataView = (TextView) convertView.findViewById(Ids.id_android_api_data);
                holder.versionView = (TextView) convertView.findViewById(Ids.id_android_api_version);
                holder.versionCodeView = (TextView) convertView.findViewById(Ids.id_android_api_version_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set again on each call, because a recycled row still shows the
            // previous item's text.
            ApiItem item = items.get(position);
            holder.nameView.setText(item.title);
            holder.levelView.setText(item.level);
            holder.dataView.setText(item.data);
            holder.versionView.setText(item.version);
            holder.versionCodeView.setText(item.versionCode);

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView levelView;
            TextView dataView;
            TextView versionView;
            TextView versionCodeView;
        }
    }

}
