/*
 * Plays a stream or file in a full-screen VideoView with no title bar, taking its address from the
 * intent extra playUrl. onCreate reads the screen size first because getData uses it to pick the
 * address, and getData must run before initView, which reads Url. A spinner dialog stays up until
 * the player reports either prepared or error, and then it and the placeholder image are hidden.
 * Reaching the end of the video or confirming the exit prompt closes the screen. A Handler reposts
 * a runnable every second to print the duration until onDestroy removes it.
 */
package com.garvavia.yz.news.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garvavia.yz.news.R;

/**
 * 进行rtsp或者http的播放activity
 */
public class RtspActivity extends Activity {
	private VideoView videoView;
	private MediaController controller;
	private ProgressDialog dialog;
	/**
	 * Starts empty and is set once by getData; initView picks setVideoURI or setVideoPath by its
	 * prefix.
	 */
	private String Url = "";
	private static final String DIALOG_TITILE = "奋力加载中，请稍后...";
	private int myWidth;
	private int myHeight;
	private ImageView imageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 得到当前屏幕的尺寸
		DisplayMetrics dm = getResources().getDisplayMetrics();
		myWidth = dm.widthPixels;
		myHeight = dm.heightPixels;
		//保持屏幕常亮并全屏显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.play_move);
		//获取外部传递的数据
		getData();
		//寻找控件
		findView();
		//初始化控件
		initView();
		//初始化计数器
		initTimer();
	}
	//定时打印视频时长
	private void update() {
		int time = videoView.getDuration();
		System.out.println("getDuration===" + time);
	}
	
	//初始化计数器
	private void initTimer() {
		// Removing first means a second call cannot leave two chains of the runnable each posting
		// every second.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);
	}

	// 初始化handler
	private Handler handler = new Handler();
	/**
	 * Reposts itself after each run, so it prints once a second until onDestroy removes it from
	 * the handler.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			update();
			handler.postDelayed(this, 1000);
		}
	};

	//获取外部传递的数据
	private void getData() {
		Intent intent = getIntent();
		// The quality tag changes only when both sides pass the limits: a 1080 by 1920 screen
		// passes and any 300K in the address becomes 500K, while 720 by 1280 fails on width and
		// keeps the address as given.
		if (myWidth > 1000 && myHeight > 700) {
			Url = intent.getStringExtra("playUrl").replace("300K", "500K");
		} else {
			Url = intent.getStringExtra("playUrl");
		}
	}
	
	//页面恢复的函数的回调方法
	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null) {
			// 如果手机来电了或熄屏的话，点按video后，再返回此页面时视频不会再播放
			// 需要添加上这句话。
			videoView.resume();
			// resume() reopens the video and start() begins playback again after the pause done in
			// onPause.
			play();
		}
	}
	
	//播放
	private void play() {
		videoView.start();
	}
	
	//寻找控件
	private void findView() {
		videoView = (VideoView) findViewById(R.id.rtsp_player);
		imageview = (ImageView) findViewById(R.id.videoimageview);
	}

	//初始化控件
	private void initView() {
		initDialog();
		//视频直播
		if (Url.startsWith("http:") || Url.startsWith("rtmp:")) {
			videoView.setVideoURI(Uri.parse(Url));
		
			//视频点播,后续处理
		} else {
			videoView.setVideoPath(Url);
		}

		videoView.requestFocus();
		controller = new MediaController(this);
		//显示当前进度
		controller.setAnchorView(videoView);
		controller.setKeepScreenOn(true);
		//给控件设置播放控制条
		videoView.setMediaController(controller);
		//视频准备好后关闭加载框并隐藏占位图
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			//准备  
			public void onPrepared(MediaPlayer mp) {
				// The dialog shown by initDialog closes here on success or in onError on failure,
				// so it stays up while the source loads.
				dialog.cancel();
				System.out.println("Url====onPrepared" + Url);
				videoView.setBackgroundDrawable(null);
				imageview.setVisibility(View.GONE);
			}
		});
		//方法在播放完成调用回调  
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				finish();
			}
		});

		videoView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// Returning false lets the VideoView handle the touch itself, which toggles the
				// MediaController.
				return false;
			}
		});

		//出错时隐藏占位图并关闭加载框
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int where, int extra) {
				videoView.setBackgroundDrawable(null);
				imageview.setVisibility(View.GONE);
				dialog.cancel();
				// Returning true marks the error as handled, so the completion listener is not
				// called and the screen stays open with the placeholder hidden.
				return true;
			}
		});
	}
	
	//页面离开或挂起的时候调用的方法
	@Override
	protected void onPause() {
		super.onPause();
		// 如果videoview不为空，暂停.
		if (videoView != null) {
			videoView.pause();
		}
	}
	
	//页面销毁或者停止的时候调用的方法
	@Override
	protected void onStop() {
		super.onStop();
	}

	
	//页面销毁的方法
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView = null;
		}
		if (handler != null) {
			// Callbacks are removed before the handler is dropped; otherwise the runnable would
			// keep firing and call update() after the player is gone.
			handler.removeCallbacks(runnable);
			handler = null;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	//进度条的处理
	private void initDialog() {
		dialog = new ProgressDialog(this);
		// 进度条风格为圆形旋转
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(DIALOG_TITILE);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	//监听系统的返回键
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {

		// Only the first press of Back opens the prompt and held repeats do nothing here; only its
		// confirm button closes the screen, and cancel just dismisses the prompt.
		if (keyCoder == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("是否退出播放");
			dialog.setIcon(R.drawable.icon_jn);
			dialog.setNeutralButton("确认", new DialogInterface.OnClickListener() {
				// 点击确定执行的代码
				public void onClick(DialogInterface dlg, int sumthin) {
					// finish() alone: the framework then runs onPause, onStop and onDestroy once each.
					finish();
				}
			});
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}

		return false;
	}

}
