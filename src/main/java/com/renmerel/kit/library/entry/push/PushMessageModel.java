package com.renmerel.kit.library.entry.push;

import com.renmerel.kit.library.contract.ModelMarker;

/**
 * the push message shell
 */
public class PushMessageModel implements ModelMarker {

    //upgrade
    public PushUpgradeModel upgrade;
    //advertisement financing
    public PushAdFinance ad;
}
