/*
 * Base fragment that reads a message from its arguments and builds its view from a layout id that
 * subclasses supply, then lets them wire up that view.
 */
package com.renmerel.kit.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmerel.kit.library.fragment.SingleMsgFragment;

/**
 * base msg fragment
 */

public abstract class BaseMessageFragment extends SingleMsgFragment {
    protected String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to an empty string when the key is absent; with no arguments bundle at
            // all, message stays null.
            message = arguments.getString("fragment_single_msg", "");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);

        initViews(view);

        return view;
    }

    protected abstract int getLayoutId();
    protected abstract void initViews(View view);
}
