/*
 * News-tip capture screen with a back button and two buttons that each open a choice dialog. The
 * picture button offers gallery picking or the MCamera screen. The video button offers picking a
 * local video, in-app recording in CameraTranscribeTest, or the system recorder with size,
 * duration and quality extras. Results come back through startActivityForResult, tagged with the
 * request codes declared here. The exception is in-app recording, which is started plainly and
 * closes this screen.
 */
package com.garvavia.yz.news.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.RSSBean;

import java.io.File;

/**
 * 拍客界面（带有拍照、录像） 客户端做移动新闻报料的页面
 */
public class RelelationActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult, so a result handler can tell which capture
	 * or pick produced a result.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int VIDEORESOULT = 3;// 录像
	public static final int PHOTORESOULT = 4;// 结果
	public static final int CHOICEPIC = 5;// 选择图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_revelation);
		initView();
	}

	private void initView() {
		// 离开此界面的按钮
		ImageView back = (ImageView) findViewById(R.id.iv_left_back);
		back.setOnClickListener(this);
		// The picture and video buttons get their own listeners; only the back button goes through
		// onClick.
		findViewById(R.id.btn_pic).setOnClickListener(selectPicListener);
		findViewById(R.id.btn_vid).setOnClickListener(selectVidListener);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 后退当前界面的按钮
		case R.id.iv_left_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 当点击获取图片按钮时，加载弹出获取图片的提示框
	private View.OnClickListener selectPicListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			
			new AlertDialog.Builder(RelelationActivity.this)
					.setTitle("获取图片")
					.setPositiveButton("相册",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Uri fileUri = Uri.fromFile(new File(""));
									Intent scanIntent = new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
											fileUri);
									sendBroadcast(scanIntent);
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_PICK);
									intent.setType("image/*");
									startActivityForResult(intent, CHOICEPIC);
								}
							})
					.setNegativeButton("拍照",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// MCamera is a screen in this package; its result returns with
									// code PHOTOHRAPH.
									Intent intent = new Intent(
											RelelationActivity.this,
											MCamera.class);
									startActivityForResult(intent, PHOTOHRAPH);
								}
							}).show();
		}
	};
	
	// 当点击获取视频按钮时，加载弹出获取视频的提示框
	private View.OnClickListener selectVidListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			new AlertDialog.Builder(RelelationActivity.this)
					.setTitle("获取视频")
					.setMessage("请尽量使用应用拍摄，效果更佳")
					.setPositiveButton("本地视频",
			        //本地视频
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									Uri fileUri = Uri.fromFile(new File(""));
									Intent scanIntent = new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
											fileUri);
									sendBroadcast(scanIntent);

									Intent intent = new Intent(
											Intent.ACTION_GET_CONTENT);
									intent.setType("video/*");
									startActivityForResult(intent, CHOICEPIC);

								}
							})
					.setNeutralButton("应用拍摄",
			        //APP录像
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// An empty RSSBean is passed under "bean"; the recorder is
									// started without a request code and this screen finishes, so
									// no result comes back here.
									RSSBean valBean = new RSSBean();
									Bundle bundle = new Bundle();
									Intent intent = new Intent(
											getApplicationContext(),
											CameraTranscribeTest.class);
									bundle.putSerializable("bean", valBean);
									intent.putExtras(bundle);
									startActivity(intent);
									finish();

								}
							})
					.setNegativeButton("系统拍摄",
			        //系统录像
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// The size cap of 768000 bytes is 750 × 1024. For
									// EXTRA_VIDEO_QUALITY, 1 asks the system recorder for high
									// quality and 0 would ask for low.
									Intent intent = new Intent(
											MediaStore.ACTION_VIDEO_CAPTURE);
									// 限制录像文件的大小，设置录像文件最大不得超过750KB
									intent.putExtra(
											MediaStore.EXTRA_SIZE_LIMIT,
											768000);

									// 限制录像文件的时长
									intent.putExtra(
											MediaStore.EXTRA_DURATION_LIMIT,
											450000);

									// 限制录像文件的视频质量
									intent.putExtra(
											MediaStore.EXTRA_VIDEO_QUALITY, 1);

									// 启动系统录像程序并等待返回结果，VIDEORESOULT 为请求码
									startActivityForResult(intent,
											VIDEORESOULT);
								}
							}).show();
		}
	};
}
