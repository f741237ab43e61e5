/*
 * Drives the news screens under Robolectric through a user's actions. launch opens MainActivity in
 * touch mode. list waits for a tab fragment's shown XListView. row, cell, tap, pull and toEnd find
 * rows by their shown text and act on them. Failures are caused by putting a plain file where the
 * directory from FileUtils.getCachePath should be, so loads cannot keep their answers, and are
 * undone by deleting the file or renaming the folder back. Opened screens are checked through the
 * Intents Robolectric records, and each opened item's record file under YZN/JSON is read back.
 * NewsPageTest calls launch, list and tap from here.
 */
package com.garvavia.yz.news;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garvavia.yz.news.activity.MainActivity;
import com.garvavia.yz.news.activity.ShowDtailOfNewsVideoActiviy;
import com.garvavia.yz.news.activity.VedioListActivity;
import com.garvavia.yz.news.activity.VedioNewsActivity;
import com.garvavia.yz.news.activity.VedioShowActivity;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.factory.FragmentFactory;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.widget.LoadingPage;
import com.garvavia.yz.news.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The four tabs, their lists, the category lists and the video tab, used as a user would. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest extends Phone {

	/**
	 * Walks all four tabs. The first load fails against a file in the cache's place, and 重试 after
	 * removing that file loads the first tab. A fake swipe reaches the second tab and taps on the
	 * tab strip reach the others. The second and third lists are also scrolled to check that
	 * reused rows keep the right video icon.
	 */
	@Test
	public void tabsLoadAndTheErrorPageRetries() throws Exception {
		// storage that cannot keep the list cache: the first load fails
		File cache = new File(FileUtils.getCachePath());
		// mkdirs makes only the parent folder, and createNewFile leaves a plain file at the path
		// the list cache needs as a folder.
		cache.getParentFile().mkdirs();
		cache.createNewFile();
		MainActivity a = launch();
		// Asserted before any wait, so it is the state shown right after setup.
		assertTrue(texts(a).contains("加载中…"));
		waitFor(() -> texts(a).contains("加载失败"));
		// With the file gone the next load can write its cache, so 重试 can succeed.
		cache.delete();
		find(a.getWindow().getDecorView(), "重试").performClick();
		waitFor(() -> texts(a).contains("高邮市召开城市建设推进会") && !texts(a).contains("加载失败"));
		ViewPager pager = a.findViewById(R.id.viewpager);
		// A drag to the left by 70% of the pager's width; after endFakeDrag the second tab,
		// list(1), is expected.
		pager.beginFakeDrag(); // swipe to the next tab
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		// The last argument says whether the row's video icon must show.
		assertRow(list(1), "古运河新建口袋公园", "05-28", false);
		assertRow(list(1), "运河三湾老旧小区加装电梯", "05-27", true);
		assertIconsWhileScrolling(list(1));
		tab(a, "拍客");
		assertRow(list(2), "荷花池组织义务献血", "05-28", false);
		// Position 0 is the list's own header and 1 the banner, so the third news sits at 4. idle
		// lets the list lay out the new rows.
		list(2).setSelection(4); // the third news, under the banner
		idle(100);
		assertRow(list(2), "平山堂结对帮扶困难家庭", "05-27", true);
		assertIconsWhileScrolling(list(2));
		tab(a, "视频");
		// Here the video tab is only required to show its first video; its rows are checked in
		// videoTabShowsThreeARowOpensAndRefreshes.
		row(list(3), "美食纪录片：扬州早茶");
	}

	/** No node of the stand-in is empty: a page whose load comes back empty, shown again as a tab is. */
	@Test
	public void anEmptyPageLoadsAgainWhenShownAgain() {
		// The first showView gets EMPTY and the second gets SUCCESS.
		MainActivity a = launch();
		// Consumed in order by loadData, one entry per load; a third load would find the list
		// empty and throw.
		List<LoadingPage.LoadResult> results = new ArrayList<LoadingPage.LoadResult>(
				Arrays.asList(LoadingPage.LoadResult.EMPTY, LoadingPage.LoadResult.SUCCESS));
		// An anonymous LoadingPage whose loadData answers from the list and whose success view is
		// a single TextView, so each state can be read from the shown texts.
		LoadingPage page = new LoadingPage(a) {
			@Override
			public LoadResult loadData() {
				return results.remove(0);
			}

			@Override
			public View createSuccessView() {
				TextView t = new TextView(a);
				t.setText("有数据");
				return t;
			}
		};
		// The page replaces the activity's content, so texts(a) sees only this page's views.
		a.setContentView(page);
		page.showView();
		waitFor(() -> texts(a).contains("暂无数据"));
		// A second showView after the empty result must load again rather than keep 暂无数据.
		page.showView();
		waitFor(() -> texts(a).contains("有数据") && !texts(a).contains("暂无数据"));
	}

	@Test
	public void newsListRefreshesAndLoadsPagesToTheEnd() {
		MainActivity a = launch();
		XListView lv = list(0);
		assertRow(lv, "高邮市召开城市建设推进会", "05-28", false);
		assertRow(lv, "邗江区迎来旅游高峰", "05-27", true);
		int rows = lv.getCount(); // own header, banner, 20 news, footer
		// With the 23 positions counted above, toEnd selects 21, the last news, so the footer
		// shows and page 2 loads; its 4 news bring the count to 27.
		toEnd(lv);
		waitFor(() -> lv.getCount() == rows + 4);
		lv.setSelection(0);
		// A pull from the top reloads page 1 alone, so the count falls back to the first value.
		pull(lv);
		waitFor(() -> lv.getCount() == rows);
		toEnd(lv); // page 2 again after the refresh
		waitFor(() -> lv.getCount() == rows + 4);
		lv.setSelection(0);
		toEnd(lv);
		// The page after page 2 gives nothing: the toast shows and the count stays at rows + 4.
		waitFor(() -> "没有更多数据了..".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(rows + 4, lv.getCount());
	}

	/** With no cache the loads fail: the indicator runs until then, the rows still open, the failed page comes next. */
	@Test
	public void aFailedPullOrLoadMoreKeepsTheRowsAndThePage() throws Exception {
		MainActivity a = launch();
		String[][] tabs = { { "首页", "高邮市召开城市建设推进会", "1009" }, { "本地", "古运河新建口袋公园", "1057" },
				{ "拍客", "荷花池组织义务献血", "1033" } };
		// kept is the cache path with a 0 appended. Moving the cache there and creating a file in
		// its place makes loads fail while the cached answers survive to be moved back.
		File cache = new File(FileUtils.getCachePath()), kept = new File(cache.getPath() + "0");
		for (int i = 0; i < 3; i++) {
			tab(a, tabs[i][0]);
			XListView lv = list(i);
			row(lv, tabs[i][1]);
			// Taken before the failing loads: toasts to detect the load-more failure, rows to
			// check later that page 2 still follows page 1.
			int rows = lv.getCount(), toasts = ShadowToast.shownToastCount();
			assertTrue(cache.renameTo(kept) && cache.createNewFile());
			pull(lv);
			// The refresh indicator text must show until the failed pull has ended.
			assertTrue(texts(a).contains("正在加载…"));
			waitFor(() -> !texts(a).contains("正在加载…"));
			// A failed load-more is detected only by a new toast, whatever its text.
			toEnd(lv);
			waitFor(() -> ShadowToast.shownToastCount() > toasts);
			// Puts the real cache folder back before the tap and the next load-more.
			assertTrue(cache.delete() && kept.renameTo(cache));
			lv.setSelection(0);
			tap(lv, tabs[i][1]);
			assertOpened(a, ShowDtailOfNewsVideoActiviy.class, "newsbean", tabs[i][2]);
			// With the cache back, loading more adds page 2's 4 news to the same rows.
			toEnd(lv);
			waitFor(() -> lv.getCount() == rows + 4);
		}
	}

	@Test
	public void tappingARowOpensItAndRecordsIt() throws Exception {
		MainActivity a = launch();
		// A plain news opens the detail screen. Its record holds the id, the node id, a single
		// space where a video address would go, the time, the title and a final 1.
		tap(list(0), "高邮市召开城市建设推进会");
		assertOpened(a, ShowDtailOfNewsVideoActiviy.class, "newsbean", "1009");
		assertEquals("1009,687, ,2016-05-28 20:00:00,高邮市召开城市建设推进会,1", record("RECORDER", "1009"));
		// A news with a video opens VedioNewsActivity instead, and its record holds the first
		// video's address under server.baseUrl().
		tap(list(0), "邗江区迎来旅游高峰");
		assertOpened(a, VedioNewsActivity.class, "newsbean", "1011");
		assertEquals("1011,687," + server.baseUrl() + "/video/1011_1.mp4,2016-05-27 18:14:00,邗江区迎来旅游高峰,1",
				record("RECORDER", "1011"));
		tab(a, "本地");
		tap(list(1), "运河三湾老旧小区加装电梯");
		assertOpened(a, VedioNewsActivity.class, "newsbean", "1059");
		tab(a, "拍客");
		tap(list(2), "荷花池组织义务献血");
		assertOpened(a, ShowDtailOfNewsVideoActiviy.class, "newsbean", "1033");
	}

	@Test
	public void categoryButtonsOpenTheirLists() throws Exception {
		MainActivity a = launch();
		// Waits until the first tab has loaded, so its fragment view and the category buttons
		// exist.
		list(0);
		int[] buttons = { R.id.iv_news, R.id.iv_life, R.id.iv_focuse };
		String[] titles = { "扬州新闻", "今日生活", "关注" };
		String[] firsts = { "扬州新闻：市政府召开常务会议", "今日生活：清蒸鲥鱼怎么做", "关注：古城保护再出实招" };
		VedioListActivity l = null;
		for (int i = 0; i < 3; i++) {
			// Each button starts VedioListActivity. The Intent it sent is taken from the shadow
			// and used to build that screen, whose title and first row are then checked.
			FragmentFactory.getFragment(0).getView().findViewById(buttons[i]).performClick();
			l = open(VedioListActivity.class, shadowOf(a).getNextStartedActivity());
			assertEquals(titles[i], ((TextView) l.findViewById(R.id.ivTitleName)).getText().toString());
			row(l.findViewById(R.id.lv_vedio_list), firsts[i]);
		}
		XListView lv = l.findViewById(R.id.lv_vedio_list);
		toEnd(lv); // one page only
		// A final copy of l, needed by the lambdas below.
		VedioListActivity shown = l;
		waitFor(() -> texts(shown).contains("查看更多")); // no pull while it loads
		// Gives item 1102 one comment on the server, so rows from the refresh can be told apart
		// from the rows loaded before it.
		comment("1102");
		pull(lv);
		waitFor(() -> { // the refreshed item (the server now counts one comment)
			tap(lv, "关注：农民工工资按时发放");
			return "1".equals(assertOpened(shown, VedioNewsActivity.class, "newsbean", "1102").getCommnetNum());
		});
		assertEquals(8, lv.getCount());
		// A record from a category list ends in 3, where the first tab writes 1 and the video tab
		// 2.
		assertTrue(record("RECORDER", "1102").endsWith(",关注：农民工工资按时发放,3"));
	}

	@Test
	public void categoryListKeepsItsRowsWhenALoadGivesNothing() throws Exception {
		File cache = new File(FileUtils.getCachePath());
		noCache(cache); // answers cannot be kept there: every load gives nothing
		// Type 3 shows the same first row as the list opened by the third category button.
		VedioListActivity l = open(VedioListActivity.class, new Intent().putExtra("type", 3));
		XListView lv = l.findViewById(R.id.lv_vedio_list);
		waitFor(() -> lv.getAdapter() != null); // an empty list
		// With the file gone, the pull's answer can be cached and the rows appear.
		cache.delete();
		pull(lv);
		row(lv, "关注：古城保护再出实招");
		// Blocking the cache again makes the second pull give nothing; the rows from the first
		// pull must stay and still open.
		noCache(cache);
		pull(lv);
		assertTrue(texts(l).contains("正在加载…")); // until the refresh has given nothing
		waitFor(() -> !texts(l).contains("正在加载…"));
		tap(lv, "关注：古城保护再出实招");
		assertOpened(l, VedioNewsActivity.class, "newsbean", "1101");
	}

	@Test
	public void videoTabShowsThreeARowOpensAndRefreshes() throws Exception {
		MainActivity a = launch();
		tab(a, "视频");
		XListView lv = list(3);
		// row gives the list row holding the first video, and that row's texts must also include
		// the next two videos.
		List<String> first = texts(row(lv, "美食纪录片：扬州早茶"));
		assertTrue(first.toString(), first.contains("航拍扬州：古运河之夏") && first.contains("扬州评话名家访谈"));
		assertEquals(5, lv.getCount()); // 8 videos: rows of 3, 3 and 2
		// cell gives the direct parent of the title TextView, one video's own view inside the row,
		// and that view takes the click.
		cell(lv, "航拍扬州：古运河之夏").performClick();
		assertOpened(a, VedioShowActivity.class, "bean", "1082");
		assertEquals("1082,675," + server.baseUrl() + "/video/1082_1.mp4,2016-05-26 19:07:00,航拍扬州：古运河之夏,2",
				record("RECORDER", "1082"));
		comment("1081");
		// The pull after comment("1081") reloads the items. The check repeats its tap until the
		// bean handed on carries the new count.
		pull(lv);
		waitFor(() -> { // the rows show the refreshed items
			cell(lv, "美食纪录片：扬州早茶").performClick();
			return "1".equals(assertOpened(a, VedioShowActivity.class, "bean", "1081").getCommnetNum());
		});
		// The video tab has no second page, so load-more ends with the no-more-data toast.
		toEnd(lv);
		waitFor(() -> "没有更多数据了..".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void broadcastSwitchesToTheVideoTab() {
		MainActivity a = launch();
		// The broadcast alone, with no tap, must move the pager to position 3, the video tab.
		a.sendBroadcast(new Intent(YZNConstants.MAIN_ACTION));
		waitFor(() -> ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem() == 3);
		row(list(3), "美食纪录片：扬州早茶");
	}

	// ---- the user's hands and eyes ----

	static MainActivity launch() {
		// MainActivity is built with no Intent.
		return open(MainActivity.class, null);
	}

	/** Starts an activity on a touch screen (lists start at their very top, as on a phone). */
	static <T extends Activity> T open(Class<T> c, Intent intent) {
		// Set before buildActivity, so it is already in force when the views are first laid out.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		// Robolectric's setup runs the activity through create, start and resume until it is
		// visible, so the returned activity can be read at once.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static void tab(MainActivity a, String title) {
		// The title must be shown inside the R.id.tab strip; otherwise find gives null.
		find(a.findViewById(R.id.tab), title).performClick();
	}

	/** The list of a tab, once it has loaded. */
	static XListView list(int tab) {
		// FragmentFactory.getFragment(tab) is read anew on each check, since the fragment's view
		// may not exist until the tab has been created. Only a shown XListView counts.
		waitFor(() -> views(FragmentFactory.getFragment(tab).getView(), XListView.class).size() > 0);
		return views(FragmentFactory.getFragment(tab).getView(), XListView.class).get(0);
	}

	/**
	 * Depth-first, parent before children: the root is added when it is shown and of type c, then
	 * each child subtree in child order. isShown also checks every ancestor, so nothing under a
	 * hidden view is returned.
	 */
	static <T extends View> List<T> views(View v, Class<T> c) {
		List<T> out = new ArrayList<T>();
		if (v != null && v.isShown() && c.isInstance(v)) {
			out.add(c.cast(v));
		}
		// The guard ends the loop at once for a leaf or a null view, as neither is a ViewGroup.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.addAll(views(((ViewGroup) v).getChildAt(i), c));
		}
		return out;
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		for (TextView t : views(v, TextView.class)) {
			out.add(t.getText().toString());
		}
		return out;
	}

	/** The shown TextView with this text, or null. */
	static TextView find(View root, String text) {
		// The first match in the depth-first order of views wins, and only an exact match of the
		// whole text counts.
		for (TextView t : views(root, TextView.class)) {
			if (text.equals(t.getText().toString())) {
				return t;
			}
		}
		return null;
	}

	/** The list row showing this text, once it shows. */
	static View row(ListView lv, String text) {
		waitFor(() -> find(lv, text) != null);
		View v = find(lv, text);
		// Climbs from the TextView to the row, the view whose parent is the list itself; the text
		// must lie inside lv.
		while (v.getParent() != lv) {
			v = (View) v.getParent();
		}
		return v;
	}

	static View cell(ListView lv, String name) {
		row(lv, name);
		// The TextView's direct parent; in the video tab this is one video's view within a row of
		// three.
		return (View) find(lv, name).getParent();
	}

	static void tap(ListView lv, String text) {
		View v = row(lv, text);
		// The position comes from the list for that row view, so the header and banner are counted
		// in it; the id passed is 0.
		lv.performItemClick(v, lv.getPositionForView(v), 0);
	}

	static void assertRow(ListView lv, String name, String date, boolean icon) {
		View v = row(lv, name);
		assertEquals(date, ((TextView) v.findViewById(R.id.tv_news_time)).getText().toString());
		// The row's name is the failure message for the icon check.
		assertEquals(name, icon, v.findViewById(R.id.iv_vedio_icon).isShown());
	}

	/** Scrolled down, row views are reused: the icons stay right. */
	static void assertIconsWhileScrolling(ListView lv) {
		// At most 30 steps of 150 pixels, ending early once the last position is on screen. idle
		// lets each scroll lay out its reused rows before they are checked.
		for (int step = 0; step < 30 && lv.getLastVisiblePosition() < lv.getCount() - 1; step++) {
			lv.scrollListBy(150);
			idle(100);
			assertIcons(lv);
		}
	}

	/** Each shown news row has the 视频 icon only when its own item is not plain news ("0"). */
	static void assertIcons(ListView lv) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Child i shows adapter position firstVisible + i. Items of other types than VedioBean
			// are skipped.
			Object item = lv.getItemAtPosition(lv.getFirstVisiblePosition() + i);
			if (item instanceof VedioBean) {
				assertEquals(((VedioBean) item).getName(), !"0".equals(((VedioBean) item).getNewsAttr()),
						lv.getChildAt(i).findViewById(R.id.iv_vedio_icon).isShown());
			}
		}
	}

	/** Pulls the list down from its top and lets go. */
	static void pull(ListView lv) {
		idle(100);
		// Every event of the gesture shares this one timestamp.
		long t = SystemClock.uptimeMillis();
		// Down at y 100, five moves in steps of 100 to y 600, then up there: a 500-pixel pull with
		// no pause.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 200; y <= 600; y += 100) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Scrolls to the last row, so the footer shows. */
	static void toEnd(ListView lv) {
		idle(100);
		// The last position is the footer, so selecting the one before it brings the footer into
		// view. The idles on both sides let pending work run and the list lay out.
		lv.setSelection(lv.getCount() - 2);
		idle(100);
	}

	/** A file where the list cache's folder goes (an earlier screen's thread may have made the folder). */
	static void noCache(File cache) throws IOException {
		// Only the folder's direct files are deleted, so the now empty folder can be removed;
		// listFiles gives null when the path is absent or is a plain file.
		File[] files = cache.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		cache.delete();
		cache.getParentFile().mkdirs();
		// Fails if anything is left at the path.
		assertTrue(cache.createNewFile());
	}

	static void idle(long ms) {
		// Moves the main looper's clock on by ms and runs all that falls due, including posted
		// layout and callbacks.
		shadowOf(Looper.getMainLooper()).idleFor(ms, MILLISECONDS);
	}

	static VedioBean assertOpened(Activity from, Class<?> screen, String extra, String id) {
		// getNextStartedActivity takes the Intent off the shadow's queue, so each call checks the
		// next screen started; it gives null if none was started.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		// The item travels as a Serializable extra under the given key.
		VedioBean bean = (VedioBean) i.getSerializableExtra(extra);
		assertEquals(id, bean.getId());
		return bean;
	}

	static String record(String dir, String id) throws IOException {
		return new String(Files.readAllBytes(file(dir, id).toPath()), "UTF-8");
	}

	static File file(String dir, String id) {
		// Records are kept under YZN/JSON/<dir>/<id>.txt on external storage; RECORDER holds the
		// opened items.
		return new File(Environment.getExternalStorageDirectory(), "YZN/JSON/" + dir + "/" + id + ".txt");
	}

	/** Another reader comments on a news: the server's next answers count it. */
	static void comment(String id) throws IOException {
		// Opening and closing the stream is enough to send the request; the answer body is not
		// read.
		new URL(server.baseUrl() + "/mobile_app/service/sitenodeNewsservice?functionName=opreationComment&type=1&newsId="
				+ id + "&content=hi").openStream().close();
	}
}
