package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the outside ShareSDK service (no registry serves it): only what the app calls.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
