/*
 * Robolectric tests that drive the stream player page and the browse page through Intents. No real
 * media runs, so the tests fire the player's prepared and error callbacks themselves and then
 * check the shadows of the VideoView, dialogs, toasts and started activities. play builds the
 * player with its playUrl extra and video reads that page's VideoView shadow. shown builds
 * NewsBrowseActivity and returns its R.id.linear container, whose entries the tests tap. Before a
 * browse page opens, its files are written to the emulated external storage, and the HTTP video
 * and pictures come from the shared server that Phone starts.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.garvavia.service.DetialParserXml;
import com.garvavia.yz.news.activity.NewsBrowseActivity;
import com.garvavia.yz.news.activity.RtspActivity;
import com.garvavia.yz.news.bean.RSSBean;
import com.garvavia.yz.news.utils.CommonUtil;
import com.garvavia.yz.news.vedio.utils.RSSHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The stream player and the viewer of drafts and programmes. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends Phone {

	/**
	 * setup takes the activity from create to visible, so by the time this returns the page has
	 * already handed the url to its VideoView.
	 */
	static RtspActivity play(String url) {
		return Robolectric.buildActivity(RtspActivity.class, new Intent().putExtra("playUrl", url)).setup().get();
	}

	/**
	 * The VideoView shadow records the uri or path the page set and the last state it put the
	 * player in.
	 */
	static ShadowVideoView video(RtspActivity a) {
		return shadowOf((VideoView) a.findViewById(R.id.rtsp_player));
	}

	@Test
	public void playerPlaysTheUrlClosesTheLoadingDialogWhenPreparedAndAsksOnBack() {
		// The test expects this http url back from getVideoURIString, while the rtsp url in the
		// next test is read with getVideoPath.
		String url = server.baseUrl() + "/video/1009_1.mp4";
		RtspActivity a = play(url);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals(url, video(a).getVideoURIString());
		// START shows the page called start() at once, before any prepared callback arrived.
		assertEquals(ShadowVideoView.START, video(a).getCurrentVideoState());
		// Invoking the page's own prepared listener with a null player stands in for the media
		// becoming ready, and that is what must close the loading dialog.
		video(a).getOnPreparedListener().onPrepared(null);
		assertFalse(loading.isShowing());
		// BACK does not finish the page; it opens a confirmation dialog.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出播放", shadowOf(ask).getTitle());
		// The neutral button is the one that confirms leaving. Idling the main looper runs the
		// click's posted work, so isFinishing is true afterwards.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		video(a).getOnErrorListener().onError(null, 1, 0); // the player may still report while the page closes
	}

	@Test
	public void only300KOnAScreenWiderThan1000AndTallerThan700Becomes500KAndErrorsCloseTheDialog() {
		// Only the 300K rtsp url is a candidate for rewriting; the default screen keeps it as
		// given.
		String url = "rtsp://127.0.0.1/live_300K.sdp";
		RtspActivity small = play(url);
		assertEquals(url, video(small).getVideoPath());
		// An error reported before prepared must still dismiss the loading dialog.
		video(small).getOnErrorListener().onError(null, 1, 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// setQualifiers applies to activities built after it. At 1200x800 the screen is wider than
		// 1000 and taller than 700, so 300K becomes 500K.
		RuntimeEnvironment.setQualifiers("w1200dp-h800dp");
		assertEquals("rtsp://127.0.0.1/live_500K.sdp", video(play(url)).getVideoPath());
		// Height exactly 700 and, in the next case, width exactly 1000 each fail their strict
		// bound, so both keep the 300K url.
		RuntimeEnvironment.setQualifiers("w1200dp-h700dp");
		assertEquals(url, video(play(url)).getVideoPath());
		RuntimeEnvironment.setQualifiers("w1000dp-h800dp");
		assertEquals(url, video(play(url)).getVideoPath());
	}

	/**
	 * Returns the page's R.id.linear container; its children are the entries built from the bean's
	 * files.
	 */
	static ViewGroup shown(Intent intent) {
		return (ViewGroup) Robolectric.buildActivity(NewsBrowseActivity.class, intent).setup().get().findViewById(R.id.linear);
	}

	/** The first view of the entry-th entry. */
	static ImageView image(ViewGroup linear, int entry) {
		// Throws ClassCastException if the child is not a ViewGroup. In the programme test the
		// picture entries are ImageViews themselves, so this helper is used there only for video
		// entries.
		return (ImageView) ((ViewGroup) linear.getChildAt(entry)).getChildAt(0);
	}

	@Test
	public void draftShowsItsTextPicturesAndVideosThatPlay() throws Exception {
		// Only the video's existence matters, so it is an empty file. gone.3gp is never created,
		// so tapping it gives the missing-video toast.
		File sd = new File(Environment.getExternalStorageDirectory(), "AnQing");
		File pic = new File(sd, "p.png"), vid = new File(sd, "Video/a.mp4");
		vid.getParentFile().mkdirs();
		vid.createNewFile();
		// A real 40x30 PNG, so the page can decode it; its width of 40 is checked after the page
		// opens.
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> files = Arrays.asList(pic.getPath(), vid.getPath(), sd + "/Video/gone.3gp");
		// Returns the path of the XML file it writes, which the next lines parse back into the
		// bean the page receives under the bean extra.
		String xml = CommonUtil.addCaoGao("", sd + "/caogao/", "运河水位上涨", "1", "张三", "张三", "139", "东关街", "<p>水位上涨</p>", files);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		RSSHandler handler = new RSSHandler();
		factory.newSAXParser().parse(new File(xml), handler);
		RSSBean bean = handler.getBean();

		ViewGroup linear = shown(new Intent().putExtra("bean", bean));
		NewsBrowseActivity a = (NewsBrowseActivity) linear.getContext();
		List<String> texts = texts(a);
		// The datetime is taken from the parsed bean because the test never sets one.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("运河水位上涨", "张三", bean.getDatetime())));
		// The body HTML reaches the WebView through loadDataWithBaseURL, wrapped in body tags.
		assertTrue(shadowOf((WebView) a.findViewById(R.id.newsText)).getLastLoadDataWithBaseURL().data.contains("<body><p>水位上涨</p></body>"));
		// There are three entries, one for each listed file, including the missing video.
		assertEquals(3, linear.getChildCount());
		assertEquals(40, ((BitmapDrawable) image(linear, 0).getDrawable()).getBitmap().getWidth());
		image(linear, 1).performClick();
		assertEquals(vid.getPath(), shadowOf(a).getNextStartedActivity().getStringExtra("playUrl"));
		image(linear, 2).performClick();
		assertEquals("该视频不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void programmeShowsItsPicturesAndNumberedVideosThatPlayWhenHttp() throws Exception {
		// One program with two pictures and two play urls: an http one on the test server and an
		// rtsp one.
		File file = new File(Environment.getExternalStorageDirectory(), "programs.xml");
		try (FileWriter w = new FileWriter(file)) {
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><programs><program><name>扬州新闻</name><pubtime>2016-05-28</pubtime>"
					+ "<director>陈蓉</director><content>今日要闻</content><pic_url>a.png</pic_url><pic_url>b.png</pic_url>"
					+ "<play_url>" + server.baseUrl() + "/video/1009_1.mp4</play_url><play_url>rtsp://127.0.0.1/x</play_url></program></programs>");
		}
		// The first parsed program goes in as BEAN, alongside CONTENT set to YBL.
		Intent intent = new Intent().putExtra("CONTENT", "YBL").putExtra("BEAN", new DetialParserXml().parserXml(file.getPath()).get(0));
		ViewGroup linear = shown(intent);
		NewsBrowseActivity a = (NewsBrowseActivity) linear.getContext();
		assertTrue(texts(a).containsAll(Arrays.asList("扬州新闻", "陈蓉", "2016-05-28", "视频1", "视频2")));
		// a.png in the XML comes back as a tag ending in /a.png, so the page prefixes the name
		// before loading it.
		assertTrue(((String) linear.getChildAt(0).getTag()).endsWith("/a.png"));
		assertTrue(((String) linear.getChildAt(1).getTag()).endsWith("/b.png"));
		// The pictures load in the background from the server; waitFor keeps running the main
		// looper until both drawables hold a bitmap.
		waitFor(() -> ((BitmapDrawable) ((ImageView) linear.getChildAt(0)).getDrawable()).getBitmap() != null
				&& ((BitmapDrawable) ((ImageView) linear.getChildAt(1)).getDrawable()).getBitmap() != null);
		// Entry 2 is the http video, so tapping it starts the player with that url.
		image(linear, 2).performClick();
		assertEquals(server.baseUrl() + "/video/1009_1.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("playUrl"));
		// Entry 4 is the rtsp video: instead of starting the player it shows the invalid-address
		// toast.
		image(linear, 4).performClick();
		assertEquals("视频播放地址无效", ShadowToast.getTextOfLatestToast());
	}
}
