/*
 * Checks that CustomHttpURLConnection.GetFromWebByHttpUrlConnection gives each of many parallel
 * calls the same body that one call alone returns.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertEquals;

import com.garvavia.yz.news.factory.CustomHttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest extends Phone {

	/** A page's requests run at once (detail, comment count, related news): each gets its own answer. */
	@Test
	public void concurrentRequestsEachGetTheirAnswer() throws Exception {
		final String url = String.format(Configs.HeaderUrl, 1, 4);
		final String answer = CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null);
		// 200 requests on 8 threads keep calls overlapping; every Future must match the single
		// answer, so a mixed or cut reply fails.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<String>> results = new ArrayList<Future<String>>();
		for (int i = 0; i < 200; i++) {
			results.add(pool.submit(() -> CustomHttpURLConnection.GetFromWebByHttpUrlConnection(url, null, null)));
		}
		for (Future<String> result : results) {
			assertEquals(answer, result.get());
		}
		pool.shutdown();
	}
}
