/*
 * Shows a two-column table read from the android_transparent.json asset, with a header row built
 * from string resources inserted on top. createContentLayout fills the shared items list before
 * the adapter is built. The adapter colours row 0 black, rows flagged with "mark" red, and all
 * other rows grey.
 */
package com.renmerel.kit.activity.android;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.system.CommonListView;
import com.renmerel.kit.library.util.AssetUtils;
import com.renmerel.kit.library.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransparentActivity extends BaseTitleBarActivity {

    /**
     * Shared by reference with TransparentAdapter; once loading succeeds, position 0 is the
     * header.
     */
    private List<TransparentItem> items = new ArrayList<>();

    @Override
    public void refresh() {
        setTitleText(R.string.transparent_transform_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_common_list);
        createContentLayout();
        TransparentAdapter adapter = new TransparentAdapter(items);
        CommonListView listView = (CommonListView) findViewById(R.id.id_common_list_view);
        listView.setAdapter(adapter);
    }

    private void createContentLayout() {
        String jsonContent = AssetUtils.readAssetText("android_transparent.json");
        try {
            // Each object in the "transparent" array supplies the left text from "transparent",
            // the right text from "transform" and the flag from "mark". Missing keys give "" and
            // false.
            JSONArray array = new JSONObject(jsonContent).optJSONArray("transparent");
            for (int i=0; i<array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                TransparentItem transparentItem = new TransparentItem();
                transparentItem.left = item.optString("transparent");
                transparentItem.right = item.optString("transform");
                transparentItem.marked = item.optBoolean("mark");
                items.add(transparentItem);
            }
            // The header is added after the loop at index 0, which shifts every data row down by
            // one. It is never added when parsing throws, in which case the list stays empty.
            TransparentItem titleItem = new TransparentItem();
            titleItem.left = getString(R.string.transparent_list_transparent);
            titleItem.right = getString(R.string.transparent_list_hex);
            items.add(0, titleItem);
        } catch (JSONException e) {
            ExceptionHandler.handleException(e);
        }
    }

    private class TransparentItem {
        String left;
        String right;
        boolean marked;
    }

    private class TransparentAdapter extends BaseAdapter {

        private List<TransparentItem> items = new ArrayList<>();
        private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TransparentAdapter(List<TransparentItem> items) {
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
            TransparentViewHolder viewHolder;
            // A row is inflated only when no recycled view is given; both TextViews are then
            // cached in the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_android_transparent, null);
                viewHolder = new TransparentViewHolder();
                viewHolder.leftView = (TextView) view.findViewById(R.id.id_transparent_left);
                viewHolder.rightView = (TextView) view.findViewById(R.id.id_transparent_right);
                view.setTag(viewHolder);
            } else {
                viewHolder = (TransparentViewHolder) view.getTag();
            }
            TransparentItem item = items.get(i);
            viewHolder.leftView.setText(item.left);
            viewHolder.rightView.setText(item.right);
            // set text color
            int color = R.color.common_gray;
            // The colour is reset on every bind, so a recycled row loses any earlier red. Position
            // 0 takes precedence over the flag: black for the header, then red for a marked row,
            // otherwise grey. For example, a marked entry that was first in the JSON sits at
            // position 1 and is drawn red.
            if (i == 0)
                color = R.color.common_black;
            else if (item.marked)
                color = R.color.common_red;
            // getColor turns the resource id chosen above into a colour value, and both columns
            // share it.
            viewHolder.leftView.setTextColor(getResources().getColor(color));
            viewHolder.rightView.setTextColor(getResources().getColor(color));
            return view;
        }

        class TransparentViewHolder {
            TextView leftView;
            TextView rightView;
        }
    }
}
