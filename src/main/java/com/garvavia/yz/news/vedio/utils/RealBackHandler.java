package com.garvavia.yz.news.vedio.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RealBackHandler extends DefaultHandler {

	String tagName = "";
	String Success = "";
	String UpPoint = "";
	// The text of the current element so far, with any whitespace after its closing tag.
	String text = "";

	/**
	 * Only the DistributionPoint text is returned, trimmed, or "" if the tag never appeared.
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
		text = "";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text += new String(ch, start, length);
		if (tagName.equals("Success")) {
			Success = text.trim();
		}
		if (tagName.equals("DistributionPoint")) {
			UpPoint = text.trim();
		}
	}

}
