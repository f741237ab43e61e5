/*
 * Collects a suggestion and a contact email, rejects either one if it is blank after trimming, and
 * sends both URL-encoded as query parameters of a GET request. The request runs on a new thread,
 * and its outcome becomes message 0 or 1 for mHandler, which shows the matching toast on the main
 * thread. A custom progress dialog is shown before the thread starts and dismissed once the
 * request returns or throws.
 */
package com.garvavia.yz.news.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.factory.CustomHttpURLConnection;
import com.garvavia.yz.news.widget.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户建议页面
 */
public class SuggestActivity extends BaseActivity {
	private EditText suggest;
	private EditText connect;
	private String url;
	private CustomDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyt_suggest);
		initView();
	}

	private void initView() {
		ImageButton back = (ImageButton) findViewById(R.id.ib_back);
		// 返回键监听
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		suggest = (EditText) findViewById(R.id.et_suggest_content);
		connect = (EditText) findViewById(R.id.et_tel);
		// 发送按钮监听
		TextView submit = (TextView) findViewById(R.id.ib_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitSuggest();
			}
		});
	}
	/**
	 * Created on the main thread, so messages sent from the request thread are handled there; what
	 * 0 means sent, what 1 means failed, and other values are ignored.
	 */
	private Handler mHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			//发送成功
			case 0:
				Toast.makeText(SuggestActivity.this, "谢谢您宝贵的意见！", Toast.LENGTH_SHORT).show();
				break;
			//发送失败
			case 1:
				Toast.makeText(SuggestActivity.this, "发送失败了，您再试试..", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	
	};

	protected void commitSuggest() {
		// Both fields are trimmed, so input made only of spaces counts as empty and triggers the
		// matching prompt; the suggestion is checked before the email.
		String content = suggest.getText().toString().trim();
		String people = connect.getText().toString().trim();
		if (null == content ||"".equals(content)) {
			Toast.makeText(this, "请填写您的建议", Toast.LENGTH_SHORT).show();
		}else if (null == people || "".equals(people)) {
			Toast.makeText(this, "请填写您的联系邮箱", Toast.LENGTH_SHORT).show();
		}else {

			try {
				// Both values are URL-encoded as UTF-8 and fill the content and email parameters,
				// while title and phonenumber are sent empty.
				url = Configs.BaseUrl + "/soms4/web/PHPUserinfo/feedback_interface.jsp?title=&content="
						+ URLEncoder.encode(content,"UTF-8")
						+ "&phonenumber=&email="
						+ URLEncoder.encode(people,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The dialog is created before the thread starts, so the thread finds progressDialog
			// set when it dismisses it.
			showProgressDialog();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(
								url, null, null);
						if (progressDialog!=null) {
							progressDialog.dismiss();
						}
						// Any response containing "success" counts as sent; no answer (null) fails.
						if (result != null && result.contains("success")) {
							mHandler.sendEmptyMessage(0);
						} else {
							mHandler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
						progressDialog.dismiss();
						mHandler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}
	/**
	 * 加载进度条
	 */
	private void showProgressDialog() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		progressDialog = new CustomDialog(this, R.style.logout_dialog);

		View tipView = View.inflate(this, R.layout.progress_bar, null);
		TextView tipText = (TextView) tipView.findViewById(R.id.tv_tip_login);
		tipText.setTextColor(getResources().getColor(R.color.white));

		progressDialog.show();
		// 点击对话框外部时不关闭
		progressDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = progressDialog.getWindow()
				.getAttributes();
		// The window takes 60% of the screen width and 10% of its height; on a 1080 by 1920 screen
		// that is 648 by 192 pixels after the cast to int.
		params.width = (int) (width * 0.6);
		params.height = (int) (height * 0.1);
		progressDialog.getWindow().setAttributes(params);
		progressDialog.setContentView(tipView);

	}
}
