/*
 * The library files' names for the app's resources: each field is the R field of the same name.
 */
package com.renmerel.kit.library;

import com.renmerel.kit.R;

/**
 * Lets library code reach app resources through one class. Each nested class mirrors an R nested
 * class, and each field takes the R value of the same name. A field only compiles while its R
 * entry exists, so a renamed or deleted resource fails here.
 */
public final class ResourceIds {

    /**
     * Layouts the library inflates, such as its title bar, web view and settings screen.
     */
    public static final class layout {
        public static final int library_base_setting_activity = R.layout.library_base_setting_activity;
        public static final int library_base_web_view = R.layout.library_base_web_view;
        public static final int library_title_bar = R.layout.library_title_bar;
        public static final int library_image_text_item = R.layout.library_image_text_item;
    }

    /**
     * View ids inside those layouts: the title bar's title, one left slot and two right slots, the
     * web view, the settings content parent, and a tree node's icon and label.
     */
    public static final class id {
        public static final int id_library_base_setting_content_parent = R.id.id_library_base_setting_content_parent;
        public static final int id_base_web_view = R.id.id_base_web_view;
        public static final int id_title_bar_title = R.id.id_title_bar_title;
        public static final int id_title_bar_left_one = R.id.id_title_bar_left_one;
        public static final int id_title_bar_right_one = R.id.id_title_bar_right_one;
        public static final int id_title_bar_right_two = R.id.id_title_bar_right_two;
        public static final int id_tree_node_icon = R.id.id_tree_node_icon;
        public static final int id_tree_node_label = R.id.id_tree_node_label;
    }

    /**
     * Selectors for the back and share buttons, and the expand and collapse icons of tree nodes.
     */
    public static final class drawable {
        public static final int library_back_selector = R.drawable.library_back_selector;
        public static final int library_share_selector = R.drawable.library_share_selector;
        public static final int library_tree_view_expand = R.drawable.library_tree_view_expand;
        public static final int library_tree_view_collapse = R.drawable.library_tree_view_collapse;
    }

    public static final class mipmap {
        public static final int ic_launcher = R.mipmap.ic_launcher;
        public static final int library_copy_url = R.mipmap.library_copy_url;
        public static final int library_email_normal = R.mipmap.library_email_normal;
    }

    /**
     * Color resource ids, not color values, so they must be resolved through Resources before use.
     */
    public static final class color {
        public static final int common_title_bar_color = R.color.common_title_bar_color;
        public static final int common_divider_color = R.color.common_divider_color;
        public static final int material_grey_100 = R.color.material_grey_100;
        public static final int common_white = R.color.common_white;
    }

    public static final class string {
        public static final int library_email = R.string.library_email;
        public static final int library_we_chat = R.string.library_we_chat;
        public static final int library_talent_push_title = R.string.library_talent_push_title;
        public static final int ab_get_signature_copy_empty = R.string.ab_get_signature_copy_empty;
        public static final int ab_get_signature_copy_to_clipboard_success = R.string.ab_get_signature_copy_to_clipboard_success;
    }

    public static final class dimen {
        /**
         * A dimension resource id for the title bar height, which also has to be resolved through
         * Resources to get pixels.
         */
        public static final int library_title_bar_height = R.dimen.library_title_bar_height;
    }

    public static final class styleable {
        /**
         * The attribute array of LoomingTextView. The four index fields below are positions within
         * it, used to read a TypedArray obtained with this array.
         */
        public static final int[] LoomingTextView = R.styleable.LoomingTextView;
        public static final int LoomingTextView_startColor = R.styleable.LoomingTextView_startColor;
        public static final int LoomingTextView_middleColor = R.styleable.LoomingTextView_middleColor;
        public static final int LoomingTextView_endColor = R.styleable.LoomingTextView_endColor;
        /**
         * Must stay paired with the array above: an index taken from another styleable would read
         * the wrong attribute.
         */
        public static final int LoomingTextView_refreshFrequency = R.styleable.LoomingTextView_refreshFrequency;
    }
}
