/*
 * Camera screen that previews into a SurfaceView and saves one JPEG when the take button is
 * pressed. It returns the file's absolute path with RESULT_OK. The camera is opened when the
 * surface is created and released when it is destroyed, so the camera field is non-null only while
 * a preview surface exists. The take button checks that field before shooting.
 */
package com.garvavia.yz.news.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：照片存到 <sd>/AnQing/，路径以 "path" 返回
 */
public class MCamera extends BaseActivity {
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mcamera);
		SurfaceView sv_camera = (SurfaceView) findViewById(R.id.sv_camera);
		sv_camera.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// Camera.open() with no argument opens the first back-facing camera and
					// returns null when there is none. A null makes the next call fail, which
					// lands in the catch.
					camera = Camera.open(); // 打开摄像头
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
					UIUtils.showToastSafe("相机被占用,打开相机失败");
					finish();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null) {
					// Stopping the preview and releasing frees the camera for other apps. Nulling
					// the field makes later button presses do nothing.
					camera.stopPreview();
					camera.release();
					camera = null;
				}
			}
		});
		Button btn_take = (Button) findViewById(R.id.btn_take);
		btn_take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shutter and raw callbacks are null, so only the JPEG bytes reach jpegCallback.
				if (camera != null)
					camera.takePicture(null, null, jpegCallback);
			}
		});
	}

	// 保存照片并返回路径
	private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera c) {
			// mkdirs returns false when the folder already exists, which is harmless here.
			File dir = new File(Environment.getExternalStorageDirectory() + "/AnQing/");
			dir.mkdirs();
			// Named by the current time in milliseconds, so successive shots get distinct files.
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				UIUtils.showToastSafe("保存照片失败");
				// On a write failure the screen stays open without a result, so another shot can
				// be taken.
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("path", file.getAbsolutePath());
			setResult(RESULT_OK, intent);
			finish();
		}
	};
}
