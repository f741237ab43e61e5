/*
 * Robolectric tests of the profile page and the pages it leads to, built on static helpers shared
 * from AccountTest. Login state is held in YZNAplication's user bean, which Phone resets to null
 * after every test, so each test starts logged out. The page's effects are checked directly: files
 * in the cache folders, the toasts shown, and the feedback the shared news server has stored.
 */
package com.garvavia.yz.news;

import static com.garvavia.yz.news.AccountTest.profile;
import static com.garvavia.yz.news.AccountTest.started;
import static com.garvavia.yz.news.AccountTest.tap;
import static com.garvavia.yz.news.AccountTest.type;
import static com.garvavia.yz.news.AccountTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.garvavia.yz.news.activity.AboutUsActivity;
import com.garvavia.yz.news.activity.CollectionActivity;
import com.garvavia.yz.news.activity.LoginActivity;
import com.garvavia.yz.news.activity.ProfileActivity;
import com.garvavia.yz.news.activity.RecoderActivity;
import com.garvavia.yz.news.activity.SuggestActivity;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.widget.LoadingDialog;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 page: the user's name, logout, version, its links, clear cache and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Phone {

	@Test
	public void profileShowsUserLogsOutAndLinks() {
		// The controller is kept so the page can later be paused and resumed after logging in
		// elsewhere.
		ActivityController<ProfileActivity> controller = profile();
		ProfileActivity profile = controller.get();
		assertTrue(texts(profile).contains("当前版本号:1.0"));
		// With nobody logged in, logout only toasts.
		profile.findViewById(R.id.ll_logout).performClick();
		assertEquals("您还没有登录..", ShadowToast.getTextOfLatestToast());
		// Tapping the name while logged out opens LoginActivity. AccountTest.newUser logs a new
		// user in there and returns the name the profile must then show.
		String name = AccountTest.newUser(tap(profile, R.id.tv_username, LoginActivity.class).get());
		// Pausing and resuming lets the page read the new login.
		controller.pause().resume();
		TextView user = (TextView) profile.findViewById(R.id.tv_username);
		assertEquals(name, user.getText().toString());
		user.performClick(); // logged in: no login screen again
		// Tapping the name while logged in starts no activity.
		assertNull(shadowOf(profile).getNextStartedActivity());
		profile.findViewById(R.id.ll_logout).performClick();
		assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
		// After logout the name view shows the login prompt again and the shared user bean is
		// null.
		assertEquals("点击登录", user.getText().toString());
		assertNull(YZNAplication.getUserBean());
		started(profile, R.id.rl_recoder, RecoderActivity.class);
		started(profile, R.id.rl_collection, CollectionActivity.class);
		Activity about = tap(profile, R.id.ll_about, AboutUsActivity.class).get();
		assertTrue(texts(about).contains("关于我们"));
		about.findViewById(R.id.iv_left_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void clearCacheEmptiesTheCacheFolders() throws Exception {
		ProfileActivity profile = profile().get();
		String json = Environment.getExternalStorageDirectory() + "/YZN/JSON/";
		// Six folders: the picture dir from Configs, both app cache dirs, the FileUtils cache path
		// and the RECORDER and COLLECTION JSON folders.
		File[] dirs = { new File(Configs.getimgDir), profile.getCacheDir(), profile.getExternalCacheDir(),
				new File(FileUtils.getCachePath()), new File(json + "RECORDER"), new File(json + "COLLECTION") };
		for (File dir : dirs) {
			new File(dir, "sub").mkdirs();
			// createNewFile returns false for a file that already exists, so this also fails if a
			// leftover file was there. Each folder gets a top-level file and a nested one, so
			// clearing must remove subfolders too.
			assertTrue(new File(dir, "sub/f").createNewFile() && new File(dir, "f").createNewFile());
		}
		profile.findViewById(R.id.ll_clear).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The clear runs while a LoadingDialog shows; waitForToast runs the looper until the done
		// toast, by which point the dialog must be closed.
		assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
		waitForToast("清理完成");
		assertFalse(dialog.isShowing());
		// the main screen behind may be caching new pictures and lists meanwhile: check what was there
		for (File dir : dirs) {
			// The folders themselves may remain; only the planted f and sub are checked.
			assertFalse(dir.getPath(), new File(dir, "f").exists() || new File(dir, "sub").exists());
		}
	}

	@Test
	public void suggestionReachesTheServer() throws Exception {
		Activity suggest = tap(profile().get(), R.id.ll_suggest, SuggestActivity.class).get();
		// nanoTime makes the content unique, so the search below cannot match an entry that
		// another test left on the static, shared server.
		String content = "字太小了" + System.nanoTime();
		// An empty form is checked first for content, then for the email.
		suggest.findViewById(R.id.ib_submit).performClick();
		assertEquals("请填写您的建议", ShadowToast.getTextOfLatestToast());
		type(suggest, R.id.et_suggest_content, content);
		suggest.findViewById(R.id.ib_submit).performClick();
		assertEquals("请填写您的联系邮箱", ShadowToast.getTextOfLatestToast());
		type(suggest, R.id.et_tel, "me@a.com");
		// offline keeps the request unanswered, so the failure toast shows and the loading dialog
		// must close.
		AccountTest.offline(() -> { // no answer
			suggest.findViewById(R.id.ib_submit).performClick();
			waitForToast("发送失败了，您再试试..");
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		suggest.findViewById(R.id.ib_submit).performClick();
		waitForToast("谢谢您宝贵的意见！");
		boolean kept = false;
		// feedback() returns the stored submissions as maps; the test passes if any one has both
		// this content and this email.
		for (Map<String, String> f : server.feedback()) {
			kept |= content.equals(f.get("content")) && "me@a.com".equals(f.get("email"));
		}
		assertTrue(kept);
	}
}
