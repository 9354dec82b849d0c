/*
 * Shows a tab's web links as grouped sections, where each group is a title row followed by a grid
 * of link entries, and tapping an entry opens its url in BaseWebViewActivity. initViews sets up
 * the VirtualLayoutManager and then calls loadItems. loadItems picks a JSON asset by comparing the
 * inherited message with the tab-name strings and parses it on a worker thread into ShareGroup and
 * ShareTarget objects. It then posts back to the UI thread to build one DelegateAdapter from the
 * title and grid adapters. The layoutManager field must be set before loadItems runs, because the
 * DelegateAdapter is created from it.
 */
package com.renmerel.kit.internet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.renmerel.kit.R;
import com.renmerel.kit.internettag.TagGridAdapter;
import com.renmerel.kit.internettag.TagTitleAdapter;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.util.AssetUtils;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.share.data.ShareGroup;
import com.renmerel.kit.share.data.ShareTarget;
import com.renmerel.kit.share.data.ShareTargetListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternetFragment extends BaseMessageFragment implements ShareTargetListener {
    private RecyclerView recyclerView;
    /**
     * Shared between initViews and the UI-thread callback in loadItems, so the DelegateAdapter is
     * bound to the same manager the RecyclerView uses.
     */
    private VirtualLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.id_common_recycler_view);

        layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives every item one pixel of horizontal spacing on both sides and no vertical
                // gap.
                outRect.set(1, 0, 1, 0);
            }
        });

        // Called last so that recyclerView and layoutManager are already set when the posted
        // callback uses them.
        loadItems();
    }

    @Override
    public void onTargetClick(View view, ShareTarget target) {
        // The entry's url arrives in packageName, where loadItems stored the asset's url field,
        // and its label arrives in name; both go into the WebShareModel passed under
        // key_share_data.
        WebShareModel shareModel = new WebShareModel();
        shareModel.webTitle = target.name;
        shareModel.webUrl = target.packageName;

        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        intent.putExtra("key_share_data", shareModel);
        SettingsLauncher.startActivitySafely(getActivity(), intent);
    }

    @Override
    public void onTargetLongClick(View view, ShareTarget target) {
        // empty
    }

    private void loadItems() {
        final List items = new LinkedList<>();

        // fileName stays null when message matches none of the six tab strings.
        String fileName = null;
        if (TextUtils.equals(message, getResources().getString(R.string.internet_tab_common))) {
            fileName = "internet_all_asset.json";
        } else if (TextUtils.equals(message, getResources().getString(R.string.internet_tab_android))) {
            fileName = "internet_android_asset.json";
        } else if (TextUtils.equals(message, getResources().getString(R.string.internet_tab_pm))) {
            fileName = "internet_pm_asset.json";
        } else if (TextUtils.equals(message, getResources().getString(R.string.internet_tab_qa))) {
            fileName = "internet_qa_asset.json";
        } else if (TextUtils.equals(message, getResources().getString(R.string.internet_tab_ue))) {
            fileName = "internet_ue_asset.json";
        } else if (TextUtils.equals(message, getResources().getString(R.string.internet_tab_fe))) {
            fileName = "internet_fe_asset.json";
        }

        // A final copy is needed because fileName is assigned in several branches, and the
        // anonymous Runnable can only capture a final or effectively final local.
        final String assetName = fileName;
        // Taken while attached, as the parse may finish after the tab has left its activity.
        final Activity activity = getActivity();

        // Reading and parsing the asset run off the main thread; only the adapter building below
        // goes back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = AssetUtils.readAssetText(assetName);
                // With empty asset text nothing is posted, so no adapter is ever set and the list
                // stays blank.
                if (!TextUtils.isEmpty(json)) {
                    final List<ShareGroup> groups = new ArrayList<>();
                    try {
                        // Expected shape: an object whose list array holds groups, each with a
                        // title and a subList of objects carrying item and url. Missing strings
                        // become empty through optString.
                        JSONArray array = new JSONObject(json).getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            ShareGroup group = new ShareGroup();
                            group.title = obj.optString("title");
                            List<ShareTarget> shareTargets = new ArrayList<>();
                            JSONArray subArray = obj.optJSONArray("subList");
                            for (int j = 0; j < subArray.length(); j++) {
                                ShareTarget target = new ShareTarget();
                                JSONObject subObj = subArray.optJSONObject(j);
                                target.name = subObj.optString("item");
                                target.packageName = subObj.optString("url");
                                shareTargets.add(target);
                            }
                            group.targets = shareTargets;
                            groups.add(group);
                        }
                    } catch (JSONException e) {
                        // The catch sits outside the loop, so a parse error stops at the failing
                        // group while the groups already added are still shown.
                        ExceptionHandler.handleException(e);
                    }
                    // Views may only be touched on the UI thread, so adapter creation and
                    // setAdapter are posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (ShareGroup group : groups) {
                                // Null groups and groups that fail isValid add nothing, so every
                                // title added here is always followed directly by its grid.
                                if (group != null && group.isValid()) {
                                    items.add(createTitleAdapter(group.title));
                                    items.add(createItemAdapter(group.targets));
                                }
                            }

                            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
                            delegateAdapter.setAdapters(items);
                            recyclerView.setAdapter(delegateAdapter);
                        }
                    });
                }
            }
        }).start();
    }

    protected TagTitleAdapter createTitleAdapter(String title) {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        return new TagTitleAdapter(getContext(), helper, title);
    }

    /**
     * Each grid gets its own adapter with this fragment as listener, so taps in any group reach
     * onTargetClick.
     */
    protected TagGridAdapter createItemAdapter(List<ShareTarget> targets) {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        TagGridAdapter adapter = new TagGridAdapter(getContext(), helper);
        adapter.setTags(targets);
        adapter.setListener(this);
        return adapter;
    }
}
