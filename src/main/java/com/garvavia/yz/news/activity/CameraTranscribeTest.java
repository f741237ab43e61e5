/*
 * Records a landscape video clip and hands its path back to RelelationActivity inside the RSSBean
 * the activity was started with. The surface callback opens the camera for a preview and picks the
 * video size. The first click frees that camera, sets up a MediaRecorder and starts a one-second
 * timer; the second click stops recording, adds the file path to the bean and returns. The camera,
 * recorder and isIdle flag are shared by these steps, so the preview camera is released before
 * recording and the recorder before the camera reopens. onPause releases both, and back releases
 * the recorder.
 */
package com.garvavia.yz.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.RSSBean;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * 录像
 */
public class CameraTranscribeTest extends Activity implements OnClickListener {
	/**
	 * Set while the preview runs; onClick and surfaceDestroyed check it to know whether
	 * stopPreview is needed before release.
	 */
	@SuppressWarnings("unused")
	private boolean isPreview;// 是否在浏览中
	private Camera camera; // mCamera变量
	/**
	 * Chosen in surfaceCreated from the supported preview sizes and passed to setVideoSize; both
	 * stay 0 if no listed width matched.
	 */
	private int videoHeight;
	private int videoWidth;
	private MediaRecorder mediaRecorder;
	private SurfaceView mSurfaceview;
	private ImageButton startBut;
	/**
	 * The Video folder made in init; each recording is written here.
	 */
	private File dir;
	// 视频参数
	@SuppressWarnings("unused")
	private int videocode;
	private SurfaceHolder surfaceHolder;
	private File mRecVideoFile;

	/**
	 * Arrives in the extras under "bean" and is sent back to RelelationActivity under the same
	 * key.
	 */
	private RSSBean bean;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		setContentView(R.layout.trans);

		// Build.VERSION.SDK holds the API level as a string, so it is parsed to an int.
		sdkVersion = Integer.parseInt(Build.VERSION.SDK); // 判断手机最小版本

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, bean stays null.
		if (bundle != null) {
			bean = (RSSBean) bundle.get("bean");
		}

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		startBut = (ImageButton) findViewById(R.id.start);
		startBut.setOnClickListener(this);
		mSurfaceview = (SurfaceView) findViewById(R.id.surface);
		// newFilePath returns the folder without a trailing slash, so the separator is added here;
		// mkdir makes only this last level, which works because newFilePath has already made the
		// parent.
		String path = newFilePath() + "/Video/";
		dir = new File(path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		surfaceHolder = mSurfaceview.getHolder(); // 取得holder
		// The camera is opened only once the surface exists, because setPreviewDisplay needs a
		// live holder.
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

				if (camera != null) {

					if (isPreview) {

						camera.stopPreview();// 停掉原来摄像头的预览
						isPreview = false;

					}

					camera.release();// 释放资源

					camera = null;// 取消原来摄像头

				}

				mSurfaceview = null;

				surfaceHolder = null;

				mediaRecorder = null;

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// Camera.open() takes the first back-facing camera and throws if it cannot be
					// opened, which leads to the catch below.
					camera = Camera.open(); // 打开摄像头
					Camera.Parameters parameters = camera.getParameters(); // 获取参数
					parameters.setPreviewFrameRate(15); // 设置帧速
					parameters.setPictureFormat(ImageFormat.JPEG); // 设置图片格式
					parameters.set("jpeg-quality", 100); // 设置照片质量
					camera.setParameters(parameters);
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					isPreview = true;

					List<Size> sizes = camera.getParameters().getSupportedPreviewSizes();
					String voidSize = "";
					
					System.out.println(voidSize);
					if (voidSize == null || "".equals(voidSize)) {
						// Sizes are scanned in order, and the last entry 640 or 720 wide wins. Its
						// width goes into videoWidth and its height into videoHeight. For
						// example, 640x480 followed by 720x480 leaves 720 and 480.
						for (Size ss : sizes) {
							if (ss.width == 640) {
								System.out.println("ceshi dsfa");
								System.out.println(ss.width);
								videoWidth = ss.width;
								videoHeight = ss.height;
							} else if (ss.width == 720) {
								videoWidth = ss.width;
								videoHeight = ss.height;
							}
						}
					} else {
						if ("标清".equals(voidSize)) {
							for (Size ss : sizes) {
								if (ss.width == 320) {
									videoWidth = ss.width;
									videoHeight = ss.height;
								} else if (ss.width == 352) {
									videoWidth = ss.width;
									videoHeight = ss.height;
								} else if (ss.width == 640) {
									videoWidth = ss.width;
									videoHeight = ss.height;
								}
							}
						} else if ("高清".equals(voidSize)) {
							System.out.println("ceshi dsfa");
							for (Size ss : sizes) {
								if (ss.width == 640) {
									System.out.println("ceshi dsfa");
									System.out.println(ss.width);
									videoWidth = ss.width;
									videoHeight = ss.height;
								} else if (ss.width == 720) {
									videoWidth = ss.width;
									videoHeight = ss.height;
								}
							}
						}
					}
				} catch (Exception e) {
					// On any failure here the user is told, sent back to RelelationActivity with
					// the unchanged bean, and this activity is closed.
					e.printStackTrace();
					Toast toast = Toast
							.makeText(CameraTranscribeTest.this,
									"相机被占用,打开相机失败",
									Toast.LENGTH_LONG);
					toast.show();
					Bundle bund = new Bundle();
					Intent intent = new Intent(getApplicationContext(),
							RelelationActivity.class);
					bund.putSerializable("bean", bean);
					intent.putExtras(bund);
					startActivity(intent);
					finish();
				}
				// The holder is kept even after a failure, since onClick takes the recorder's
				// preview surface from it.
				surfaceHolder = holder;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				surfaceHolder = holder;
			}
		});
		// Camera preview surfaces need push buffers on old Android versions; newer versions set
		// this on their own.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * true means idle: a click starts recording. Each branch flips it at the end; a start that fails
	 * leaves it idle.
	 */
	private boolean isIdle = true;
	@SuppressWarnings("unused")
	private int sdkVersion;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		if (isIdle) {
			startBut
					.setBackgroundDrawable(null);
			startBut
					.setBackgroundResource(R.drawable.recorder_button_stop);
			// With no Camera handed to it, the recorder opens the camera itself, so the preview
			// camera must be released first.
			if (isPreview) {
				camera.stopPreview();
				camera.release();
				camera = null;
				isPreview = false;
			}

			// Resets the timer that task advances every second while isTimerRunning is true.
			second = 0;
			minute = 0;
			hour = 0;
			isTimerRunning = true;

			// MediaRecorder needs this order: sources, then output format, then encoders and size,
			// then output file, then prepare and start; calls out of order throw
			// IllegalStateException.
			mediaRecorder = new MediaRecorder();
			mediaRecorder.reset();

			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			mediaRecorder
					.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 输出格式
			mediaRecorder
					.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder
					.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			mediaRecorder.setVideoSize(videoWidth,
						videoHeight);

			try {

				// getUUID gives a 32-digit hex name, so each clip gets a new file; if
				// createNewFile fails, the File object still exists and its path is still used
				// below.
				mRecVideoFile = new File(dir, getUUID() + ".mp4");
				mRecVideoFile.createNewFile();

			} catch (IOException e2) {
				e2.printStackTrace();
			}

			mediaRecorder.setOutputFile(mRecVideoFile.getAbsolutePath());

			try {

				mediaRecorder.prepare();

				// The first tick is queued just before start, and the task keeps queuing itself
				// while isTimerRunning holds.
				handler.postDelayed(task, 1000);

				mediaRecorder.start();

				Toast.makeText(this, "开始录制", Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				// The positive button closes the activity; the negative button only dismisses the
				// dialog.
				new AlertDialog.Builder(CameraTranscribeTest.this).setTitle(
						"提示信息").setMessage("录制失败，不支持该分辨率，请在爆料设置中设置或者使用系统拍摄！").setPositiveButton(
						"确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
				// Recording never began: stop the timer, free the recorder and stay ready to record.
				isTimerRunning = false;
				releaseMediaRecorder();
				startBut.setBackgroundResource(R.drawable.recorder_button_start);
				return;
			}

			isIdle = !isIdle;

		} else {

			try {

				// Clearing the flag first stops the task from queuing another tick.
				isTimerRunning = false;

				mediaRecorder.stop();

				mediaRecorder.release();

				mediaRecorder = null;

				Toast.makeText(getApplicationContext(), "录制结束",
						Toast.LENGTH_SHORT).show();
				// finish only asks the system to close the activity, so the steps below still run:
				// the path is added to the bean, the media scanner is told about the new file, and
				// the bean is sent back.
				finish();
				bean
						.getList().add(mRecVideoFile.getAbsolutePath());

				Uri fileUri = Uri
						.fromFile(new File(mRecVideoFile.getAbsolutePath()));
				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
				sendBroadcast(scanIntent);
				Bundle bund = new Bundle();
				Intent intent = new Intent(getApplicationContext(),
						RelelationActivity.class);
				bund.putSerializable("bean", bean);
				intent.putExtras(bund);
				startActivity(intent);
				finish();

			} catch (Exception e) {
				e.printStackTrace();
				Toast toast = Toast.makeText(CameraTranscribeTest.this, "出错啦",
						Toast.LENGTH_LONG);
				toast.show();
			}

			// The flag flips back even if stopping failed, and the preview reopens at 5 fps and
			// JPEG quality 85 for the next clip.
			isIdle = !isIdle;
			try {
				camera = Camera.open(); // 打开摄像头
				Camera.Parameters parameters = camera.getParameters(); // 获取参数
				parameters.setPreviewFrameRate(5); // 设置帧速
				parameters.setPictureFormat(ImageFormat.JPEG); // 设置图片格式
				parameters.set("jpeg-quality", 85); // 设置照片质量
				camera.setParameters(parameters);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				isPreview = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onBackPressed() {

		// A recording in progress is stopped and released, but its path is not added, so the
		// caller gets the bean as it came in.
		if (mediaRecorder != null) {

			isTimerRunning = false;

			try {
				mediaRecorder.stop();
			} catch (Exception e) {
				// stop throws when nothing valid was recorded, e.g. right after start.
				e.printStackTrace();
			}

			mediaRecorder.release();

			mediaRecorder = null;

		}
		Bundle bund = new Bundle();
		Intent intent = new Intent(getApplicationContext(),
				RelelationActivity.class);
		bund.putSerializable("bean", bean);
		intent.putExtras(bund);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onPause() {
		// Both are released so the camera is free while this activity is in the background.
		super.onPause();
		releaseMediaRecorder();
		releaseCamera();
	}

	private void releaseMediaRecorder() {

		if (mediaRecorder != null) {

			mediaRecorder.reset();

			mediaRecorder.release();

			mediaRecorder = null;

			if (camera != null) {

				// lock takes camera access back from the recorder; it runs only while a Camera
				// object is still held.
				camera.lock();

			}

		}

	}

	private void releaseCamera() {

		if (camera != null) {

			camera.release();

			camera = null;

			// Cleared so onClick does not stop a preview on a released camera.
			isPreview = false;

		}

	}

	/*
	 * 计时器
	 */

	private Handler handler = new Handler();

	private int hour = 0;
	private int minute = 0;
	@SuppressWarnings("unused")
	private int second = 0;
	private boolean isTimerRunning;

	/**
	 * 获取UUID
	 * 
	 * @return
	 */
	public static String getUUID() {
		// The 36-character UUID string has hyphens at indexes 8, 13, 18 and 23; the five
		// substrings skip them and join 8+4+4+4+12 = 32 hex digits.
		String s = UUID.randomUUID().toString();
		return s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18)
				+ s.substring(19, 23) + s.substring(24);
	}
	
	/**
	 * * 获取保存文件的地址 * *
	 */
	public String newFilePath() {
		// mkdirs creates any missing parents; getPath returns the folder without a trailing slash.
		String path = Environment.getExternalStorageDirectory() + "/AnQing/";
		File filePath = new File(path);
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		return filePath.getPath();
	}

	public String format(int i) {
		String s = i + "";
		// Pads one digit to two: 7 becomes "07", while 12 stays "12".
		if (s.length() == 1) {
			s = "0" + s;
		}
		return s;
	}

	private Runnable task = new Runnable() {
		@Override
		public void run() {
			if (isTimerRunning) {
				// Each tick queues the next only while isTimerRunning is true, so clearing the
				// flag ends the chain at the next tick.
				handler.postDelayed(this, 1000);
				second++;
				// At 60 the seconds wrap into minutes: 59 plus one gives 60, so minute rises by
				// one and second becomes 0. Minutes wrap into hours the same way, and hours have
				// no upper bound.
				if (second >= 60) {
					minute++;
					second = second % 60;
				}
				if (minute >= 60) {
					hour++;
					minute = minute % 60;
				}
			}
		}
	};
}
