/*
 * Drives offline downloads end to end. Records go straight into the downtab table as an earlier
 * run would leave them; DownloadPagerActivity or DownloadManage then picks them up, and the tests
 * watch list rows, stored states and files on external storage. The tests treat the states as 1
 * waiting, 2 running, 3 paused, 4 failed and 5 done. DownloadManage is a singleton, so newManager
 * clears it after every test, and gate lets a test hold each running download at its first
 * progress report.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.yz.news.activity.DownloadPagerActivity;
import com.garvavia.yz.news.bean.VedioDownloadInfo;
import com.garvavia.yz.news.db.DBRecorder;
import com.garvavia.yz.news.db.op.DownDao;
import com.garvavia.yz.news.manager.DownloadManage;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Offline downloads: the 离线缓存中 screen, DownDao and DownloadManage against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends Phone {
	/**
	 * The title stored with every record, which the screen shows as the row title.
	 */
	static final String NAME = "瘦西湖万花会精彩纷呈";

	/** Each test is a new process: a new manager. */
	@After
	public void newManager() throws Exception {
		// Clears the private static instance by reflection, so the next getInstance builds a
		// manager without the downloads or observers of the test before.
		java.lang.reflect.Field f = DownloadManage.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	static String video(int n) {
		return server.baseUrl() + "/video/1002_" + n + ".mp4";
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A record as an earlier run left it. */
	static void record(String playpath, int state) {
		// unfinished is called first because DownDao creates the table that the raw insert needs.
		unfinished(); // DownDao makes its table
		DBRecorder db = new DBRecorder(app());
		// Binds playpath, state, picture address and title in that column order; the remaining
		// columns get fixed values.
		db.getWritableDatabase().execSQL("insert into downtab values(?,?,?,?,1,'新闻',0,0)",
				new Object[] { playpath, state, server.baseUrl() + "/img/1002.png", NAME });
		db.close();
	}

	static File file(String playpath) {
		// Where the manager is expected to write a download: every character other than letters,
		// digits, underscore, dot and hyphen becomes an underscore, so the colon and slashes of
		// the address turn into underscores.
		return new File(Environment.getExternalStorageDirectory(), "YZN/download/" + playpath.replaceAll("[^\\w.-]", "_"));
	}

	static List<String> paths(List<VedioDownloadInfo> infos) {
		List<String> paths = new ArrayList<String>();
		for (VedioDownloadInfo info : infos) {
			// Each entry reads as playpath, a space and the state, for example video(1) followed
			// by 2, so lists compare as plain strings.
			paths.add(info.getPlaypath() + " " + info.getDownState());
		}
		return paths;
	}

	/** What DownDao gives as unfinished: playpath and state. */
	static List<String> unfinished() {
		DownDao dao = new DownDao(app());
		// getInfosAsState(5) leaves out finished records and gives the others in the order they
		// were inserted.
		List<String> paths = paths(dao.getInfosAsState(5));
		dao.closeDb();
		return paths;
	}

	static int records() {
		DBRecorder db = new DBRecorder(app());
		// Counts rows straight from the table, finished ones included, which DownDao would leave
		// out.
		Cursor c = db.getReadableDatabase().rawQuery("select count(*) from downtab", null);
		c.moveToFirst();
		int n = c.getInt(0);
		db.close();
		return n;
	}

	/** Holds every download at its first bytes until opened. */
	static CountDownLatch gate() {
		// The observer blocks the download thread inside onDownloadProgressChanged until
		// countDown; it sits on the current manager, so the reset after each test drops it.
		final CountDownLatch gate = new CountDownLatch(1);
		DownloadManage.getInstance().registDownloadObser(new DownloadManage.DownloadObser() {
			public void onDownloadStateChanged(VedioDownloadInfo info) {
			}

			public void onDownloadProgressChanged(VedioDownloadInfo info) {
				try {
					gate.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		});
		return gate;
	}

	/** Launches the screen; it asks to resume the records left unfinished. */
	static DownloadPagerActivity open(boolean resume) {
		DownloadPagerActivity a = Robolectric.buildActivity(DownloadPagerActivity.class).setup().get();
		// With unfinished records, the screen asks on launch whether to go on; tv_left resumes and
		// tv_right declines.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("程序退出下载失败，继续下载吗？", ((TextView) ask.findViewById(R.id.tv_tip)).getText().toString());
		ask.findViewById(resume ? R.id.tv_left : R.id.tv_right).performClick();
		return a;
	}

	@Test
	public void resumedDownloadShowsProgressPausesAndResumesOnTapAndLeavesWhenDone() throws Exception {
		// State 2: a record left running when the program stopped.
		record(video(1), 2);
		CountDownLatch gate = gate();
		DownloadPagerActivity a = open(true);
		// 0.29MB is the full size shown: 307200 bytes divided by 1048576 gives about 0.29.
		waitFor(() -> texts(a).contains("0.29MB"));
		assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList(NAME, "离线缓存中")) && texts(a).stream().anyMatch(t -> t.matches("\\d+%")));
		ListView list = (ListView) a.findViewById(R.id.lv_down_list);
		// The first tap pauses the held download; opening the gate afterwards lets its thread go
		// on and see the pause.
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(() -> texts(a).contains("暂停"));
		gate.countDown();
		// The pause reaches the database as state 3.
		assertEquals(Arrays.asList(video(1) + " 3"), unfinished());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The second tap resumes; once the file is complete a toast shows and the row leaves the
		// list.
		waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 0);
		assertArrayEquals(new URL(video(1)).openStream().readAllBytes(), Files.readAllBytes(file(video(1)).toPath()));
	}

	@Test
	public void editSelectAllAndConfirmedDeleteRemoveRowsRecordsAndFiles() {
		// One paused and one failed record; resumed, both start, and their files appear before the
		// gate holds them.
		record(video(1), 3);
		record(video(2), 4);
		CountDownLatch gate = gate();
		DownloadPagerActivity a = open(true);
		waitFor(() -> file(video(1)).exists() && file(video(2)).exists());
		// The right title button enters edit mode and iv_delect_choice ticks every row.
		a.findViewById(R.id.iv_TitleBtnRigh).performClick();
		a.findViewById(R.id.iv_delect_choice).performClick();
		ListView list = a.findViewById(R.id.lv_down_list);
		list.performItemClick(list.getChildAt(1), 1, 0); // untick one of all
		HistoryTest.redraw(list);
		assertTrue(list.getChildAt(0).findViewById(R.id.iv_chosed).isShown() && list.getChildAt(1).findViewById(R.id.iv_no_chose).isShown());
		a.findViewById(R.id.iv_TitleBtnRigh).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.tv_right).performClick(); // 取消, then a new edit left untouched asks nothing
		assertTrue(DownloadManage.getInstance().getDownloadInfo(video(1)).getDownState() < 3); // no longer paused
		a.findViewById(R.id.iv_TitleBtnRigh).performClick();
		// Entering and leaving edit mode with nothing ticked opens no dialog, so the latest dialog
		// is still the old one.
		a.findViewById(R.id.iv_TitleBtnRigh).performClick();
		assertSame(ask, ShadowDialog.getLatestDialog());
		a.findViewById(R.id.iv_TitleBtnRigh).performClick();
		a.findViewById(R.id.iv_TitleBtnLeft).performClick(); // 返回 ends an edit too
		// In edit mode the back button only ends the edit and leaves the screen open.
		assertFalse(a.isFinishing());
		a.findViewById(R.id.iv_TitleBtnRigh).performClick();
		a.findViewById(R.id.iv_delect_choice).performClick();
		a.findViewById(R.id.iv_TitleBtnRigh).performClick();
		// With every row ticked again, the right button now opens a new dialog.
		assertNotSame(ask, ShadowDialog.getLatestDialog());
		ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除吗？", ((TextView) ask.findViewById(R.id.tv_tip)).getText().toString());
		ask.findViewById(R.id.tv_left).performClick();
		// Opening the gate lets the held threads run and stop after the delete.
		gate.countDown();
		waitFor(() -> list.getChildCount() == 0);
		// Both records and both files are gone.
		assertEquals(0, records());
		assertFalse(file(video(1)).exists() || file(video(2)).exists());
	}

	@Test
	public void aDownloadAddedWhileAwayShowsAndCanBeChosen() {
		record(video(1), 3);
		// Resume is declined; a record added while the screen is paused still shows once it comes
		// back.
		ActivityController<DownloadPagerActivity> c = Robolectric.buildActivity(DownloadPagerActivity.class).setup();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // not resumed
		c.pause();
		record(video(2), 3);
		c.resume();
		ListView list = c.get().findViewById(R.id.lv_down_list);
		waitFor(() -> list.getChildCount() == 2);
		c.get().findViewById(R.id.iv_TitleBtnRigh).performClick();
		// Lets the edit mode redraw run, so the rows have their tick views before the tap.
		NewsListTest.idle(100);
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertTrue(list.getChildAt(1).findViewById(R.id.iv_chosed).isShown());
	}

	@Test
	public void downDaoGivesUnfinishedRecordsInOrderDeletesAndWorksAfterClose() {
		// Three records out of order; the finished one in state 5 is never listed.
		record(video(3), 5);
		record(video(1), 2);
		record(video(2), 4);
		DownDao dao = new DownDao(app());
		assertEquals(Arrays.asList(video(1) + " 2", video(2) + " 4"), paths(dao.getInfosAsState(5)));
		// closeDb between calls: the same DAO is used again afterwards, as the test name requires.
		dao.closeDb();
		// Deletes the first unfinished record, video 1; the count of 2 still includes the finished
		// video 3.
		dao.deleteInfor(dao.getInfosAsState(5).subList(0, 1));
		dao.closeDb();
		assertEquals(Arrays.asList(video(2) + " 4"), paths(dao.getInfosAsState(5)));
		assertEquals(2, records());
	}

	@Test
	public void downloadsWaitRunPauseResumeFinishFailAndCancel() throws Exception {
		// An address the server does not serve; its download ends in state 4.
		String bad = server.baseUrl() + "/none/1002.mp4";
		record(video(1), 1);
		record(video(2), 1);
		record(bad, 1);
		final DownloadManage m = DownloadManage.getInstance();
		final List<String> states = Collections.synchronizedList(new ArrayList<String>()); // video 1's
		final Set<String> paused = Collections.synchronizedSet(new HashSet<String>());
		m.registDownloadObser(new DownloadManage.DownloadObser() {
			public void onDownloadStateChanged(VedioDownloadInfo info) {
				if (info.getPlaypath().equals(video(1))) {
					states.add("" + info.getDownState());
				}
			}

			public void onDownloadProgressChanged(VedioDownloadInfo info) {
				// Pauses each download once, when more than 100000 bytes are in; paused.add
				// returns false for a path already paused.
				if (info.getCurrentposition() > 100000 && paused.add(info.getPlaypath())) {
					m.pauseSingle(info);
				}
			}
		});
		DownDao dao = new DownDao(app());
		// downloadAfterExitSystem starts every unfinished record it is given.
		m.downloadAfterExitSystem(dao.getInfosAsState(5));
		dao.closeDb();
		// Waits until both videos are paused and the bad address has failed.
		waitFor(() -> unfinished().equals(Arrays.asList(video(1) + " 3", video(2) + " 3", bad + " 4")));
		long part = file(video(2)).length();
		// The partial file lies between 100000 bytes and the full 307200, and the stored position
		// equals the bytes on disk.
		assertTrue(part > 100000 && part < 307200);
		assertEquals(part, m.getDownloadInfo(video(2)).getCurrentposition());
		m.downloadSingle(m.getDownloadInfo(video(1)));
		waitFor(() -> m.getDownloadInfo(video(1)).getDownState() == 5);
		assertEquals(307200, m.getDownloadInfo(video(1)).getVediolength());
		assertArrayEquals(new URL(video(1)).openStream().readAllBytes(), Files.readAllBytes(file(video(1)).toPath()));
		// Video 1 went waiting, running, paused, then waiting and running again after
		// downloadSingle, and done.
		assertEquals("1 2 3 1 2 5", String.join(" ", states));
		// cancel deletes the partial file and drops the manager's entry.
		m.cancel(Arrays.asList(m.getDownloadInfo(video(2))));
		assertFalse(file(video(2)).exists());
		assertEquals(null, m.getDownloadInfo(video(2)));
	}
}
