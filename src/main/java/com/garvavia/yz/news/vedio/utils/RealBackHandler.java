package com.garvavia.yz.news.vedio.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RealBackHandler extends DefaultHandler {

	String tagName = "";
	String Success = "";
	String UpPoint = "";

	/**
	 * Only the DistributionPoint text is returned. It holds the last chunk seen, or "" if the tag
	 * never appeared.
	 */
	public String getValue() {
		return UpPoint;
	}

	@Override
	public void startDocument() throws SAXException {
		System.out
				.println("================== START_Document =====================");
	}

	@Override
	public void endDocument() throws SAXException {
		System.out
				.println("=================== END_Document ====================");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName.equals("Success")) {
			Success = new String(ch, start, length);
		}
		if (tagName.equals("DistributionPoint")) {
			UpPoint = new String(ch, start, length);
		}
	}

}
