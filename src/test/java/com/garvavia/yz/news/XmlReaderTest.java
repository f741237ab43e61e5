/*
 * Checks the app's XML readers against small hand-written documents and the values they are
 * expected to yield. The pull parsers take a file path, so each document is first saved under the
 * external storage directory through write. The SAX handlers are fed strings through parse and
 * then read back through their getters. The second test also covers pretty-printed whitespace,
 * CDATA sections and entities that split character data into several chunks.
 */
package com.garvavia.yz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.garvavia.service.DetialParserXml;
import com.garvavia.service.FirstXmlParser;
import com.garvavia.yz.news.bean.DetialBean;
import com.garvavia.yz.news.bean.RSSBean;
import com.garvavia.yz.news.vedio.utils.ProgramHandlet;
import com.garvavia.yz.news.vedio.utils.RSSHandler;
import com.garvavia.yz.news.vedio.utils.RealBackHandler;
import com.garvavia.yz.news.vedio.utils.UploadAddressHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/** The XML readers: the pull parsers of node and program files and the SAX handlers. */
@RunWith(RobolectricTestRunner.class)
public class XmlReaderTest extends Phone {

	/**
	 * Saves xml as UTF-8 bytes under the external storage directory, creating any missing parent
	 * folders, and returns the path that the pull parsers expect as input.
	 */
	static String write(String name, String xml) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		return file.getPath();
	}

	/** The handlers read localName, so a namespace-aware parser (android.util.Xml.parse needs native expat). */
	static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
	}

	@Test
	public void pullParsersReadEachNodeAndProgram() throws Exception {
		String nodes = write("nodes.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nodes>"
				+ "<node><name> 扬州新闻 </name><attr>1</attr><xml_url>a.xml</xml_url><xml_url>b.xml</xml_url><node_pic>p.png</node_pic></node>"
				+ "<node><name>生活</name></node></nodes>");
		// The second node has only a name, yet it is still expected to count, giving one entry per
		// node element.
		assertEquals(2, new FirstXmlParser().parserXml(nodes).size());
		// A document with no node element at all is expected to give null rather than an empty
		// list.
		assertNull(new FirstXmlParser().parserXml(write("empty.xml", "<list/>")));

		String programs = write("programs.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><programs>"
				+ "<program><name>早新闻</name><pubtime>2016-07-03</pubtime><director>陈蓉</director><content>今日要闻</content>"
				+ "<pic_url>p1.png</pic_url><pic_url>p2.png</pic_url><play_url>v1.mp4</play_url></program>"
				+ "<program><name>晚新闻</name></program></programs>");
		List<DetialBean> beans = new DetialParserXml().parserXml(programs);
		assertEquals(2, beans.size());
		assertEquals("早新闻", beans.get(0).getName());
		assertEquals("陈蓉", beans.get(0).getDirector());
		assertEquals("今日要闻", beans.get(0).getContent());
		// Repeated pic_url and play_url elements are expected to collect, in document order, into
		// lists.
		assertEquals("[p1.png, p2.png]", beans.get(0).getPics().toString());
		assertEquals("[v1.mp4]", beans.get(0).getPlayurls().toString());
		// A program without any pic_url still gets an empty list rather than null.
		assertEquals(0, beans.get(1).getPics().size());
	}

	@Test
	public void saxHandlersReadDraftsProgramsAndAddresses() throws Exception {
		RSSHandler rss = new RSSHandler();
		// pretty-printed, and a path that comes in several chunks (an entity splits it)
		parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Mobile><head><action>1</action><mode>1</mode></head><body>\n"
				+ "<datetime><![CDATA[2016-07-03 10:00:00]]></datetime>\n <title><![CDATA[火警]]></title><node><![CDATA[3]]></node>\n"
				+ " <content><![CDATA[东关街]]></content>\n <username><![CDATA[张三]]></username>\n"
				+ "<pics><file><path>/sd/a&amp;1.jpg</path>\n</file></pics><videos><file><path>/sd/b.mp4</path></file></videos></body></Mobile>", rss);
		RSSBean bean = rss.getBean();
		assertEquals("火警", bean.getTitle());
		assertEquals("东关街", bean.getContent());
		assertEquals("张三", bean.getAuthor());
		assertEquals("2016-07-03 10:00:00", bean.getDatetime());
		// The entity is expected to decode to a plain ampersand without cutting the path in two.
		// Picture paths come first and video paths after them, all in one list.
		assertEquals("[/sd/a&1.jpg, /sd/b.mp4]", bean.getList().toString());

		ProgramHandlet programs = new ProgramHandlet();
		parse("<Programs>\n <Program>\n  <Pname>新闻</Pname>\n  <Pid>12</Pid>\n </Program>\n <Program>\n  <Pname>民生&amp;法治</Pname>\n"
				+ "  <Pid>13</Pid>\n </Program>\n</Programs>", programs);
		// The entity in the second Pname splits its text into chunks, but the two Program elements
		// must still give exactly two entries.
		assertEquals(2, programs.getValue().size());

		RealBackHandler realBack = new RealBackHandler();
		// The newline before the closing Response tag is expected not to end up in the address.
		parse("<Response><Success>true</Success><DistributionPoint>rtmp://127.0.0.1/live/1</DistributionPoint>\n</Response>", realBack);
		assertEquals("rtmp://127.0.0.1/live/1", realBack.getValue());

		UploadAddressHandler upload = new UploadAddressHandler();
		parse("<result>\n <uploadaddress>\n  http://127.0.0.1/upload?a=1&amp;b=2\n </uploadaddress>\n</result>", upload);
		// The whitespace and newlines around the address are expected to be trimmed, and the
		// entity decoded.
		assertEquals("http://127.0.0.1/upload?a=1&b=2", upload.getValue());
	}
}
