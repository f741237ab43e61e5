/*
 * Robolectric tests of the tip-off page reached from the main screen's third tab, its picture and
 * video choice dialogs, the photo camera and the video recorder. choose taps a button, presses one
 * button of the dialog it opens, and returns the next started Intent. what reduces that Intent to
 * a short class name or an "action type" string for comparison. No real surface exists, so
 * surfaceUp fires surfaceCreated on the camera pages by hand before their buttons are pressed.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.garvavia.yz.news.activity.CameraTranscribeTest;
import com.garvavia.yz.news.activity.MCamera;
import com.garvavia.yz.news.activity.MainActivity;
import com.garvavia.yz.news.activity.RelelationActivity;
import com.garvavia.yz.news.bean.RSSBean;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 拍客 tab's 爆料: the tip-off page, its choices, the photo camera and the video recorder. */
@RunWith(RobolectricTestRunner.class)
public class TipOffTest extends Phone {

	/** Taps the button, then the dialog's choice; what the page starts. */
	static Intent choose(Activity a, int button, int which) {
		// The click opens an AlertDialog, and the latest one is the dialog just shown.
		a.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling runs the work posted by the click, so the start has been recorded before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	static String what(Intent i) {
		// Explicit intents give the class name relative to the package, such as .activity.MCamera.
		// Implicit ones give the action and type, with a missing type printed as null, as in the
		// VIDEO_CAPTURE case.
		return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction() + " " + i.getType();
	}

	/** The activity's surface comes up, as the phone does when the screen shows. */
	static void surfaceUp(Activity a, int id) {
		SurfaceView sv = (SurfaceView) a.findViewById(id);
		// Every callback the page registered on the fake holder gets surfaceCreated with the
		// view's holder.
		for (SurfaceHolder.Callback c : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(sv.getHolder());
		}
	}

	@Test
	public void baoliaoOpensThePageAndEachChoiceStartsItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tab)).getChildAt(2).performClick();
		// The tab's content appears only after posted work runs, so the test waits until the
		// button exists and is shown.
		waitFor(() -> main.findViewById(R.id.tv_baoliao) != null && main.findViewById(R.id.tv_baoliao).isShown());
		main.findViewById(R.id.tv_baoliao).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(RelelationActivity.class.getName(), page.getComponent().getClassName());
		// Robolectric records the start but does not launch it, so the page is built from the
		// recorded intent.
		RelelationActivity a = Robolectric.buildActivity(RelelationActivity.class, page).setup().get();

		// Picture positive picks from images, picture negative opens MCamera, video positive picks
		// any video content, video negative uses the system capture action, and video neutral
		// opens CameraTranscribeTest.
		assertEquals("android.intent.action.PICK image/*", what(choose(a, R.id.btn_pic, DialogInterface.BUTTON_POSITIVE)));
		assertEquals(".activity.MCamera", what(choose(a, R.id.btn_pic, DialogInterface.BUTTON_NEGATIVE)));
		assertEquals("android.intent.action.GET_CONTENT video/*", what(choose(a, R.id.btn_vid, DialogInterface.BUTTON_POSITIVE)));
		assertEquals("android.media.action.VIDEO_CAPTURE null", what(choose(a, R.id.btn_vid, DialogInterface.BUTTON_NEGATIVE)));
		Intent rec = choose(a, R.id.btn_vid, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(".activity.CameraTranscribeTest", what(rec));
		// The recorder receives an RSSBean with an empty list.
		assertTrue(((RSSBean) rec.getSerializableExtra("bean")).getList().isEmpty());
	}

	@Test
	public void cameraSavesTheJpegAndHandsBackItsPath() {
		MCamera cam = Robolectric.buildActivity(MCamera.class).setup().get();
		surfaceUp(cam, R.id.sv_camera);
		cam.findViewById(R.id.btn_take).performClick();
		// The shot sets RESULT_OK, puts the file path under path, and finishes the page.
		assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
		File photo = new File(shadowOf(cam).getResultIntent().getStringExtra("path"));
		assertTrue(photo.exists() && photo.getName().endsWith(".jpg"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "AnQing"), photo.getParentFile());
		assertTrue(cam.isFinishing());
	}

	@Test
	public void recordButtonRecordsAndReturnsTheFileInTheBean() {
		// The same intent and bean are reused for the three recorder pages below.
		Intent intent = new Intent().putExtra("bean", new RSSBean());
		CameraTranscribeTest rec = Robolectric.buildActivity(CameraTranscribeTest.class, intent).setup().get();
		surfaceUp(rec, R.id.surface);
		// The first tap starts recording and the second stops it. Stopping starts
		// RelelationActivity with the bean, whose list now holds the path.
		rec.findViewById(R.id.start).performClick();
		assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
		rec.findViewById(R.id.start).performClick();
		assertEquals("录制结束", ShadowToast.getTextOfLatestToast());
		Intent back = shadowOf(rec).getNextStartedActivity();
		assertEquals(RelelationActivity.class.getName(), back.getComponent().getClassName());
		String path = ((RSSBean) back.getSerializableExtra("bean")).getList().get(0);
		File video = new File(Environment.getExternalStorageDirectory(), "AnQing/Video");
		// The name is 32 lowercase hex characters plus .mp4, directly inside AnQing/Video, and the
		// file exists.
		assertTrue(path, path.matches(video + "/[0-9a-f]{32}\\.mp4") && new File(path).exists());

		rec = Robolectric.buildActivity(CameraTranscribeTest.class, intent).setup().get();
		surfaceUp(rec, R.id.surface);
		rec.findViewById(R.id.start).performClick();
		rec.onBackPressed(); // leaving while recording stops the timer too
		// After five seconds of main-looper time, Duration.ZERO means nothing is left scheduled,
		// so the recording timer is not still running.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		ActivityController<CameraTranscribeTest> c = Robolectric.buildActivity(CameraTranscribeTest.class, intent).setup();
		surfaceUp(c.get(), R.id.surface);
		// Recording must still start after the page is paused and resumed.
		c.pause().resume(); // paused under another screen: the camera was let go
		// Resetting makes the check below see only this tap's toast.
		ShadowToast.reset();
		c.get().findViewById(R.id.start).performClick();
		assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
	}
}
