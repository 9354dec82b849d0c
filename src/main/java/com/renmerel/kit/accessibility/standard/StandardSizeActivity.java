/*
 * Shows a read-only list of standard size entries loaded by JsonLoader.loadStandardSizes. onCreate
 * copies the loaded entries into items and hands that list to SizeAdapter. The adapter renders
 * each StandardItem as a type, a subtitle and three content lines. Rows are recycled through a
 * ViewHolder kept in each row view's tag.
 */
package com.renmerel.kit.accessibility.standard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.accessibility.helper.JsonLoader;
import com.renmerel.kit.accessibility.standard.model.StandardItem;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.system.CommonListView;

import java.util.ArrayList;
import java.util.List;

public class StandardSizeActivity extends BaseTitleBarActivity {
    /**
     * SizeAdapter is given this same list object, not a copy, so both read the same entries.
     */
    private List<StandardItem> items = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.library_common_list);
        // loadStandardSizes must return a non-null list, since ArrayList.addAll throws on null.
        items.addAll(JsonLoader.loadStandardSizes());
        SizeAdapter adapter = new SizeAdapter(items);
        CommonListView commonListView = (CommonListView) findViewById(AppResources.Ids.id_common_list_view);
        commonListView.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        setTitleText(getString(AppResources.Strings.ab_title_standard_size));
    }

    private class SizeAdapter extends BaseAdapter {
        /**
         * The initial empty list is replaced in the constructor by the activity's list.
         */
        private List<StandardItem> items = new ArrayList<>();
        private LayoutInflater inflater;

        SizeAdapter(List<StandardItem> items) {
            this.items = items;
            // Uses the enclosing activity's getSystemService.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable if the list changes.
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
            ViewHolder viewHolder;
            // Child views are looked up only when a new row is inflated; recycled rows reuse the
            // views cached in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(AppResources.Layouts.ab_standard_size_item, null);
                viewHolder = new ViewHolder();

                viewHolder.typeView = (TextView) convertView.findViewById(AppResources.Ids.id_standard_type);
                viewHolder.subTitleView = (TextView) convertView.findViewById(AppResources.Ids.id_standard_sub_title);
                viewHolder.contentView = (TextView) convertView.findViewById(AppResources.Ids.id_standard_content);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final StandardItem item = items.get(position);
            viewHolder.typeView.setText(item.type);
            viewHolder.subTitleView.setText(item.subTitle);
            viewHolder.contentView.setText(formatContent(item));
            return convertView;
        }

        private String formatContent(StandardItem item) {
            // Always joins exactly three lines with newlines; a null field appears as the text
            // "null" through string concatenation.
            return item.line1 + "\n" +
                    item.line2 + "\n" + item.line3;
        }

        class ViewHolder {
            TextView typeView;
            TextView subTitleView;
            TextView contentView;
        }
    }
}
