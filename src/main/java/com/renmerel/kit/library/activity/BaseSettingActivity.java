/*
 * Settings screen that puts a subclass-supplied PreferenceFragment inside the title-bar layout.
 * The fragment is attached only on a fresh start; when savedInstanceState exists, the fragment
 * manager restores the earlier fragment, so adding another would create a duplicate.
 */
package com.renmerel.kit.library.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.annotation.Nullable;

import com.renmerel.kit.library.ResourceIds;

public abstract class BaseSettingActivity extends BaseTitleBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.library_base_setting_activity);
        if (savedInstanceState == null) {
            PreferenceFragment fragment = createFragment(getFragmentTag());
            // A fragment that is already attached is just shown; otherwise it goes into the
            // content container.
            if (fragment.isAdded()) {
                getFragmentManager().beginTransaction().show(fragment).commit();
            } else {
                getFragmentManager().beginTransaction().remove(fragment).commit();
                getFragmentManager().beginTransaction().add(ResourceIds.id.id_library_base_setting_content_parent, fragment).commit();
            }
        }
    }

    /**
     * Called with the value of getFragmentTag(); what the tag is used for is up to the subclass.
     */
    protected abstract PreferenceFragment createFragment(String tag);

    protected abstract String getFragmentTag();
}
