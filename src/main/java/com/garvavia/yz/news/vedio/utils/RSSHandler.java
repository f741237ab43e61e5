package com.garvavia.yz.news.vedio.utils;

import com.garvavia.yz.news.bean.RSSBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RSSHandler extends DefaultHandler {

	String tagName = "";
	ArrayList list = new ArrayList();
	RSSBean bean = new RSSBean();

	public RSSBean getBean() {
		return bean;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
		// The path list is handed to the bean only here, so getBean before parsing ends has no
		// paths.
		bean.setList(list);

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		tagName = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Each matching text chunk overwrites the bean field, so the last chunk wins. node maps to
		// type and username to author.
		if (tagName.equals("action")) {
			String str = new String(ch, start, length);
			bean.setAction(str);
		}
		if (tagName.equals("mode")) {
			String str = new String(ch, start, length);
			bean.setMode(str);
		}
		if (tagName.equals("title")) {
			String str = new String(ch, start, length);
			bean.setTitle(str);
		}
		if (tagName.equals("node")) {
			String str = new String(ch, start, length);
			bean.setType(str);
		}
		if (tagName.equals("content")) {
			String str = new String(ch, start, length);
			bean.setContent(str);
		}
		if (tagName.equals("username")) {
			String str = new String(ch, start, length);
			bean.setAuthor(str);
		}
		if (tagName.equals("datetime")) {
			String str = new String(ch, start, length);
			bean.setDatetime(str);
		}
		// Every path chunk is appended, so repeated path elements build up the list in document
		// order.
		if (tagName.equals("path")) {
			String str = new String(ch, start, length);
			list.add(str);
		}
	}

}
