/*
 * The list view of the list screens (layout library_common_list).
 */
package com.renmerel.kit.library.ui.system;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CommonListView extends ListView {

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
