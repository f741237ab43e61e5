package com.garvavia.yz.news;

import static com.garvavia.yz.news.NewsListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.garvavia.yz.news.activity.MainActivity;
import com.garvavia.yz.news.activity.ShowDtailOfNewsVideoActiviy;
import com.garvavia.yz.news.activity.VedioNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The banner (HeaderHoler) over the lists of the first and third tabs. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest extends Phone {

	static final String[] TOP = { "扬州烟花三月国际经贸旅游节开幕", "瘦西湖万花会精彩纷呈", "运河申遗成功周年纪念活动举行", "扬州获评中国最佳旅游城市" };

	@Test
	public void bannerMovesEveryFourSecondsStopsWhileTouchedAndOpens() throws Exception {
		MainActivity a = launch();
		ViewPager banner = views(list(0), ViewPager.class).get(0);
		waitFor(() -> texts(a).contains(TOP[0]));
		for (int i = 1; i <= 4; i++) { // four items, then round again
			frames(banner, 4000);
			assertTrue(texts(a).contains(TOP[i % 4]));
		}
		frames(banner, 1000);
		long t = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		frames(banner, 9000); // held: it stays
		assertTrue(texts(a).contains(TOP[0]));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 9000, MotionEvent.ACTION_UP, 50, 50, 0));
		frames(banner, 4000);
		assertOpened(a, ShowDtailOfNewsVideoActiviy.class, "newsbean", "1001"); // the release was a tap on it
		assertTrue(texts(a).contains(TOP[1]));
		image(banner, "1002").performClick();
		assertOpened(a, VedioNewsActivity.class, "newsbean", "1002");
		assertTrue(file("RECORDER", "1002").exists());
		tab(a, "拍客");
		waitFor(() -> texts(a).contains("最美扬州人评选揭晓"));
	}

	@Test
	public void bannerShowsTheItemsOfAPullToRefresh() throws Exception {
		MainActivity a = launch();
		ViewPager banner = views(list(0), ViewPager.class).get(0);
		waitFor(() -> image(banner, "1001") != null);
		comment("1001"); // the server's item changes
		pull(list(0));
		waitFor(() -> { // the banner shows the refreshed items
			image(banner, "1001").performClick();
			return "1".equals(assertOpened(a, ShowDtailOfNewsVideoActiviy.class, "newsbean", "1001").getCommnetNum());
		});
	}

	/** The banner stops while its tab's page is let go and once its screen is closed; shown again, it moves again. */
	@Test
	public void bannerStopsWithItsPageAndStartsAgain() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager banner = views(list(0), ViewPager.class).get(0), tabs = c.get().findViewById(R.id.viewpager);
		tab(c.get(), "视频");
		frames(tabs, 1000); // the pager settles and lets the first tab's page go
		int item = banner.getCurrentItem();
		frames(banner, 9000);
		assertEquals(item, banner.getCurrentItem());
		tab(c.get(), "首页");
		frames(tabs, 1000);
		frames(banner, 3500);
		assertEquals(item + 1, banner.getCurrentItem());
		c.pause().stop().destroy();
		frames(banner, 9000);
		assertEquals(item + 1, banner.getCurrentItem());
	}

	/** Lets time pass frame by frame, as the screen would draw the pager's scrolling. */
	static void frames(ViewPager pager, long ms) {
		for (long t = 0; t < ms; t += 20) {
			idle(20);
			pager.computeScroll();
		}
	}

	/** The banner's picture of a news item (the image loader tags it with its address). */
	static ImageView image(ViewPager banner, String id) {
		for (ImageView iv : views(banner, ImageView.class)) {
			if (String.valueOf(iv.getTag()).endsWith("/img/" + id + ".png")) {
				return iv;
			}
		}
		return null;
	}
}
