/*
 * Logs a user in against the server's userService. The login method reads the trimmed name and
 * password, then on a worker thread builds a GET URL with both values encoded and parses the JSON
 * reply. Any reply other than the wrong-credential message is taken as success: a UserBean goes
 * into YZNAplication, the credentials go to the "user_info" preferences, and the screen closes.
 * The register button opens RegisterActivity instead.
 */
package com.garvavia.yz.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.YZNAplication;
import com.garvavia.yz.news.bean.UserBean;
import com.garvavia.yz.news.factory.CustomHttpURLConnection;
import com.garvavia.yz.news.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
	private EditText et_username;
	private EditText et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initView();
	}

	private void initView() {
		ImageView back = (ImageView) findViewById(R.id.iv_left_back);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		Button btn_login = (Button) findViewById(R.id.btn_login);
		Button btn_register = (Button) findViewById(R.id.btn_register);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		// 注册
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
	}

	/**
	 * 登录，成功后保存用户名密码（MainActivity 启动时用它们自动登录）
	 */
	private void login() {
		// Text is read here on the UI thread, and the worker only sees these final copies.
		final String name = et_username.getText().toString().trim();
		final String pass = et_password.getText().toString().trim();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url;
				try {
					// URLEncoder turns characters such as & or spaces into escapes so they cannot
					// split the query string. UTF-8 support is required of every Java platform, so
					// the catch is not expected to run.
					url = Configs.BaseUrl + "/mobile_app/service/userService?functionName=login&username="
							+ URLEncoder.encode(name, "UTF-8") + "&password=" + URLEncoder.encode(pass, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return;
				}
				String result = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
				try {
					JSONObject json = new JSONObject(result);
					String msg = json.optString("msg");
					// Failure is recognised only by this exact message text. A reply with any
					// other msg, whatever its status field, continues as a successful login.
					if ("您的用户名密码不正确".equals(msg)) {
						// showToastSafe is used because this code runs on the worker thread.
						UIUtils.showToastSafe(msg);
						return;
					}
					UserBean userBean = new UserBean();
					userBean.setMsg(msg);
					userBean.setSessionId(json.optString("sessionId"));
					userBean.setStatus(json.optString("status"));
					userBean.setUserId(json.optString("userId"));
					userBean.setAuth(json.optString("auth"));
					userBean.setUsername(json.optString("username"));
					// The user is published before the screen closes, so the screen that reappears
					// already sees it.
					YZNAplication.setUserBean(userBean);
					// commit blocks until the values are written. That is done here on the worker
					// thread, not the UI thread.
					getSharedPreferences("user_info", MODE_PRIVATE).edit()
							.putString("username", name).putString("password", pass).commit();
					UIUtils.showToastSafe("登录成功");
					// finish is posted to the main thread, where Activity lifecycle calls belong.
					UIUtils.runInMainThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
