/*
 * Holds the upgrade part of a push message; by default no check runs and the version is 1.0.0.
 */
package com.renmerel.kit.library.entry.push;

import com.renmerel.kit.library.contract.ModelMarker;

public class PushUpgradeModel implements ModelMarker {

    public boolean checkUpgrade = false;
    public String checkVersion = "1.0.0";
}
