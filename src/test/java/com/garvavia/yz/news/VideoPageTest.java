/*
 * Robolectric tests of the two video pages. The news page takes its item as newsbean; the episode
 * page takes it as bean. Items come from NewsPageTest.item given a list URL and an id. media
 * registers each video URL's length with ShadowMediaPlayer so the pages' players can prepare. open
 * builds a page, optionally raises its surface to start playback, and waits until the name shows,
 * plus the length when playing. Playback time, progress updates and the end of an episode advance
 * only as the main looper is idled, which is how play, pause, seek and the stopping of timers are
 * checked. Records and favourites land as text files under YZN/JSON, which file reads back.
 */
package com.garvavia.yz.news;

import static com.garvavia.yz.news.NewsPageTest.item;
import static com.garvavia.yz.news.NewsPageTest.login;
import static com.garvavia.yz.news.NewsPageTest.send;
import static com.garvavia.yz.news.NewsPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.yz.news.activity.VedioNewsActivity;
import com.garvavia.yz.news.activity.VedioShowActivity;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.vedio.utils.StringUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** 视频新闻页 (VedioNewsActivity) 和视频点播页 (VedioShowActivity) */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest extends Phone {
	/**
	 * A video url is this prefix plus id_episode.mp4. For example, 1083_3.mp4 is the third episode
	 * of 1083, shown as 第3集 in the grid.
	 */
	static final String VIDEO = Configs.BaseUrl + "/video/";

	static void media(String file, int ms) {
		// The duration is given in ms: 65000 shows as 01:05 and 95000 as 01:35.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO + file), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/** Opens the page as the list rows do; with play, the surface comes up and the player gets prepared. */
	static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent, boolean play) {
		// The extra key depends on the page: bean for VedioShowActivity, newsbean for
		// VedioNewsActivity.
		final VedioBean bean = (VedioBean) intent.getSerializableExtra(cls == VedioShowActivity.class ? "bean" : "newsbean");
		// Each item's first episode is 65 s long, which is why open waits for 01:05.
		media(bean.getId() + "_1.mp4", 65000);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		final T a = c.get();
		if (play) {
			SurfaceView sv = (SurfaceView) a.findViewById(R.id.acivity_edumedia_surface);
			for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
				cb.surfaceCreated(sv.getHolder());
			}
		}
		// Both the item's name and the player's length arrive after posted work runs. With play
		// false, the test waits for the name alone.
		waitFor(() -> texts(a).contains(bean.getName()) && (!play || text(a, R.id.activity_edumedia_text_length).equals("01:05")));
		return c;
	}

	static VedioNewsActivity news(String id, boolean play) {
		// News items come from the HeaderNewsUrl list, and episode items from TVUrl.
		return open(VedioNewsActivity.class, new Intent().putExtra("newsbean", item(Configs.HeaderNewsUrl, id)), play).get();
	}

	static VedioShowActivity show(String id) {
		return open(VedioShowActivity.class, new Intent().putExtra("bean", item(Configs.TVUrl, id)), true).get();
	}

	static int image(Activity a, int id) {
		// Returns the resource id the ImageView's drawable was made from, for comparison with
		// R.drawable ids.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void touch(View v, float x, float y, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		// DOWN then one MOVE and no UP, so the gesture is still in progress while the tips are
		// read; up ends it.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
	}

	static void up(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// Idling 10 ms lets the work posted on release run before the position is read.
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
	}

	static String file(String dir, String id) throws Exception {
		// Reads YZN/JSON/dir/id.txt as UTF-8; callers compare the whole comma-separated line, so
		// the field order matters.
		return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "YZN/JSON/" + dir + "/" + id + ".txt").toPath()), "UTF-8");
	}

	@Test
	public void videoNewsShowsTextAndRelatedNewsThatOpenAndAreRecorded() throws Exception {
		final VedioNewsActivity a = news("1011", false);
		assertEquals("邗江区迎来旅游高峰", text(a, R.id.tv_news_name));
		assertEquals("2016-05-27 18:14:00", text(a, R.id.tv_news_pub_time));
		assertEquals("编辑：刘洋", text(a, R.id.tv_news_news_from) + text(a, R.id.tv_news_news_auth));
		assertTrue(shadowOf((WebView) a.findViewById(R.id.new_list_content)).getLastLoadDataWithBaseURL().data.contains("景区"));
		waitFor(() -> texts(a).contains("渡江桥迎来旅游高峰"));
		ListView related = (ListView) a.findViewById(R.id.lv_news_about);
		NewsListTest.assertIcons(related);
		int p = 0;
		// There is no bound check, so item 1021 must be in the adapter.
		while (!((VedioBean) related.getAdapter().getItem(p)).getId().equals("1021")) {
			p++;
		}
		// The position is passed as the row id too.
		related.performItemClick(related.getChildAt(p), p, p);
		// A one-element array lets the lambda store the intent, since it may only capture
		// effectively final locals.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(VedioNewsActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("1021", ((VedioBean) started[0].getSerializableExtra("newsbean")).getId());
		// Opening a related item writes a RECORDER file named after its id.
		assertEquals("1021,687," + VIDEO + "1021_1.mp4,2016-05-22 20:24:00,渡江桥迎来旅游高峰,1", file("RECORDER", "1021"));
	}

	@Test
	public void openedAsVideoShowsItsNameTimeAndSource() {
		// The vedio extra switches the page to its video layout: name, time and source views, with
		// the content WebView gone.
		Intent intent = new Intent().putExtra("newsbean", item(Configs.HeaderNewsUrl, "1021")).putExtra("vedio", 10);
		final VedioNewsActivity a = open(VedioNewsActivity.class, intent, false).get();
		assertEquals("渡江桥迎来旅游高峰", text(a, R.id.tv_name));
		assertEquals("2016-05-22 20:24:00", text(a, R.id.tv_pub_time));
		assertEquals("来源：张涛", text(a, R.id.tv_vedio_source) + text(a, R.id.tv_news_from));
		assertEquals(View.GONE, a.findViewById(R.id.new_list_content).getVisibility());
	}

	@Test
	public void videoNewsCommentsAndFavourite() throws Exception {
		VedioNewsActivity a = news("1026", false);
		// NewsPageTest.send checks the toast for each step: empty text first, then not logged in,
		// then success after login(). A freshly opened page for the same id is then checked by
		// NewsPageTest.count.
		send(a, "", "评论内容不能为空！");
		send(a, "好看", "请先登录！");
		login();
		send(a, "好看", "评论成功！");
		NewsPageTest.count(news("1026", false), "1");
		// The collection button toggles. The first tap writes COLLECTION/1026.txt and shows the
		// filled icon; the second deletes the file and restores the plain icon.
		a.findViewById(R.id.collection).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ib_collection_pre1).getVisibility());
		assertTrue(file("COLLECTION", "1026").endsWith(",大明寺举办春季花会,1"));
		a.findViewById(R.id.collection).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "YZN/JSON/COLLECTION/1026.txt").exists());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ib_collection1).getVisibility());
	}

	@Test
	public void playerPlaysPausesAndSeeks() {
		VedioNewsActivity a = news("1011", true);
		// Three seconds of looper time advance the shadow player, so the position is at least 3000
		// ms.
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		long playing = a.getCurrentTime();
		assertTrue(playing >= 3000);
		assertEquals(StringUtil.simpleTime(playing), text(a, R.id.activity_edumedia_text_time));
		// The first tap pauses: the icon becomes btn_pause and the position stays fixed through
		// the next three seconds.
		a.findViewById(R.id.activity_edumedia_imgbtn_paly).performClick();
		assertEquals(R.drawable.btn_pause, image(a, R.id.activity_edumedia_imgbtn_paly));
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertEquals(playing, a.getCurrentTime());
		a.findViewById(R.id.activity_edumedia_imgbtn_paly).performClick();
		assertEquals(R.drawable.btn_play, image(a, R.id.activity_edumedia_imgbtn_paly));

		View bar = a.findViewById(R.id.activity_edumedia_seekbar);
		// A touch at half the bar's width, then a release, seeks to half of 65000, that is 32500
		// ms, within 500.
		touch(bar, bar.getWidth() / 2f, 5, bar.getWidth() / 2f, 5);
		up(bar, bar.getWidth() / 2f, 5);
		assertEquals(32500, a.getCurrentTime(), 500);
	}

	@Test
	public void touchSeeksAndSetsVolumeAndBrightness() {
		VedioNewsActivity a = news("1011", true);
		View sv = a.findViewById(R.id.acivity_edumedia_surface);
		TextView tips = (TextView) a.findViewById(R.id.activity_edumedia_text_tips);
		long from = a.getCurrentTime();
		// The tip already shows the target during the drag, but the seek itself is applied only on
		// release.
		touch(sv, 10, 50, 10 + sv.getWidth() / 5f, 50); // 向右五分之一: 快进 13 秒
		assertEquals("进度：" + StringUtil.simpleTime(from + 13000) + "/01:05", tips.getText().toString());
		up(sv, 10, 10);
		assertEquals(from + 13000, a.getCurrentTime(), 100);
		assertEquals(View.GONE, tips.getVisibility());

		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A drag upward near the right edge raises the music stream volume.
		touch(sv, sv.getWidth() - 10, sv.getHeight() - 10, sv.getWidth() - 10, sv.getHeight() / 2f);
		assertTrue(tips.getText().toString().startsWith("声音："));
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
		up(sv, 10, 10);
		// A drag up the full height near the left edge sets brightness to 100, that is a window
		// screenBrightness of 1.0.
		touch(sv, 10, sv.getHeight() - 10, 10, 10);
		assertEquals("亮度：100", tips.getText().toString());
		assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0.01);
		up(sv, 10, 10);
	}

	@Test
	public void lockAndLandscape() {
		ActivityController<VedioNewsActivity> c = open(VedioNewsActivity.class,
				new Intent().putExtra("newsbean", item(Configs.HeaderNewsUrl, "1011")), true);
		VedioNewsActivity a = c.get();
		// Lock pins the orientation to portrait and unlock returns it to unspecified; the location
		// button requests landscape.
		a.findViewById(R.id.activity_edumedia_img_lock).performClick();
		assertEquals(R.drawable.locked, image(a, R.id.activity_edumedia_img_lock));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		a.findViewById(R.id.activity_edumedia_img_lock).performClick();
		assertEquals(R.drawable.lock, image(a, R.id.activity_edumedia_img_lock));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());
		a.findViewById(R.id.activity_edumedia_location).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

		RuntimeEnvironment.setQualifiers("+land");
		// The test keeps using the same instance a, so the page must take the configuration change
		// without being rebuilt.
		c.configurationChange();
		assertEquals(View.GONE, a.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_top_title).getVisibility());
		// In landscape the bottom bar and title are hidden and the surface fills the height.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.findViewById(R.id.acivity_edumedia_surface).getLayoutParams().height);
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_top_title).getVisibility());
	}

	@Test
	public void videoShowPlaysTheChosenEpisode() {
		// The third episode of 1083 is 95 s long, so choosing it shows 01:35.
		media("1083_3.mp4", 95000);
		final VedioShowActivity a = show("1083");
		assertEquals("扬州评话名家访谈", text(a, R.id.tv_file_name));
		assertEquals("", text(a, R.id.tv_total_number)); // preTitle
		assertEquals("视频新闻，可在线观看和离线下载", text(a, R.id.tv_film_intro));
		GridView grid = (GridView) a.findViewById(R.id.gv_arts_counts);
		// Three episodes; the playing one's label is red, starting with the first.
		assertEquals(3, grid.getCount());
		assertEquals(Color.RED, ((TextView) grid.getChildAt(0).findViewById(R.id.tv_tv_counts)).getCurrentTextColor());
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		waitFor(() -> text(a, R.id.activity_edumedia_text_length).equals("01:35"));
		TextView third = (TextView) grid.getChildAt(2).findViewById(R.id.tv_tv_counts);
		assertEquals("第3集", third.getText().toString());
		assertEquals(Color.RED, third.getCurrentTextColor());
		assertNotEquals(Color.RED, ((TextView) grid.getChildAt(0).findViewById(R.id.tv_tv_counts)).getCurrentTextColor());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		waitFor(() -> text(a, R.id.activity_edumedia_text_length).equals("01:05"));
		// Idling 66 s, past the 65 s length, lets the first episode play to its end, after which
		// the page toasts 没有下一个了！.
		ShadowLooper.idleMainLooper(66, TimeUnit.SECONDS);
		assertEquals("没有下一个了！", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(grid.getChildAt(2), 2, 2); // after the last one ended, a chosen one still plays
		waitFor(() -> text(a, R.id.activity_edumedia_text_length).equals("01:35"));
	}

	@Test
	public void lengthIsTheSameInAHalfHourZone() {
		// The default time zone is JVM-wide.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // a phone at +5:30
		try {
			VedioShowActivity a = show("1083");
			waitFor(() -> text(a, R.id.activity_edumedia_text_length).equals("01:05"));
		} finally {
			// The zone is restored in finally so that later tests run in the original default.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void videoNewsWithoutPlayListOpensAndIsCollected() throws Exception {
		VedioNewsActivity a = news("1016", false); // a video news that the list gives without playList
		a.findViewById(R.id.collection).performClick();
		// With no playList, a single space stands where the video url would be.
		assertEquals("1016,687, ,2016-05-25 13:49:00,宝应县新开通一条公交线路,1", file("COLLECTION", "1016"));
	}

	@Test
	public void progressStopsWhenThePageCloses() {
		// Both pages are closed through destroy. Ten seconds later nothing is scheduled on the
		// main looper, so their progress updates have stopped.
		open(VedioNewsActivity.class, new Intent().putExtra("newsbean", item(Configs.HeaderNewsUrl, "1011")), true).pause().stop().destroy();
		open(VedioShowActivity.class, new Intent().putExtra("bean", item(Configs.TVUrl, "1083")), true).pause().stop().destroy();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void videoShowCommentsAndFavourite() throws Exception {
		VedioShowActivity a = show("1084");
		send(a, "", "评论内容不能为空！");
		send(a, "手艺好", "请先登录！");
		login();
		send(a, "手艺好", "评论成功！");
		NewsPageTest.count(show("1084"), "1");
		a.findViewById(R.id.ll_collection).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_collection_pre).getVisibility());
		// The episode page's record ends in 2, where the news page's ends in 1.
		assertEquals("1084,675," + VIDEO + "1084_1.mp4,2016-05-24 17:21:00,视频：东关街的老手艺,2", file("COLLECTION", "1084"));
		a.findViewById(R.id.ll_collection).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_collection).getVisibility());
	}
}
