/*
 * Finds every position where a keyword occurs in a source text and lists the positions in a
 * two-column table. On a button press the handler validates both inputs and scans the source with
 * indexOf, collecting non-overlapping match offsets as ResultItem rows. It then prepends a header
 * row built from string resources and hands the list to ResultAdapter, which fills a ListView that
 * stays hidden until the first successful search. The adapter inflates rows through the Activity
 * saved in onCreate, so onCreate must run before initViews creates it.
 */
package com.renmerel.kit.word;

import android.app.Activity;
import android.content.Context;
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
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ui.InputUtils;

import java.util.ArrayList;
import java.util.List;

public class WordExtractFragment extends BaseMessageFragment {
    private Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved here for ResultAdapter's constructor, which needs a Context to get the
        // LayoutInflater.
        activity = getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_extract;
    }

    @Override
    protected void initViews(View rootView) {
        final ClearEditText srcEdit = rootView.findViewById(R.id.id_word_extract_src_edit);
        final ClearEditText extractEdit = rootView.findViewById(R.id.id_word_extract_edit);
        final ListView resultList = rootView.findViewById(R.id.id_word_extract_result_list);
        // Hidden until a search produces at least one match.
        resultList.setVisibility(View.GONE);
        final ResultAdapter adapter = new ResultAdapter();
        resultList.setAdapter(adapter);

        View button = rootView.findViewById(R.id.id_word_extract_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard using whichever field has focus, falling back to the keyword
                // field.
                InputUtils.hideSoftInput(BaseApplication.getAppContext(), srcEdit.hasFocus() ? srcEdit : extractEdit);
                String srcStr = srcEdit.getText().toString().trim();
                // Both inputs are trimmed first, so whitespace-only text counts as empty and
                // triggers the shake instead of a search.
                if (TextUtils.isEmpty(srcStr)) {
                    srcEdit.startShakeAnimation();
                } else {
                    String key = extractEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        extractEdit.startShakeAnimation();
                    } else {
                        List<ResultItem> items = new ArrayList<>();
                        int startIndex = 0;
                        // The loop ends because key is non-empty, so startIndex grows on every
                        // match. Offsets are zero-based char indices into the trimmed source, and
                        // matches never overlap: for aaaa and key aa the offsets are 0 and 2, and
                        // for abcab and key ab they are 0 and 3.
                        while (true) {
                            int index = srcStr.indexOf(key, startIndex);
                            if (index != -1) {
                                // resume the search right after the current match
                                ResultItem item = new ResultItem(String.valueOf(index), key);
                                startIndex = index + key.length();
                                items.add(item);
                            } else {
                                break;
                            }
                        }
                        // When nothing matches only a toast appears, and the list keeps showing
                        // any earlier results.
                        if (items.isEmpty()) {
                            ToastUtil.show(R.string.word_factory_extract_null);
                        } else {
                            ResultItem headItem = new ResultItem(getString(R.string.word_factory_extract_list_index),
                                    getString(R.string.word_factory_extract_list_child));
                            // The header is inserted at position 0 after the scan, which is why
                            // getView styles row 0 differently.
                            items.add(0, headItem);
                            adapter.setItems(items);
                            resultList.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds both columns as display strings: the match offset and the keyword, or the header
     * labels for row 0.
     */
    public class ResultItem {
        ResultItem(String index, String keyword) {
            this.index = index;
            this.keyword = keyword;
        }

        String index;
        String keyword;
    }

    private class ResultAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ResultItem> items;

        ResultAdapter() {
            items = new ArrayList<>();
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Replaces the rows with the contents of the given list and refreshes the view; the
         * adapter keeps its own list rather than holding the caller's.
         */
        void setItems(List<ResultItem> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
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
        public View getView(int position, View childView, ViewGroup parentView) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag only
            // when no old view is supplied.
            if (null == childView) {
                childView = inflater.inflate(R.layout.item_two_average_text, null);
                holder = new ViewHolder();

                holder.leftText = childView.findViewById(R.id.id_two_average_left);
                holder.rightText = childView.findViewById(R.id.id_two_average_right);
                childView.setTag(holder);
            } else {
                holder = (ViewHolder) childView.getTag();
            }

            ResultItem item = items.get(position);
            holder.leftText.setText(item.index);
            holder.rightText.setText(item.keyword);

            // Colors are set for every row, not only the header, because a recycled header view
            // would otherwise keep its gray text at a data position.
            if (position == 0) {
                holder.leftText.setTextColor(getResources().getColor(R.color.common_gray));
                holder.rightText.setTextColor(getResources().getColor(R.color.common_gray));
            } else {
                holder.leftText.setTextColor(getResources().getColor(R.color.common_black));
                holder.rightText.setTextColor(getResources().getColor(R.color.common_black));
            }

            return childView;
        }

        class ViewHolder {
            TextView leftText;
            TextView rightText;
        }
    }
}
