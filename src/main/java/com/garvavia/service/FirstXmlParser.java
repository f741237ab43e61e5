/*
 * Reads an XML file of nodes with a pull parser and returns one ListTitleBean per node element.
 * The nodes start tag creates the result list. Each node start tag creates a fresh bean and new
 * lists for its xml_url and node_pic entries, which may repeat. Text children fill the bean, and
 * name is trimmed of surrounding whitespace. On the node end tag the two lists become the bean's
 * address and imageurl lists, the bean is appended, and the field is cleared so later tags cannot
 * change the finished bean.
 */
package com.garvavia.service;

import android.util.Xml;

import com.garvavia.yz.news.bean.ListTitleBean;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FirstXmlParser {
	private List<ListTitleBean> list;
	private ListTitleBean titleBean;
	private ArrayList<String> urlList;
	private ArrayList<String> node_pic;
	private String newspig;
	public List<ListTitleBean>  parserXml(String path) throws Exception{
		InputStream in = new FileInputStream(path);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int eventTag = parser.getEventType();
			while (eventTag != XmlPullParser.END_DOCUMENT) {
				switch (eventTag) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("nodes".equals(parser.getName())) {
						list = new ArrayList<ListTitleBean>();
					} else if ("node".equals(parser.getName())) {
						titleBean = new ListTitleBean();
						urlList = new ArrayList<String>();
						node_pic = new ArrayList<String>();
					}
					else if ("name".equals(parser.getName())) {
						// nextText returns the text and leaves the parser on this element's end
						// tag, ready for next().
						String name = parser.nextText();
						titleBean.setName(name.trim());
					}
					else if ("attr".equals(parser.getName())) {
						String attr = parser.nextText();
						titleBean.setAttr(attr);
					}
					else if ("xml_url".equals(parser.getName())) {
						String xml_url = parser.nextText();
						System.out.println("xxx"+xml_url);
						urlList.add(xml_url);
					}
					else if ("node_pic".equals(parser.getName())) {
						String imageurl = parser.nextText();
						node_pic.add(imageurl);
					}
					else if ("news_arg4".equals(parser.getName())) {
						String imagestre = parser.nextText();
						titleBean.setNews_arg4(imagestre);
					}
					break;

				case XmlPullParser.END_TAG:
					if ("node".equals(parser.getName())) {
						titleBean.setAddress(urlList);
						titleBean.setImageurl(node_pic);
						list.add(titleBean);
						titleBean = null;
					}
					break;
				}
				eventTag = parser.next();	
			}
		} finally {
			in.close();
		}
		// On a fresh instance this is null if no nodes element was read.
		return list;
	}
}
