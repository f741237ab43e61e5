/*
 * Robolectric tests that start MainActivity through its whole lifecycle and check what is on
 * screen, using the texts and waitFor helpers it inherits.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertTrue;

import com.garvavia.yz.news.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Phone {

	@Test
	public void startsWithTheFourTabTitles() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> texts = texts(activity);
		// Every entry of the tab_names array must be among the shown texts; on failure the message
		// lists all of them.
		for (String title : activity.getResources().getStringArray(R.array.tab_names)) {
			assertTrue(title + " in " + texts, texts.contains(title));
		}
	}

	@Test
	public void firstTabShowsNewsFromTheServer() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> texts(activity).contains("高邮市召开城市建设推进会"));
	}
}
