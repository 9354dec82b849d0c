/*
 * Lets the user store a nickname and keep a list of followed names, each tagged with source type 1
 * or 2. At startup a FollowFetchThread reads the follows off the UI thread, then posts them into
 * the in-memory follows list and refreshFollows back to the UI thread. Every later add, delete or
 * clear edits that same list, calls refreshFollows to sync the adapter and the title bar's clear
 * button, then writes the change through FollowDao and posts the affected item on the EventBus.
 * The adapter is handed the activity's own list rather than a copy, so this list is the single source
 * for what the rows show.
 */
package com.renmerel.kit.accessibility.reminder.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyco.a.a.e;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.renmerel.kit.accessibility.AppResources.Colors;
import com.renmerel.kit.accessibility.AppResources.Ids;
import com.renmerel.kit.accessibility.AppResources.Layouts;
import com.renmerel.kit.accessibility.AppResources.Strings;
import com.renmerel.kit.accessibility.reminder.ReminderPreferences;
import com.renmerel.kit.accessibility.reminder.follow.FollowDao;
import com.renmerel.kit.accessibility.reminder.follow.FollowFetchThread;
import com.renmerel.kit.accessibility.reminder.model.ReminderItem;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.prefs.BasePreferences;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ui.InputUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：添加关注
 *
 */

public class AddFollowActivity extends BaseTitleBarActivity {

	private ClearEditText nickEdit;
	private ClearEditText followEdit;
	private RadioGroup sourceGroup;

	private FollowListAdapter followAdapter;
	/**
	 * Row positions in the ListView equal indexes here, because the adapter displays this exact
	 * list object; the click handlers rely on that to look items up by position.
	 */
	private List<ReminderItem> follows = new ArrayList<>();

	/**
	 * Cleared inside the load callback once the fetch has delivered its list.
	 */
	private FollowFetchThread loader;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.ab_ai_te_add_follow_activity);
		setupNickInput();
		setupFollowInput();
		if (loader != null) {
			loader.interrupt();
		}
		// The callback runs on the fetch thread; the list append and refreshFollows are posted
		// to the UI thread, where taps also change the list.
		loader = new FollowFetchThread(new FollowFetchThread.FollowListener() {
			@Override
			public void onFollowsLoaded(final List<ReminderItem> list) {
				loader = null;
				AddFollowActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						follows.addAll(list);
						refreshFollows();
					}
				});
			}
		});
		loader.start();
	}

	@Override
	public void refresh() {
		setTitleText(Strings.ab_add_follow_title);
		setRightText(Strings.ab_add_follow_title_clear);
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClearDialog();
			}
		});
		// The clear button starts hidden and is shown by refreshFollows only once at least one
		// follow exists.
		setRightVisibility(View.GONE);
	}

	private void setupNickInput() {
		// The input is pre-filled from the stored nickname; the verify button saves only non-empty
		// text and shakes the field otherwise.
		String nickName = ReminderPreferences.getInstance(ReminderPreferences.class).getNickname();
		nickEdit = (ClearEditText) findViewById(Ids.id_add_nick_edit);
		nickEdit.setText(nickName);
		findViewById(Ids.id_add_nick_verify_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputNick = nickEdit.getText().toString();
				if (TextUtils.isEmpty(inputNick)) {
					nickEdit.startShakeAnimation();
				} else {
					InputUtils.hideSoftInput(AddFollowActivity.this, nickEdit);
					BasePreferences.getInstance(ReminderPreferences.class).setNickname(inputNick);
				}
			}
		});
	}

	private void setupFollowInput() {
		followEdit = (ClearEditText) findViewById(Ids.id_add_follow_edit);
		sourceGroup = (RadioGroup) findViewById(Ids.id_ai_te_radio_group);

		followAdapter = new FollowListAdapter();
		ListView followListView = (ListView) findViewById(Ids.id_add_follow_list_view);
		followListView.setAdapter(followAdapter);
		followListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a position beyond the list; returning true consumes the long
				// press so the normal item click does not also fire.
				if (position < follows.size()) {
					ReminderItem followItem = follows.get(position);
					showDeleteDialog(followItem, position);
				}
				return true;
			}
		});
		followListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row copies it back into the input so it can be edited or re-added:
				// source type 2 selects the hi radio, any other type the we_chat radio.
				if (position < follows.size()) {
					ReminderItem followItem = follows.get(position);
					followEdit.setText(followItem.getText());
					// Puts the cursor after the last character, e.g. at index 4 for "Mom1".
					followEdit.setSelection(followItem.getText().length());
					if (followItem.getSourceType() == ReminderItem.SourceType.HI) {
						sourceGroup.check(Ids.id_ai_te_source_hi_radio);
					} else {
						sourceGroup.check(Ids.id_ai_te_source_we_chat_radio);
					}
				}
			}
		});

		findViewById(Ids.id_add_follow_verify_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputFollow = followEdit.getText().toString();
				if (TextUtils.isEmpty(inputFollow)) {
					followEdit.startShakeAnimation();
				} else {
					InputUtils.hideSoftInput(AddFollowActivity.this, followEdit);
					int radioId = sourceGroup.getCheckedRadioButtonId();
					// Inverse of the mapping used on row tap: the hi radio gives 2, anything else,
					// including no radio checked (-1), gives 1.
					int sourceType = radioId == Ids.id_ai_te_source_hi_radio ? ReminderItem.SourceType.HI : ReminderItem.SourceType.WECHAT;
					ReminderItem followItem = new ReminderItem(inputFollow, sourceType);
					// The field is cleared before the duplicate check, so a rejected entry is also
					// wiped from the input.
					followEdit.setText("");
					// Only a new text and source pair is added, kept in memory, persisted and
					// passed on; a duplicate just produces a toast naming its text and source
					// label.
					if (!containsFollow(followItem)) {
						follows.add(followItem);
						refreshFollows();
						FollowDao.getInstance(AddFollowActivity.this).insert(followItem);
						EventBus.getDefault().post(followItem);
					} else {
						ToastUtil.show(getString(Strings.ab_add_follow_has_exists_toast, followItem.getText(), followItem.getSourceLabel()));
					}
				}
			}
		});
	}

	/**
	 * A match needs both equal text and equal source type, so "Mom" with type 1 and "Mom" with
	 * type 2 count as different follows. A null item or an empty list returns false without
	 * looping.
	 */
	private boolean containsFollow(ReminderItem followItem) {
		if (null != followItem && follows.size() != 0) {
			for (ReminderItem follow : follows) {
				String followName = follow.getText();
				if (TextUtils.equals(followName, followItem.getText()) &&
						follow.getSourceType() == followItem.getSourceType()) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Touches views, so callers off the UI thread must post it, as the load callback does.
	 */
	private void refreshFollows() {
		setRightVisibility(follows.size() > 0 ? View.VISIBLE : View.GONE);
		followAdapter.setFollows(follows);
	}

	private class FollowListAdapter extends BaseAdapter {

		/**
		 * Replaced wholesale by setFollows; after the first refresh it is the activity's own
		 * follows list.
		 */
		private List<ReminderItem> follows = new ArrayList<>();

		private LayoutInflater inflater;

		FollowListAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return follows.get(position);
		}

		@Override
		public int getCount() {
			return follows.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(Layouts.ab_follow_list_item, null);
				holder = new ViewHolder();
				holder.numView = (TextView) convertView.findViewById(Ids.id_follow_num);
				holder.nameView = (TextView) convertView.findViewById(Ids.id_follow_name);
				holder.sourceView = (TextView) convertView.findViewById(Ids.id_follow_source);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ReminderItem item = follows.get(position);
			// Numbers are 1-based: the row at position 0 shows "1".
			holder.numView.setText(String.valueOf(position + 1));
			holder.nameView.setText(item.getText());
			holder.sourceView.setText(item.getSourceLabel());
			return convertView;
		}

		void setFollows(List<ReminderItem> items) {
			// A null argument becomes an empty list so getCount and getView never dereference
			// null.
			if (items == null) {
				items = new ArrayList<>();
			}
			follows = items;
			notifyDataSetChanged();
		}

		class ViewHolder {
			TextView numView;
			TextView nameView;
			TextView sourceView;
		}
	}

	/**
	 * Shows a confirm dialog whose labels are cancel then ok. The first callback only dismisses;
	 * the second empties the list, resets a stored nickname, deletes every stored follow and
	 * posts a blank ReminderItem on the EventBus.
	 */
	private void showClearDialog() {
		final NormalDialog dialog = new NormalDialog(this);
		dialog.title(getString(Strings.ab_add_follow_clear_dialog_title))//
				.content(getString(Strings.ab_add_follow_clear_dialog_content))//
				.titleTextSize(20f)//
				.btnText(new String[] {
						getString(Strings.ab_add_follow_clear_dialog_cancel),
						getString(Strings.ab_add_follow_clear_dialog_ok) })//
				.btnTextColor(new int[] { getResources().getColor(Colors.common_black),
						getResources().getColor(Colors.common_gray) })//
				.btnTextSize(new float[] { 16, 16 })//
				.cornerRadius(5f)//
				.showAnim(new e())//
				.show();

		dialog.setOnBtnClickL(new OnBtnClickL[] {//
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				}, //
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						follows.clear();
						refreshFollows();
						// The nickname is reset only when one is stored, so an already empty value
						// is not rewritten.
						if (!TextUtils.isEmpty(ReminderPreferences.getInstance(ReminderPreferences.class).getNickname())) {
							nickEdit.setText("");
							ReminderPreferences.getInstance(ReminderPreferences.class).setNickname("");
						}
						FollowDao.getInstance(AddFollowActivity.this).deleteAll();
						EventBus.getDefault().post(new ReminderItem());
					}
				} });
	}

	/**
	 * Uses the position captured at long-press time for the in-memory removal and the item itself
	 * for the stored delete.
	 */
	private void showDeleteDialog(final ReminderItem itemRemove, final int position) {
		final NormalDialog dialog = new NormalDialog(this);
		dialog.isTitleShow(false)//
				.content(getString(Strings.ab_add_follow_delete_dialog_title, itemRemove.getText()))//
				.titleTextSize(20f)//
				.btnText(new String[] {
						getString(Strings.ab_add_follow_delete_dialog_cancel),
						getString(Strings.ab_add_follow_delete_dialog_ok) })//
				.btnTextColor(new int[] { getResources().getColor(Colors.common_black),
						getResources().getColor(Colors.common_gray) })//
				.btnTextSize(new float[] { 16, 16 })//
				.cornerRadius(5f)//
				.showAnim(new e())//
				.show();

		dialog.setOnBtnClickL(new OnBtnClickL[] {//
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				}, //
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						// Removes by index (remove(int)), not by equality, so the row pressed is
						// the one dropped even if equal items exist.
						follows.remove(position);
						refreshFollows();
						FollowDao.getInstance(AddFollowActivity.this).delete(itemRemove);
						EventBus.getDefault().post(itemRemove);
					}
				} });
	}

}
