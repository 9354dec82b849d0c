/*
 * Binds a list of RuleItem to rows inflated from item_jump_rule. The raw Adapter overrides pass
 * their work to the typed methods onCreateRuleViewHolder and onBindRuleViewHolder. On bind, the
 * generic holder is cast back to RuleViewHolder.
 */
package com.renmerel.kit.dev.jump.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.dev.jump.model.RuleItem;

import java.util.List;

public class RuleAdapter extends RecyclerView.Adapter {

    /**
     * Finds the four text views of a row once, when the row is inflated, so binding only sets
     * their text.
     */
    class RuleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView packageNameView;

        TextView activityView;

        TextView regexView;

        RuleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.id_jump_rule_title);
            packageNameView = (TextView) itemView.findViewById(R.id.id_jump_rule_package_name);
            activityView = (TextView) itemView.findViewById(R.id.id_jump_rule_activity);
            regexView = (TextView) itemView.findViewById(R.id.id_jump_rule_regex);
        }
    }

    /**
     * Keeps the caller's list by reference. getItemCount and binding always read its current
     * contents.
     */
    private List<RuleItem> rules;

    public RuleAdapter(List<RuleItem> rules) {
        this.rules = rules;
    }

    public RuleViewHolder onCreateRuleViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jump_rule,
                parent, false);
        return new RuleViewHolder(itemView);
    }

    public void onBindRuleViewHolder(RuleViewHolder holder, int position) {
        RuleItem item = rules.get(position);

        holder.titleView.setText(item.getTitle());
        holder.packageNameView.setText(item.getPackageName());
        holder.activityView.setText(item.getActivity());
        // Shows all regexes as one text, one per line, built by getRegexText.
        holder.regexView.setText(item.getRegexText());
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateRuleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RuleViewHolder.
        onBindRuleViewHolder((RuleViewHolder) holder, position);
    }
}
