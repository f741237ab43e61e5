/*
 * Reads an XML file of programs with a pull parser and returns one DetialBean per program element.
 * A programs start tag creates the result list. A program start tag creates a fresh bean plus new
 * picture and play URL lists, and the child text elements fill that bean as they are met. The
 * closing program tag attaches both lists to the bean and appends it, so child elements must sit
 * inside a program, which must sit inside programs. The bean, lists and result are instance
 * fields, so one instance should not parse two files at once.
 */
package com.garvavia.service;

import android.util.Xml;

import com.garvavia.yz.news.bean.DetialBean;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DetialParserXml {
	
	private DetialBean mDetialBean;
	private List<DetialBean> mDetialBeans;
	private ArrayList<String> pics;
	private ArrayList<String> plays;
	public List<DetialBean> parserXml(String path) throws Exception{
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
					if ("programs".equals(parser.getName())) {
						mDetialBeans = new ArrayList<DetialBean>();
					}else if ("program".equals(parser.getName())) {
						mDetialBean = new DetialBean();
						pics = new ArrayList<String>();
						plays = new ArrayList<String>();
					}
					else if ("name".equals(parser.getName())) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next() at the bottom of the loop moves past it.
						String name = parser.nextText();
						mDetialBean.setName(name);
					}
					else if ("pubtime".equals(parser.getName())) {
						String pubtime = parser.nextText();
						mDetialBean.setPubtime(pubtime);
					}
					else if ("director".equals(parser.getName())) {
						String director = parser.nextText();
						mDetialBean.setDirector(director);
					}
					else if ("content".equals(parser.getName())) {
						String content = parser.nextText();
						mDetialBean.setContent(content);
					}
					else if ("pic_url".equals(parser.getName())) {
						String pic_url = parser.nextText();
						pics.add(pic_url);
					}else if ("play_url".equals(parser.getName())) {
						String play_url = parser.nextText();
						plays.add(play_url);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("program".equals(parser.getName())) {
						mDetialBean.setPics(pics);
						mDetialBean.setPlayurls(plays);
						mDetialBeans.add(mDetialBean);
					}
					break;
				}
				eventTag = parser.next();
			}
		} finally {
			in.close();
		}
		 // When the file has no programs element, the field keeps its earlier value, which is null
		 // on a fresh instance.
		 return mDetialBeans;
	}

}
