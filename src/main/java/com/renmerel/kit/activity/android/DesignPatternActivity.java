/*
 * Shows a list read from the android_design.json asset that mixes section headers with link rows,
 * and opens a link row's page in BaseWebViewActivity when tapped. createContentLayout fills the
 * shared items list before the adapter and click listener are attached, and both read that same
 * list. A row counts as a header when its "loadUrl" is empty or missing; it is drawn larger and
 * centred, and taps on it are ignored.
 */
package com.renmerel.kit.activity.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.ui.system.CommonListView;
import com.renmerel.kit.library.util.AssetUtils;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ScreenUtils;
import com.renmerel.kit.library.util.SettingsLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DesignPatternActivity extends BaseTitleBarActivity {

    /**
     * Filled once in onCreate and handed by reference to PatternAdapter, so the adapter shows
     * exactly what createContentLayout added.
     */
    private List<PatternItem> items = new ArrayList<>();

    @Override
    public void refresh() {
        setTitleText(R.string.design_pattern_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_common_list);
        // Runs before setAdapter, so the list is complete on first draw and no
        // notifyDataSetChanged call is needed.
        createContentLayout();
        PatternAdapter adapter = new PatternAdapter(items);
        CommonListView listView = (CommonListView) findViewById(R.id.id_common_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions outside the loaded items are ignored rather than indexed.
                if (i < 0 || i >= items.size())
                    return;
                PatternItem item = items.get(i);
                // Header rows have an empty url, so tapping them opens nothing.
                if (!TextUtils.isEmpty(item.url)) {
                    // Wraps the row's title and url in a WebShareModel and launches
                    // BaseWebViewActivity with it under the "key_share_data" extra.
                    WebShareModel shareModel = new WebShareModel();
                    shareModel.webTitle = item.title;
                    shareModel.webUrl = item.url;
                    Intent intent = new Intent(DesignPatternActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("key_share_data", shareModel);
                    SettingsLauncher.startActivitySafely(DesignPatternActivity.this, intent);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    private void createContentLayout() {
        String jsonContent = AssetUtils.readAssetText("android_design.json");
        try {
            // Expects a top-level object whose "list" array holds objects with "title" and
            // "loadUrl". If the text does not parse, the JSONException goes to ExceptionHandler
            // and the list stays empty.
            JSONArray array = new JSONObject(jsonContent).optJSONArray("list");
            for (int i=0; i<array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                PatternItem patternItem = new PatternItem();
                patternItem.title = item.optString("title");
                // optString yields "" for a missing key, and that is what marks an entry as a
                // header. For example, {"title":"A"} becomes a header, while an entry that also
                // has a loadUrl becomes a link.
                patternItem.url = item.optString("loadUrl");
                items.add(patternItem);
            }
        } catch (JSONException e) {
            ExceptionHandler.handleException(e);
        }
    }

    private class PatternItem {
        String title;
        String url;
    }

    private class PatternAdapter extends BaseAdapter {

        private List<PatternItem> items;
        /**
         * Created when the adapter is built in onCreate, after super.onCreate, from the outer
         * activity's context.
         */
        private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PatternAdapter(List<PatternItem> items) {
            this.items = items;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PatternViewHolder viewHolder;
            // View-holder reuse: a row is inflated and its TextView cached in the tag only when no
            // recycled view is offered.
            if (view == null) {
                view = inflater.inflate(R.layout.item_about_single_text, null);
                viewHolder = new PatternViewHolder();
                viewHolder.textView = (TextView) view.findViewById(R.id.id_about_single_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (PatternViewHolder) view.getTag();
            }
            PatternItem item = items.get(i);
            viewHolder.textView.setText(item.title);
            // Both branches set gravity, size, colour, height and background, because a recycled
            // view may come from the other kind of row and would otherwise keep its styling. A
            // header is 18sp black centred text on a 45dp row; a link is 16sp grey start-aligned
            // text on a 35dp row, with heights converted by ScreenUtils.dp2px.
            if (TextUtils.isEmpty(item.url)) {
                viewHolder.textView.setGravity(Gravity.CENTER);
                viewHolder.textView.setTextSize(18);
                viewHolder.textView.setTextColor(Color.BLACK);
                viewHolder.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(45)));
                viewHolder.textView.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
            } else {
                viewHolder.textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                viewHolder.textView.setTextSize(16);
                viewHolder.textView.setTextColor(Color.GRAY);
                viewHolder.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(35)));
                viewHolder.textView.setBackgroundColor(getResources().getColor(R.color.common_white));
            }
            return view;
        }

        class PatternViewHolder {
            TextView textView;
        }
    }
}
