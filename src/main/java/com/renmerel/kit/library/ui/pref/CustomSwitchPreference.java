/*
 * The on/off preference of the settings xml files.
 */
package com.renmerel.kit.library.ui.pref;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class CustomSwitchPreference extends SwitchPreference {

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
