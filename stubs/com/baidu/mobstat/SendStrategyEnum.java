/*
 * Stand-in for the statistics SDK's send strategies (the statistics service can't be had here).
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
