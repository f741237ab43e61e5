/*
 * Tracks the resumed activity in a static field set on resume and cleared on pause; the getter
 * returns null while none is resumed.
 */
package com.garvavia.yz.news.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity{
	
	static BaseActivity mForengroundActivity;

	@Override
	protected void onResume() {
		super.onResume();
		mForengroundActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mForengroundActivity = null;
	}
	
	public static BaseActivity getForengroundActivity() {
		return mForengroundActivity;
	}

}
