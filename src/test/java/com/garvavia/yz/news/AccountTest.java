/*
 * Robolectric tests of account flows run through the real activities against the news server in
 * the static server field. They cover registering, logging in from the profile screen, rejected
 * passwords, auto-login on launch, taken names and the order of the registration form checks.
 * Helpers type into fields and click buttons. Outcomes are read from the latest toast, the app's
 * user bean and the user_info SharedPreferences.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.garvavia.yz.news.activity.LoginActivity;
import com.garvavia.yz.news.activity.MainActivity;
import com.garvavia.yz.news.activity.ProfileActivity;
import com.garvavia.yz.news.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** Login, registration and auto-login, from the main screen's 我的 on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Phone {

	/** Launches the app and taps 我的. */
	static ActivityController<ProfileActivity> profile() {
		return tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.iv_login, ProfileActivity.class);
	}

	/** Taps the view; it starts the screen cls. */
	static Intent started(Activity from, int id, Class<?> cls) {
		from.findViewById(id).performClick();
		// Robolectric records started intents instead of launching them, so the next intent is
		// read back and its target class is checked.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the view and opens the screen it starts. */
	static <T extends Activity> ActivityController<T> tap(Activity from, int id, Class<T> cls) {
		// The recorded intent builds the target activity, and setup() runs it through its
		// lifecycle.
		return Robolectric.buildActivity(cls, started(from, id, cls)).setup();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void register(Activity register, String name, String pwd) {
		type(register, R.id.et_youxiang, "a@b.com");
		type(register, R.id.et_nick, name);
		type(register, R.id.et_pwd, pwd);
		type(register, R.id.et_pwdNext, pwd);
		register.findViewById(R.id.btn_register).performClick();
	}

	static void logIn(Activity login, String name, String pwd) {
		type(login, R.id.et_username, name);
		type(login, R.id.et_password, pwd);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** A new user registered and logged in on the login screen (which then closes). */
	static String newUser(Activity login) {
		// nanoTime gives each call a fresh name, so the registration does not run into 用户名已经存在.
		String name = "u" + System.nanoTime();
		// Registration runs on its own screen, so the passed login screen stays the one that
		// receives the credentials.
		register(Robolectric.buildActivity(RegisterActivity.class).setup().get(), name, "pw");
		waitForToast("注册成功");
		logIn(login, name, "pw");
		waitFor(() -> login.isFinishing());
		return name;
	}

	/** The news server is gone while the user acts, then comes back on its port. */
	static void offline(Runnable act) throws Exception {
		server.stop();
		try {
			act.run();
		} finally {
			// finally restarts the server even when act fails an assertion, so later tests still
			// have a server. The port is the text after the last colon of the base URL, e.g. a
			// base URL ending in :8080 gives 8080.
			server = NewsServer.start(Integer.parseInt(server.baseUrl().replaceAll(".*:", "")));
		}
	}

	static SharedPreferences userInfo() {
		return YZNAplication.getAppContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	@Test
	public void logInFromProfile() {
		Activity login = tap(profile().get(), R.id.tv_username, LoginActivity.class).get();
		String name = newUser(login);
		// The login inside newUser is the last source of a toast, so 登录成功 can still be checked
		// after it returns.
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(name, YZNAplication.getUserBean().getUsername());
		assertEquals(name, userInfo().getString("username", null));
		assertEquals("pw", userInfo().getString("password", null));
	}

	@Test
	public void wrongPasswordStaysLoggedOut() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String name = newUser(login);
		// Clearing the in-memory user and the saved credentials makes the next login start from a
		// logged-out state.
		YZNAplication.setUserBean(null);
		userInfo().edit().clear().commit();
		Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(again, name, "wrong");
		waitForToast("您的用户名密码不正确");
		assertNull(YZNAplication.getUserBean());
		assertNull(userInfo().getString("username", null));
		// A rejected login leaves the login screen open.
		assertFalse(again.isFinishing());
	}

	@Test
	public void autoLoginKeepsMainScreenOpen() throws Exception {
		String name = newUser(Robolectric.buildActivity(LoginActivity.class).setup().get());
		YZNAplication.setUserBean(null); // the app starts again
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> YZNAplication.getUserBean() != null);
		Thread.sleep(200); // a finish() right after the login would have come by now
		waitFor(() -> true);
		assertEquals(name, YZNAplication.getUserBean().getUsername());
		assertFalse(main.isFinishing());
	}

	@Test
	public void registerFromLoginThenTakenName() {
		Activity login = tap(profile().get(), R.id.tv_username, LoginActivity.class).get();
		Activity register = tap(login, R.id.btn_register, RegisterActivity.class).get();
		String name = "r" + System.nanoTime();
		register(register, name, "secret");
		waitForToast("注册成功");
		// A successful registration closes its screen; a rejected one does not.
		assertTrue(register.isFinishing());
		Activity second = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register(second, name, "other");
		waitForToast("用户名已经存在");
		assertFalse(second.isFinishing());
		// The first login screen is still open under the registration screens, so it can log in
		// with the new name.
		logIn(login, name, "secret");
		waitFor(() -> login.isFinishing());
		assertEquals(name, YZNAplication.getUserBean().getUsername());
	}

	@Test
	public void registerChecksInOrder() throws Exception {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each round fills in one more field and expects the toast from the next check; 0 means
		// the round clicks with nothing typed. The second round replaces the invalid email, so
		// both email messages are covered.
		int[] fields = { 0, R.id.et_youxiang, R.id.et_youxiang, R.id.et_nick, R.id.et_pwd, R.id.et_pwdNext };
		String[] input = { "", "abc", "a@b.com", "n", "p1", "p2" };
		String[] toast = { "邮箱不能为空", "邮箱格式错误", "昵称不能为空", "密码不能为空", "确认密码不能为空", "两次输入的密码不同" };
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] != 0) {
				type(register, fields[i], input[i]);
			}
			register.findViewById(R.id.btn_register).performClick();
			assertEquals(toast[i], ShadowToast.getTextOfLatestToast());
		}
		// With matching passwords every check passes, so this click reaches the network.
		type(register, R.id.et_pwdNext, "p1");
		offline(() -> { // no answer
			register.findViewById(R.id.btn_register).performClick();
			waitForToast("注册失败，请稍后再试");
		});
		// After the failed request the latest dialog must be closed again, and the screen stays
		// open for another try.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(register.isFinishing());
	}
}
