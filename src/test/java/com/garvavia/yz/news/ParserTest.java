/*
 * Tests the app's JSON readers on literal strings and on server answers: JsonParseUtils,
 * AccessFactory.getNewsDetialInfo with a listener, and HomeProtocol. Most list readers are fed a
 * record that breaks them part way, showing that records before it are kept and those from it on
 * are lost. The detail readers are tried with and without their arrays. The channel groups' lists
 * are read through reflection.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvavia.yz.news.bean.BaseBean;
import com.garvavia.yz.news.bean.ChannelAllDetaBean;
import com.garvavia.yz.news.bean.ChannelBean;
import com.garvavia.yz.news.bean.CommentsBean;
import com.garvavia.yz.news.bean.MainJsonBean;
import com.garvavia.yz.news.bean.NewContentJsonBean;
import com.garvavia.yz.news.bean.VedioContentJsonBean;
import com.garvavia.yz.news.factory.AccessFactory;
import com.garvavia.yz.news.factory.JsonParseUtils;
import com.garvavia.yz.news.http.protocol.HomeProtocol;
import com.garvavia.yz.news.inter.DateDealMainJsonInterFace;
import com.garvavia.yz.news.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JSON readers no screen calls yet: JsonParseUtils, AccessFactory.getNewsDetialInfo, HomeProtocol. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest extends Phone {

	@Test
	public void newsDetialInfoHandsTheNodeListAndFlagToItsListener() {
		// The listener stores each list with its flag, so the entries of the two getNewsDetialInfo
		// calls below are read back as indexes 0 and 1.
		final List<Object[]> calls = new ArrayList<Object[]>();
		AccessFactory factory = new AccessFactory(RuntimeEnvironment.getApplication(), new DateDealMainJsonInterFace() {
			public MainJsonBean setMainJsonBean(List<MainJsonBean> list, int idBean, int positon) {
				calls.add(new Object[] { list, idBean });
				return null;
			}

			public MainJsonBean setBaseJsonBean(List<String> list, int item_date) {
				return null;
			}
		});
		// The node has 4 items, so with 20 per page the second page lies past the end.
		factory.getNewsDetialInfo(String.format(Configs.HeaderUrl, 1, 20));
		factory.getNewsDetialInfo(String.format(Configs.HeaderUrl, 2, 20));
		List<?> list = (List<?>) calls.get(0)[0];
		assertEquals(4, list.size());
		assertEquals("扬州烟花三月国际经贸旅游节开幕", ((MainJsonBean) list.get(0)).getName());
		assertEquals("1346", ((MainJsonBean) list.get(0)).getClickCount());
		// A page with items comes with flag 1.
		assertEquals(1, calls.get(0)[1]);
		// past the end: an empty list and flag 0
		assertEquals(0, ((List<?>) calls.get(1)[0]).size());
		assertEquals(0, calls.get(1)[1]);
	}

	@Test
	public void listReadersKeepTheRecordsBeforeABadOne() {
		// getMainJson: absent keys give "", a non-object element ends the list
		List<MainJsonBean> main = JsonParseUtils.getMainJson("[{\"id\":\"1\",\"atlasList\":[{\"id\":\"a\"}]},"
				+ "{\"name\":\"二\"},5,{\"id\":\"4\"}]");
		// The number 5 is the third element, so reading stops there and the later record with id 4
		// is lost.
		assertEquals(2, main.size());
		assertEquals("1", main.get(0).getId());
		assertEquals("二", main.get(1).getName());
		assertEquals("", main.get(1).getId());
		String program = "{\"id\":\"1\",\"recordNum\":\"3\",\"parentId\":\"0\",\"rootId\":\"0\",\"name\":\"新闻\",\"attr\":\"a\",";
		// The second program lacks nodePics, so only the first is read and the valid third one is
		// lost.
		assertEquals(1, JsonParseUtils.getNewsProgram("[" + program + "\"nodePics\":\"p.png\"}," + program + "\"x\":1},"
				+ program + "\"nodePics\":\"q.png\"}]").size());
		// Here nodePics must be an array: the first, which holds a non-string 3, and the empty one
		// are kept, and the plain string in the third ends the list.
		assertEquals(2, JsonParseUtils.getVedioProgrom("[" + program + "\"nodePics\":[\"p.png\",3]}," + program
				+ "\"nodePics\":[]}," + program + "\"nodePics\":\"p.png\"}]").size());
		// The second city lacks url.
		assertEquals(1, JsonParseUtils.parseCityData("[{\"name\":\"扬州\",\"url\":\"u\"},{\"name\":\"高邮\"}]").size());
		String good = "{\"area_info\":\"扬州\",\"goods_id\":\"1\",\"goods_image\":\"i\",\"goods_name\":\"茶\",\"goods_price\":\"9\","
				+ "\"goods_salenum\":\"2\",\"price_unit\":\"元\",\"store_collect\":\"0\",\"store_id\":\"7\",\"store_name\":\"店\"}";
		// The third good has only goods_id. A top-level array with no goodsList object gives
		// nothing.
		assertEquals(2, JsonParseUtils.getGoodList("{\"goodsList\":[" + good + "," + good + ",{\"goods_id\":\"3\"}]}").size());
		assertEquals(0, JsonParseUtils.getGoodList("[" + good + "]").size());
		// The outer array holds days. An entry with only an id is still read, so both entries
		// count.
		assertEquals(2, JsonParseUtils.getLivingDataList("[[{\"id\":\"1\",\"name\":\"早新闻\",\"M3U8\":\"m\"},{\"id\":\"2\"}]]")
				.getChilds().size());
		// A day that is not an array ends the reading after the first day.
		assertEquals(1, JsonParseUtils.getLivingDataList("[[{\"id\":\"1\"}],5]").getChilds().size());
		// several days: the entries of every day are kept
		assertEquals(3, JsonParseUtils.getLivingDataList("[[{\"id\":\"1\"}],[{\"id\":\"2\"},{\"id\":\"3\"}]]").getChilds().size());
		List<CommentsBean> comments = JsonParseUtils.getComment("{\"comments\":[{\"comment_id\":\"9\",\"newsId\":\"1001\","
				+ "\"comment_auth\":\"游客\",\"comment_contents\":\"好\",\"newsTitle\":\"t\",\"commentTime\":\"2016-05-28\","
				+ "\"IP\":\"1.2.3.4\",\"comment_praise_count\":\"3\"},{\"comment_id\":\"10\"}]}");
		// The second comment has only comment_id, so only the first is returned.
		assertEquals(1, comments.size());
		assertEquals("好", comments.get(0).getComment_contents());
		assertEquals("1.2.3.4", comments.get(0).getIP());
		assertEquals("3", comments.get(0).getComment_praise_count());
	}

	@Test
	public void detialReadersFillTheBeanWithOrWithoutItsArrays() {
		String news = "{\"id\":\"1001\",\"name\":\"开幕\",\"cotent\":\"<p>正文</p>\",\"newsAuthor\":\"陈蓉\",\"commnetNum\":2,"
				+ "\"atlasList\":[{\"id\":\"a\",\"picPath\":\"p\"}],\"vodList\":[{\"url\":\"v1\",\"downloadUrl\":\"d1\",\"title\":\"第1集\"}]}";
		NewContentJsonBean detial = JsonParseUtils.getNewsDetial(news);
		assertEquals("<p>正文</p>", detial.getContent());
		assertEquals("陈蓉", detial.getNewsAuthor());
		// commnetNum arrives as a JSON number but comes back as the string "2".
		assertEquals("2", detial.getCommnetnum());
		// The play path holds the url of each vodList entry.
		assertEquals("[v1]", detial.getPlaypath().toString());
		VedioContentJsonBean vedio = JsonParseUtils.getVedioDetial(news);
		assertEquals("开幕", vedio.getName());
		assertEquals(1, vedio.getList().size());
		assertEquals("第1集", vedio.getPlaypath().get(0).getTitle());
		assertEquals("v1", vedio.getPlaypath().get(0).getUrl());
		// a text article without atlas or video list
		String plain = news.replace("\"vodList\"", "\"vod\"").replace("\"atlasList\"", "\"atlas\"");
		detial = JsonParseUtils.getNewsDetial(plain);
		assertEquals("<p>正文</p>", detial.getContent());
		assertEquals(0, detial.getPlaypath().size());
		vedio = JsonParseUtils.getVedioDetial(plain);
		assertEquals("开幕", vedio.getName());
		// Both lists are empty, so their sizes sum to 0.
		assertEquals(0, vedio.getList().size() + vedio.getPlaypath().size());
	}

	@Test
	public void eachChannelGroupHoldsItsOwnChannels() throws Exception {
		String tv = "{\"Id\":\"1\",\"name\":\"扬州新闻\",\"addressRTMPURL\":\"r\",\"addressHTTPURL\":\"h\",\"addressHLSURL\":\"l1\","
				+ "\"channelPic\":\"c\",\"type\":\"1\"}";
		// Replacing every "1" also turns the Id and the type into 2, and the name is changed.
		String radio = tv.replace("\"1\"", "\"2\"").replace("扬州新闻", "扬州交通台");
		List<ChannelAllDetaBean> groups = JsonParseUtils.getChannelList("[[{\"Id\":\"10\",\"name\":\"电视\",\"channels\":[" + tv
				+ "]},{\"Id\":\"11\",\"name\":\"广播\",\"channels\":[" + radio + "," + radio.replace("扬州交通台", "扬州音乐台")
				+ "]},{\"Id\":\"12\",\"name\":\"其他\"},{\"Id\":\"13\",\"name\":\"坏\",\"channels\":[" + tv.replace("\"type\":\"1\"",
						"\"type\":\"x\"") + "]}],[{\"Id\":\"20\",\"name\":\"忽略\"}]]");
		// the group with a bad type and everything after it are dropped
		assertEquals(3, groups.size());
		List<ChannelBean> first = channels(groups.get(0));
		List<ChannelBean> second = channels(groups.get(1));
		assertEquals(1, first.size());
		assertEquals("扬州新闻", first.get(0).getName());
		assertEquals(1, first.get(0).getType());
		assertEquals("l1", first.get(0).getAddressHLSURL());
		assertEquals(2, second.size());
		assertEquals("扬州音乐台", second.get(1).getName());
		// Group 12 has no channels key, so its field stays null.
		assertNull(channels(groups.get(2)));
	}

	@SuppressWarnings("unchecked")
	private static List<ChannelBean> channels(ChannelAllDetaBean group) throws Exception {
		// the bean has no reader in the app: look at what the parser stored
		Field f = ChannelAllDetaBean.class.getDeclaredField("channels");
		// The field is private; setAccessible lets the test read it.
		f.setAccessible(true);
		return (List<ChannelBean>) f.get(group);
	}

	@Test
	public void homeProtocolLoadsANodeThroughNetworkAndCache() {
		// Page 1 with 3 items per page.
		String url = String.format(Configs.HeaderNewsUrl, 1, 3);
		List<BaseBean> beans = new HomeProtocol().load(url);
		assertEquals(3, beans.size());
		assertEquals("1009", beans.get(0).getId());
		assertEquals("高邮市召开城市建设推进会", beans.get(0).getName());
		assertEquals("687", beans.get(0).getNodeid());
		assertEquals(1, beans.get(0).getAtlasList().size());
		// The answer is also cached in a file named by the URL's hashCode inside the
		// FileUtils.getCachePath() folder.
		assertTrue(new File(FileUtils.getCachePath(), url.hashCode() + "").exists());
	}
}
