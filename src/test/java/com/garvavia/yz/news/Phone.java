package com.garvavia.yz.news;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.garvavia.yz.news.activity.BaseActivity;
import com.garvavia.yz.news.factory.FragmentFactory;

import newsserver.NewsServer;

import org.junit.After;

/**
 * The phone's part for tests and the launcher: the news server stand-in on a free loopback port,
 * the setting pointed at it before Configs loads, and the main looper run while the app's threads work.
 */
public abstract class Phone {
	public static NewsServer server;

	static {
		try {
			server = NewsServer.start(0);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("yzn.server", server.baseUrl());
		System.setProperty("yzn.media", server.baseUrl() + "/img/");
	}

	/** Each test is a new process: the app's per-process caches start empty. */
	@After
	public void newProcess() throws Exception {
		Field cache = FragmentFactory.class.getDeclaredField("mFragmentCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		YZNAplication.setUserBean(null);
		Field foreground = BaseActivity.class.getDeclaredField("mForengroundActivity");
		foreground.setAccessible(true);
		foreground.set(null, null);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the shown TextViews under the window, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
