/*
 * Runs the profile screen: one click handler dispatches by view id to back, login, history,
 * favourites, clear cache, about, feedback and logout. Login state is the UserBean held by
 * YZNAplication; onResume shows its username, and logout clears it. Clearing the cache shows a
 * LoadingDialog, deletes image and cache folders plus the stored history and favourite files on a
 * worker thread, then sends message 0 to mHandler, which dismisses the dialog and shows a toast on
 * the UI thread.
 */
package com.garvavia.yz.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.YZNAplication;
import com.garvavia.yz.news.manager.DataCleanManager;
import com.garvavia.yz.news.utils.ApplicationUtils;
import com.garvavia.yz.news.utils.ClearDirAndFile;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.ImageLoader_2;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.widget.LoadingDialog;

import java.io.File;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 返回按钮
	 */
	private ImageView back;

	/**
	 * 登陆按钮
	 */
	private TextView go_login;
	/**
	 * Bound to the same tv_username view as go_login; this reference is used to change the shown
	 * text.
	 */
	private TextView username;
	/**
	 * 清理缓存，关于我们，意见反馈，退出登陆
	 */
	private LinearLayout clearCache, aboutUs, suggest, logout;
	/**
	 * A new dialog is made for each clear-cache tap; mHandler dismisses it.
	 */
	private LoadingDialog pb;
	private ImageLoader_2 loader;

	/**
	 * Created on the main thread, so handleMessage runs there and can touch the dialog; any
	 * message dismisses pb, but only what == 0 shows the done toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (pb != null)
				pb.dismiss();

			switch (msg.what) {
			case 0:
				UIUtils.showToastSafe("清理完成");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_profile);
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.iv_left_back);
		back.setOnClickListener(this);
		go_login = (TextView) findViewById(R.id.tv_username);
		go_login.setOnClickListener(this);
		username = (TextView) findViewById(R.id.tv_username);
		RelativeLayout recoder = (RelativeLayout) findViewById(R.id.rl_recoder);
		RelativeLayout collection = (RelativeLayout) findViewById(R.id.rl_collection);
		recoder.setOnClickListener(this);
		collection.setOnClickListener(this);
		clearCache = (LinearLayout) findViewById(R.id.ll_clear);
		clearCache.setOnClickListener(this);
		aboutUs = (LinearLayout) findViewById(R.id.ll_about);
		aboutUs.setOnClickListener(this);
		suggest = (LinearLayout) findViewById(R.id.ll_suggest);
		suggest.setOnClickListener(this);
		logout = (LinearLayout) findViewById(R.id.ll_logout);
		logout.setOnClickListener(this);
		TextView versionNumber = (TextView) findViewById(R.id.tv_current_version);
		versionNumber.setText("当前版本号:" + ApplicationUtils.getAppVersion(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_back:
			this.finish();
			break;
		case R.id.tv_username:
			// 未登陆，进入登陆界面
			if (YZNAplication.getUserBean() == null)
				UIUtils.startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.rl_recoder:
			// 进入观看记录界面
			UIUtils.startActivity(new Intent(UIUtils.getContext(),
					RecoderActivity.class));
			break;
		case R.id.rl_collection:
			// 进入收藏界面
			UIUtils.startActivity(new Intent(UIUtils.getContext(),
					CollectionActivity.class));
			break;
		case R.id.ll_clear:
			// 清理缓存
			pb = new LoadingDialog(this);
			pb.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The loader is made on the worker thread only to reach its clearCache.
					loader = new ImageLoader_2(ProfileActivity.this);
					loader.clearCache();// 调用ImageLoader_2，清除图片文件夹
					// 清理应用的内外部缓存
					DataCleanManager
							.cleanExternalCache(getApplicationContext());
					DataCleanManager
							.cleanInternalCache(getApplicationContext());
					// 清除所有存放在本地的图片文件夹
					String dir = Configs.getimgDir;
					// deleteAllFiles is applied to each folder in turn, starting with the image
					// directory from Configs.getimgDir.
					File imagedir = new File(dir);
					ClearDirAndFile.deleteAllFiles(imagedir);

					String dir1 = FileUtils.getCachePath();
					File imagedir1 = new File(dir1);
					ClearDirAndFile.deleteAllFiles(imagedir1);
					// 依次删除: 观看记录里面的文件
					String dir2 = Environment.getExternalStorageDirectory()
							+ "/YZN/JSON/RECORDER/";
					File file = new File(dir2);
					ClearDirAndFile.deleteAllFiles(file);
					// 依次删除: 我的收藏里面的文件
					String dir3 = Environment.getExternalStorageDirectory()
							+ "/YZN/JSON/COLLECTION/";
					File file1 = new File(dir3);
					ClearDirAndFile.deleteAllFiles(file1);
					// Sent only after every deletion returns, so the dialog stays up until the
					// whole clean-up is done.
					mHandler.sendEmptyMessage(0);
				}
			}).start();
			break;
		case R.id.ll_about:
			// 进入关于我们的模块
			UIUtils.startActivity(new Intent(UIUtils.getContext(),
					AboutUsActivity.class));
			break;
		case R.id.ll_suggest:
			// 意见反馈
			UIUtils.startActivity(new Intent(UIUtils.getContext(),
					SuggestActivity.class));
			break;
		case R.id.ll_logout:
			// 退出当前用户
			if (YZNAplication.getUserBean() != null) {
				// Setting the bean to null is what logs the user out; the text is reset here
				// because onResume only updates it when a user exists.
				YZNAplication.setUserBean(null);
				Toast.makeText(ProfileActivity.this, "退出成功！",
						Toast.LENGTH_SHORT).show();
				username.setText("点击登录");
			} else {
				Toast.makeText(ProfileActivity.this, "您还没有登录..",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		// Refreshes the name when returning, e.g. after LoginActivity stores a user; with no user
		// the text is left unchanged.
		if (YZNAplication.getUserBean() != null)
			username.setText(YZNAplication.getUserBean().getUsername());
		super.onResume();
	}

}
