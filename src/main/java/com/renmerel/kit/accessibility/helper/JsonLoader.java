/*
 * Loads the reference lists from their asset JSON files: the Android API levels
 * (android_api.json) and the standard sizes (android_standard_size.json). Each file holds an
 * object whose "list" array has one object per row; a file that does not parse gives the rows
 * read so far, never null.
 */
package com.renmerel.kit.accessibility.helper;

import com.renmerel.kit.accessibility.api.model.ApiItem;
import com.renmerel.kit.accessibility.standard.model.StandardItem;
import com.renmerel.kit.library.util.AssetUtils;
import com.renmerel.kit.library.util.ExceptionHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Both loaders share one pattern: read the asset through readList, then copy each entry's fields
 * into a new model object.
 */
public class JsonLoader {

    /**
     * Each field is read with optString, so a missing key gives an empty string instead of an
     * exception. Only a JSONException stops the load: it is passed to ExceptionHandler, and the
     * rows added before it are returned.
     */
    public static List<ApiItem> loadApiItems() {
        List<ApiItem> items = new ArrayList<>();
        try {
            JSONArray array = readList("android_api.json");
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an entry of the array is not an object, which ends the
                // loop at that entry.
                JSONObject object = array.getJSONObject(i);
                ApiItem item = new ApiItem();
                item.title = object.optString("title");
                item.level = object.optString("level");
                item.version = object.optString("version");
                item.versionCode = object.optString("versionCode");
                item.data = object.optString("data");
                item.url = object.optString("url");
                items.add(item);
            }
        } catch (JSONException e) {
            ExceptionHandler.handleException(e);
        }
        return items;
    }

    /**
     * Works like loadApiItems, with five StandardItem fields instead of six ApiItem fields.
     */
    public static List<StandardItem> loadStandardSizes() {
        List<StandardItem> items = new ArrayList<>();
        try {
            JSONArray array = readList("android_standard_size.json");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                StandardItem item = new StandardItem();
                item.type = object.optString("type");
                item.subTitle = object.optString("subTitle");
                item.line1 = object.optString("line1");
                item.line2 = object.optString("line2");
                item.line3 = object.optString("line3");
                items.add(item);
            }
        } catch (JSONException e) {
            ExceptionHandler.handleException(e);
        }
        return items;
    }

    /**
     * The whole asset text is parsed as one object. getJSONArray throws a JSONException when
     * "list" is absent or is not an array, and in that case each caller returns an empty list.
     */
    private static JSONArray readList(String fileName) throws JSONException {
        return new JSONObject(AssetUtils.readAssetText(fileName)).getJSONArray("list");
    }
}
