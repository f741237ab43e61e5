/*
 * Tests the news detail screen ShowDtailOfNewsVideoActiviy and the comment list it opens. open
 * builds the screen from an Intent carrying a VedioBean fetched with VedioProtocol, so the item
 * has the same shape the lists pass on. It then waits until the content scroll view shows. send,
 * count and login drive the comment bar: login puts a user into YZNAplication, send resets and
 * awaits toasts, and count waits for the counter text. Toasts, started Intents, WebView loads and
 * drawables are read from Robolectric shadows.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.yz.news.activity.CommitListActivity;
import com.garvavia.yz.news.activity.MainActivity;
import com.garvavia.yz.news.activity.RtspActivity;
import com.garvavia.yz.news.activity.ShowDtailOfNewsVideoActiviy;
import com.garvavia.yz.news.bean.UserBean;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.http.protocol.VedioProtocol;
import com.garvavia.yz.news.widget.XListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 图文新闻页: 正文、评论、点赞、收藏、分享、视频新闻的播放 */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest extends Phone {

	/** The list item as the list rows pass it (VedioProtocol over page 1 of the node). */
	static VedioBean item(String listUrl, String id) {
		// listUrl's two slots take the page number and the page size, so this loads page 1 with 20
		// items. The bean with the matching id is returned; if none matches, the test fails with
		// that id.
		for (VedioBean b : new VedioProtocol().load(String.format(listUrl, 1, 20))) {
			if (b.getId().equals(id)) {
				return b;
			}
		}
		throw new AssertionError(id);
	}

	static ShowDtailOfNewsVideoActiviy open(String listUrl, String id) {
		return open(new Intent().putExtra("newsbean", item(listUrl, id)));
	}

	static ShowDtailOfNewsVideoActiviy open(Intent intent) {
		final ShowDtailOfNewsVideoActiviy a = Robolectric.buildActivity(ShowDtailOfNewsVideoActiviy.class, intent).setup().get();
		// Tests read the title, body and counters only after sv_content shows.
		waitFor(() -> a.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void count(final Activity a, final String n) {
		// n is compared with the counter's whole text.
		waitFor(() -> text(a, R.id.tv_commit_counter).equals(n));
	}

	/** Types the text, taps 发送 and waits for the toast that ends the send. */
	static void send(final Activity a, String comment, final String toast) {
		((EditText) a.findViewById(R.id.et_comment)).setText(comment);
		// Clears earlier toasts, so a toast with the same text from an earlier send cannot end
		// this wait.
		ShadowToast.reset();
		a.findViewById(R.id.tv_send).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void login() {
		// With a user set in YZNAplication, a send with text goes through instead of asking to log
		// in.
		UserBean user = new UserBean();
		user.setUsername("小王");
		user.setUserId("10001");
		YZNAplication.setUserBean(user);
	}

	@Test
	public void showsTitleTimeAuthorAndBody() {
		// Item 1009 is a plain text news, so its picture and play area stays GONE.
		ShowDtailOfNewsVideoActiviy a = open(Configs.HeaderNewsUrl, "1009");
		assertEquals("高邮市召开城市建设推进会", text(a, R.id.ivTitleName));
		assertEquals("高邮市召开城市建设推进会", text(a, R.id.news_list_title));
		assertEquals("2016-05-28 20:00:00", text(a, R.id.time));
		assertEquals("王晓明", text(a, R.id.author));
		// The body is taken from the last loadDataWithBaseURL call on the WebView's shadow.
		String html = shadowOf((WebView) a.findViewById(R.id.new_list_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<p>高邮市召开城市建设推进会。明确年内重点项目。</p>") && html.contains("来源：扬州晚报"));
		assertEquals(View.GONE, a.findViewById(R.id.rl_pic_show).getVisibility());
	}

	@Test
	public void commentIsStoredCountedAndListed() {
		login();
		ShowDtailOfNewsVideoActiviy a = open(Configs.HeaderNewsUrl, "1010");
		send(a, "好消息", "评论成功！");
		// A fresh screen loads the counter again, now counting the new comment.
		a = open(Configs.HeaderNewsUrl, "1010");
		count(a, "1"); // 每个测试用自己的新闻, 替身开始时没有评论

		// The comment list is built from the Intent the detail screen started.
		a.findViewById(R.id.rl_commit_list).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(CommitListActivity.class.getName(), started.getComponent().getClassName());
		final CommitListActivity list = Robolectric.buildActivity(CommitListActivity.class, started).setup().get();
		waitFor(() -> texts(list).contains("好消息"));
		assertTrue(texts(list).contains("小王"));
		// The comment time must be a full timestamp, from the year down to the seconds.
		assertTrue(texts(list).toString(), texts(list).stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));
		assertEquals(1, ((ListView) list.findViewById(R.id.lv_comment)).getCount());
	}

	@Test
	public void commentNeedsTextAndLogin() {
		ShowDtailOfNewsVideoActiviy a = open(Configs.HeaderNewsUrl, "1012");
		send(a, "", "评论内容不能为空！");
		send(a, "说两句", "请先登录！");
		login();
		send(a, "", "评论内容不能为空！");
	}

	@Test
	public void praiseRaisesTheCountAndTakingItBackRestoresIt() {
		login();
		send(open(Configs.HeaderNewsUrl, "1013"), "赞一个", "评论成功！");
		// The comment list also opens with just a newsId extra.
		Intent intent = new Intent().putExtra("newsId", "1013");
		final CommitListActivity list = Robolectric.buildActivity(CommitListActivity.class, intent).setup().get();
		waitFor(() -> texts(list).contains("赞一个"));
		View row = ((ListView) list.findViewById(R.id.lv_comment)).getChildAt(0);
		TextView count = (TextView) row.findViewById(R.id.tv_comment_praise);
		assertEquals("0", count.getText().toString());
		// Each click toggles the praise, so the count goes 0, 1, 0, 1.
		row.findViewById(R.id.iv_praise).performClick();
		assertEquals("1", count.getText().toString());
		row.findViewById(R.id.iv_praise).performClick();
		assertEquals("0", count.getText().toString());
		row.findViewById(R.id.iv_praise).performClick();
		assertEquals("1", count.getText().toString());
		((BaseAdapter) ((ListView) list.findViewById(R.id.lv_comment)).getAdapter()).notifyDataSetChanged();
		waitFor(() -> "0".equals(count.getText().toString())); // the row bound again starts unpraised
		// The praise button's background is again created from R.drawable.praise.
		assertEquals(R.drawable.praise, shadowOf(row.findViewById(R.id.iv_praise).getBackground()).getCreatedFromResId());
	}

	@Test
	public void favouriteToggleWritesAndDeletesTheFile() throws Exception {
		// The favourite file uses the same line layout as the RECORDER records: id, node id, a
		// space for no video address, time, title and 1.
		File file = new File(Environment.getExternalStorageDirectory(), "YZN/JSON/COLLECTION/1014.txt");
		ShowDtailOfNewsVideoActiviy a = open(Configs.HeaderNewsUrl, "1014");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ib_collection1).getVisibility());
		// The collection area takes the click, and ib_collection1 and ib_collection_pre1 swap
		// visibility to show the state.
		a.findViewById(R.id.collection).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1014,687, ,2016-05-26 15:35:00,个园迎来旅游高峰,1", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ib_collection_pre1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ib_collection1).getVisibility());

		// A new screen starts out collected because the file exists, and a click now deletes it.
		a = open(Configs.HeaderNewsUrl, "1014");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ib_collection_pre1).getVisibility());
		a.findViewById(R.id.collection).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(file.exists());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ib_collection1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ib_collection_pre1).getVisibility());
	}

	@Test
	public void shareHandsTitleAndLinkToTheChooser() {
		ShowDtailOfNewsVideoActiviy a = open(Configs.HeaderNewsUrl, "1015");
		// Share starts a chooser wrapping a send Intent, with the title as subject and a link to
		// the news page under Configs.BaseUrl in its text.
		a.findViewById(R.id.ib_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("古运河开展非遗展演", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Configs.BaseUrl + "/news/1015.html"));
	}

	@Test
	public void barUnderTheTextSetsTheFontSharesGoesToTheCommentAndCollects() {
		ShowDtailOfNewsVideoActiviy a = open(Configs.HeaderNewsUrl, "1017");
		WebView web = (WebView) a.findViewById(R.id.new_list_content);
		assertTrue(a.findViewById(R.id.ll_ziti).isShown());
		// Each ll_ziti click changes the WebView's text zoom; after the second click, 1 is stored
		// under text_size in the TEXTSIZE preferences.
		a.findViewById(R.id.ll_ziti).performClick();
		waitFor(() -> web.getSettings().getTextZoom() == 150); // LARGER on this small screen, then SMALLER
		a.findViewById(R.id.ll_ziti).performClick();
		waitFor(() -> web.getSettings().getTextZoom() == 75);
		assertEquals(1, a.getSharedPreferences("TEXTSIZE", 0).getInt("text_size", 0));
		a.findViewById(R.id.ll_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		a.findViewById(R.id.ll_comment).performClick();
		// ll_comment moves focus to the comment field.
		assertTrue(a.findViewById(R.id.et_comment).isFocused());
		a.findViewById(R.id.ll_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoNewsFromTheFirstTabPlaysItsFirstVideo() {
		// Reaches the item through the first tab with NewsListTest's helpers, as a user would.
		MainActivity main = NewsListTest.launch();
		XListView lv = NewsListTest.list(0);
		lv.setSelection(9); // the eighth news, under the banner
		NewsListTest.tap(lv, "宝应县新开通一条公交线路");
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowDtailOfNewsVideoActiviy.class.getName(), page.getComponent().getClassName());
		// The detail screen is built from the Intent the list started.
		ShowDtailOfNewsVideoActiviy a = open(page);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_pic_show).getVisibility());
		// iv_show_bf starts RtspActivity with the first video's address as playUrl, and
		// PlayerTest's helpers then check that the same address reaches the video view.
		a.findViewById(R.id.iv_show_bf).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(RtspActivity.class.getName(), started.getComponent().getClassName());
		String url = Configs.BaseUrl + "/video/1016_1.mp4";
		assertEquals(url, started.getStringExtra("playUrl"));
		assertEquals(url, PlayerTest.video(PlayerTest.play(url)).getVideoURIString());
	}
}
