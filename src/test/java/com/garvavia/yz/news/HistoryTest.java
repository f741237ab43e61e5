/*
 * Covers the history and favourites screens, both fed from one file per item in the RECORDER and
 * COLLECTION folders. The history test makes its files by opening items in the app, and the
 * favourites test writes them with FileUtils.collectionFile; both then set modification times and
 * run the same check against the matching screen. check tests order, the video icon, which screen
 * each row opens, and the edit, tick and delete flow with its confirm dialog.
 */
package com.garvavia.yz.news;

import static com.garvavia.yz.news.NewsListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.yz.news.activity.CollectionActivity;
import com.garvavia.yz.news.activity.MainActivity;
import com.garvavia.yz.news.activity.RecoderActivity;
import com.garvavia.yz.news.activity.ShowDtailOfNewsVideoActiviy;
import com.garvavia.yz.news.activity.VedioNewsActivity;
import com.garvavia.yz.news.activity.VedioShowActivity;
import com.garvavia.yz.news.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** 记录 and 收藏: what the user watched or kept, newest first, opened again or deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends Phone {

	/**
	 * Ids in the order watched or kept; a later index gets a later modification time.
	 */
	static final String[] IDS = { "1009", "1011", "1082" };

	@Test
	public void watchedItemsShowInTheHistoryAndCanBeDeleted() throws Exception {
		MainActivity a = launch();
		tap(list(0), "高邮市召开城市建设推进会");
		tap(list(0), "邗江区迎来旅游高峰");
		tab(a, "视频");
		cell(list(3), "航拍扬州：古运河之夏").performClick();
		for (int i = 0; i < IDS.length; i++) { // watched one after another
			// i=0 gets now minus 60 s and i=2 now minus 58 s, so 1082 is newest and listed first.
			file("RECORDER", IDS[i]).setLastModified(System.currentTimeMillis() - 60000 + i * 1000);
		}
		check(RecoderActivity.class, "RECORDER", "记录");
	}

	@Test
	public void keptItemsShowInTheFavouritesAndCanBeDeleted() throws Exception {
		for (int i = 0; i < IDS.length; i++) { // the news pages keep the same line as the history
			// Each line holds the id, a number, a video file or a blank, a time, the title and a
			// number; 1009's blank video file is why its row has no video icon.
			FileUtils.collectionFile(new String[] { "1009,687, ,2016-05-28 20:00:00,高邮市召开城市建设推进会,1",
					"1011,687,x.mp4,2016-05-27 18:14:00,邗江区迎来旅游高峰,1", "1082,675,y.mp4,2016-05-26 19:07:00,航拍扬州：古运河之夏,2" }[i], IDS[i]);
			file("COLLECTION", IDS[i]).setLastModified(System.currentTimeMillis() - 60000 + i * 1000);
		}
		check(CollectionActivity.class, "COLLECTION", "收藏");
	}

	private void check(Class<? extends Activity> screen, String dir, String title) {
		Activity r = open(screen, null);
		ListView lv = r.findViewById(R.id.lv_play_history);
		assertEquals(title, ((TextView) r.findViewById(R.id.iv_TitleName)).getText().toString());
		assertNull(r.getActionBar()); // its own title bar only
		// Rows run newest first, each giving its title and then the stored time cut to month and
		// day.
		assertEquals(Arrays.asList("航拍扬州：古运河之夏", "05-26", "邗江区迎来旅游高峰", "05-27", "高邮市召开城市建设推进会", "05-28"),
				NewsListTest.texts(lv));
		assertTrue(row(lv, "邗江区迎来旅游高峰").findViewById(R.id.iv_vedio_icon).isShown());
		assertFalse(row(lv, "高邮市召开城市建设推进会").findViewById(R.id.iv_vedio_icon).isShown());
		// Each row opens a screen by its kind: 1082 VedioShowActivity, 1011 with a video file
		// VedioNewsActivity, 1009 the detail page.
		tap(lv, "航拍扬州：古运河之夏");
		assertOpened(r, VedioShowActivity.class, "bean", "1082");
		tap(lv, "邗江区迎来旅游高峰");
		assertOpened(r, VedioNewsActivity.class, "newsbean", "1011");
		tap(lv, "高邮市召开城市建设推进会");
		assertOpened(r, ShowDtailOfNewsVideoActiviy.class, "newsbean", "1009");

		// The right title button enters edit mode; pressed again with rows ticked, it asks before
		// deleting.
		View edit = r.findViewById(R.id.iv_TitleBtnRigh);
		edit.performClick();
		idle(100);
		assertTrue(row(lv, "高邮市召开城市建设推进会").findViewById(R.id.iv_no_chose).isShown());
		tap(lv, "高邮市召开城市建设推进会"); // tick it
		assertTrue(row(lv, "高邮市召开城市建设推进会").findViewById(R.id.iv_chosed).isShown());
		redraw(lv); // redrawn rows show the ticks as they are
		assertTrue(row(lv, "高邮市召开城市建设推进会").findViewById(R.id.iv_chosed).isShown());
		assertTrue(row(lv, "邗江区迎来旅游高峰").findViewById(R.id.iv_no_chose).isShown());
		edit.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除吗？", ((TextView) d.findViewById(R.id.tv_tip)).getText().toString());
		d.findViewById(R.id.tv_left).performClick(); // 确定
		// Only the ticked item's file is removed.
		assertFalse(file(dir, "1009").exists());
		assertTrue(file(dir, "1011").exists() && file(dir, "1082").exists());
		idle(100);
		assertEquals(2, lv.getChildCount());

		edit.performClick();
		r.findViewById(R.id.iv_select_all).performClick();
		idle(100);
		assertTrue(row(lv, "航拍扬州：古运河之夏").findViewById(R.id.iv_chosed).isShown());
		assertTrue(row(lv, "邗江区迎来旅游高峰").findViewById(R.id.iv_chosed).isShown());
		tap(lv, "邗江区迎来旅游高峰"); // untick one of all
		redraw(lv);
		assertTrue(row(lv, "邗江区迎来旅游高峰").findViewById(R.id.iv_no_chose).isShown());
		edit.performClick();
		Dialog asked = ShadowDialog.getLatestDialog();
		asked.findViewById(R.id.tv_right).performClick(); // 取消
		assertTrue(file(dir, "1011").exists() && file(dir, "1082").exists());
		edit.performClick(); // a new edit, left untouched, asks nothing
		edit.performClick();
		// No new dialog was made, so the latest is still the one cancelled.
		assertSame(asked, ShadowDialog.getLatestDialog());
		assertTrue(file(dir, "1011").exists() && file(dir, "1082").exists());
	}

	static void redraw(ListView lv) {
		((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
		idle(100);
	}

	@Test
	public void unreadableFoldersShowEmptyLists() {
		file("RECORDER", "1009").mkdirs(); // a folder where a record belongs cannot be read
		file("COLLECTION", "1009").mkdirs();
		// The screen still opens and lists nothing.
		assertEquals(0, ((ListView) open(RecoderActivity.class, null).findViewById(R.id.lv_play_history)).getCount());
		assertEquals(0, ((ListView) open(CollectionActivity.class, null).findViewById(R.id.lv_play_history)).getCount());
	}
}
