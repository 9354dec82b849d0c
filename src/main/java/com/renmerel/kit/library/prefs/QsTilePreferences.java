/*
 * The store of the scan screen's switches.
 */
package com.renmerel.kit.library.prefs;

public class QsTilePreferences extends BasePreferences {

    @Override
    public String getPreferenceName() {
        return "qs_tile_prefs";
    }
}
