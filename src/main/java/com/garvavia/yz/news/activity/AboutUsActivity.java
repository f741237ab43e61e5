/*
 * Shows a fixed screen whose only behavior is a back arrow that closes it.
 */
package com.garvavia.yz.news.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvavia.yz.news.R;

/**
 * 关于我们（文字在布局 tv_about 里，不加载数据）
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects it once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_us);
		ImageView back = (ImageView) findViewById(R.id.iv_left_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
