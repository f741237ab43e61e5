/*
 * Registration screen: collects email, nickname, password and its confirmation, and checks them on
 * the UI thread. It then sends a registration request on a background thread and shows the
 * server's reply. While the request runs, a progress dialog covers the screen; both the reply path
 * and the failure path dismiss it on the main thread through UIUtils.runInMainThread.
 */
package com.garvavia.yz.news.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.factory.CustomHttpURLConnection;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.widget.CustomDialog;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	
	private RelativeLayout back;
	private Button btn_register;
	private EditText et_email;
	private EditText et_nick;
	private EditText et_pwd;
	private EditText et_pwdNext;
	/**
	 * Created by showProgressDialog before the request thread starts, and dismissed by that
	 * thread's main-thread callbacks.
	 */
	private CustomDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_register);
		initView();
	}

	private void initView() {
		back = (RelativeLayout) findViewById(R.id.back);
		btn_register = (Button) findViewById(R.id.btn_register);
		
		et_email = (EditText) findViewById(R.id.et_youxiang);
		et_nick = (EditText) findViewById(R.id.et_nick);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwdNext = (EditText) findViewById(R.id.et_pwdNext);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				register();
			}
		});

	}


	/**
	 * 注册
	 */
	private void register() {
		// The checks run in order, and the first one that fails shows its toast and stops: empty
		// email, email format, empty nickname, empty password, empty confirmation, then passwords
		// that differ.
		final String pwd = et_pwd.getText().toString().trim();
		final String name = et_nick.getText().toString().trim();
		final String email = et_email.getText().toString().trim();
		String pwdNext = et_pwdNext.getText().toString().trim();
		if (email.isEmpty()) {
			UIUtils.showToastSafe("邮箱不能为空");
		} else if (!isEmail(et_email.getText().toString().trim())) {
			UIUtils.showToastSafe("邮箱格式错误");
		} else if (name.isEmpty()) {
			UIUtils.showToastSafe("昵称不能为空");
		} else if (pwd.isEmpty()) {
			UIUtils.showToastSafe("密码不能为空");
		}
		else if (pwdNext.isEmpty()) {
			UIUtils.showToastSafe("确认密码不能为空");
		}
		else if (!pwd.equals(pwdNext)) {
			UIUtils.showToastSafe("两次输入的密码不同");
		}
		else {
			// Only after every check passes does the dialog appear and the network call leave the
			// UI thread.
			showProgressDialog();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Nickname and password are URL-encoded with the platform default charset; the
					// email is appended as entered.
					String url = Configs.BaseUrl + "/mobile_app/service/userService?functionName=reg&username=" + URLEncoder.encode(name) + "&password=" + URLEncoder.encode(pwd)+"&email="+email;
					String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
					try {
						final JSONObject jsonObject = new JSONObject(result);
						// optString returns an empty string when "msg" is missing.
						final String msg = jsonObject.optString("msg");

						UIUtils.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								if(progressDialog!=null){
									progressDialog.dismiss();
								}
								UIUtils.showToastSafe(msg);
								// The screen closes on any reply other than "注册失败" or "用户名已经存在",
								// including an empty message.
								if(!"注册失败".equals(msg)&&msg!=null&&!"用户名已经存在".equals(msg)){
									finish();
								}
							}
						});
					} catch (Exception e) {
						// No answer (null) or not JSON: close the dialog and say so.
						e.printStackTrace();
						UIUtils.runInMainThread(new Runnable() {

							@Override
							public void run() {
								progressDialog.dismiss();
								UIUtils.showToastSafe("注册失败，请稍后再试");
							}
						});
					}
				}
			}).start();
		}
	}
	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		Pattern p = Pattern.compile(str);

		Matcher m = p.matcher(email);

		return m.matches();
	}
	/**
	 * Sizes the progress dialog to 60% of screen width and 10% of screen height, e.g. 648 by 192
	 * px on a 1080 by 1920 screen; the window attributes are set after show().
	 */
	private void showProgressDialog() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）

		progressDialog = new CustomDialog(this, R.style.logout_dialog);
		View tipView = View.inflate(this, R.layout.progress_bar, null);
		TextView tipText = (TextView) tipView.findViewById(R.id.tv_tip_login);
		tipText.setTextColor(getResources().getColor(R.color.white));
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
		params.width = (int) (width * 0.6);
		params.height = (int) (height * 0.1);
		progressDialog.getWindow().setAttributes(params);

		progressDialog.setContentView(tipView);

	}

}
