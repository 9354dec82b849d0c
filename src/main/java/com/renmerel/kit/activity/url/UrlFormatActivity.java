/*
 * Screen that splits a user-typed URL into its parts and lists them as name/value rows. A button
 * click trims the input, calls parseUrl to refill the items list, then notifies the adapter. The
 * adapter holds that same list object, so the notify must come after parseUrl or the ListView
 * shows stale rows. Scheme, host, path and port rows are highlighted; query parameters follow
 * unhighlighted.
 */
package com.renmerel.kit.activity.url;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ui.InputUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// URL地址解析
public class UrlFormatActivity extends BaseTitleBarActivity
{
    private ClearEditText inputEdit;        // 输入框
    /**
     * Shared by reference with UrlItemAdapter. parseUrl mutates this list in place and never
     * replaces it, so the adapter always sees the current rows.
     */
    private List<UrlItem> items = new ArrayList<>();    // 列表项

    // 列表项
    private class UrlItem {
        String name;
        String value;
        /**
         * When true, getView sets the row text black; otherwise gray.
         */
        boolean highlighted = false;
        UrlItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
        UrlItem(String name, String value, boolean highlight) {
            this.name = name;
            this.value = value;
            this.highlighted = highlight;
        }
    }

    @Override public void refresh() {
        setTitleText(R.string.url_format_title);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_format);

        // 第一部分：输入URL
        inputEdit = (ClearEditText) findViewById(R.id.id_url_format_edit);

        // 第二部分：填写列表
        final UrlItemAdapter adapter = new UrlItemAdapter(items);
        ListView listView = (ListView) findViewById(R.id.id_common_list_view);
        listView.setAdapter(adapter);

        // 第三部分：解析按钮
        findViewById(R.id.id_url_format_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String url = inputEdit.getText().toString().trim();
                parseUrl(url);
                // Runs on every click, including invalid input, so an emptied list is redrawn too.
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 解析URL
    private void parseUrl(String url) {
        try {
            // The whole string is decoded before parsing, so encoded delimiters become real ones:
            // "a%3D1" in a query turns into "a=1" and is split as a parameter. On a malformed
            // escape the exception is handled and parsing continues with the raw string.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            ExceptionHandler.handleException(e);
        }
        // Cleared before validation, so empty or unparseable input leaves an empty list instead of
        // the previous rows.
        items.clear();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // 尝试从URL中解析参数
            if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                InputUtils.hideSoftInput(this, inputEdit);
                items.add(new UrlItem("scheme", uri.getScheme(), true));
                items.add(new UrlItem("host", uri.getHost(), true));
                if (!TextUtils.isEmpty(uri.getPath()))
                    items.add(new UrlItem("path", uri.getPath(), true));
                if (uri.getPort() != -1)
                    items.add(new UrlItem("port", "" + uri.getPort(), true));
                // Each name comes back once, in first-seen order. For a repeated key,
                // getQueryParameter gives only the first value, so "?a=1&a=2" yields one row, a =
                // 1.
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null && !keys.isEmpty()) {
                    for (String k : keys) {
                        String v = uri.getQueryParameter(k);
                        items.add(new UrlItem(k, v));
                    }
                }
            } else {
                inputEdit.startShakeAnimation();
            }
        } else {
            inputEdit.startShakeAnimation();
        }

    }

    private class UrlItemAdapter extends BaseAdapter {
        private List<UrlItem> items;
        /**
         * Taken from the enclosing activity when the adapter is built, so the adapter must be
         * created once the activity has a context, as in onCreate.
         */
        private LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        UrlItemAdapter(List<UrlItem> items) {
            this.items = items;
        }
        @Override public long getItemId(int position) {
            return position;
        }
        @Override public Object getItem(int position) {
            return items.get(position);
        }

        @Override public int getCount() {
            return items.size();
        }

        /**
         * Reuses convertView when given one, keeping a ViewHolder in its tag so findViewById runs
         * only for newly inflated rows.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_url_format, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.id_url_format_left);
                viewHolder.valueView = (TextView) convertView.findViewById(R.id.id_url_format_right);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            UrlItem item = items.get(position);
            viewHolder.nameView.setText(item.name);
            viewHolder.valueView.setText(item.value);
            if (item.highlighted) {
                viewHolder.nameView.setTextColor(Color.BLACK);
                viewHolder.valueView.setTextColor(Color.BLACK);
            } else {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.common_gray));
                viewHolder.valueView.setTextColor(getResources().getColor(R.color.common_gray));
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            TextView valueView;
        }
    }
}
