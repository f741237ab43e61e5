/*
 * A Dialog built with a theme resource chosen by the caller, and nothing else.
 */
package com.garvavia.yz.news.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定样式的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
