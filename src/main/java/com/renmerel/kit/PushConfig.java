/*
 * Holds the permission string for the push content provider; its suffix is this app's package
 * name.
 */
package com.renmerel.kit;

/**
 * 推送配置
 */
public final class PushConfig {

	public static final class ProviderConfig {

		/** Push对外暴露的ContentProvider权限 */
		public static final String PUSH_PERMISSION = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.xsp.kit";
	}
}
