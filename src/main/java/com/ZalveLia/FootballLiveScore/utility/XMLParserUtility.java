package com.ZalveLia.FootballLiveScore.utility;

import com.ZalveLia.FootballLiveScore.object.News;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParserUtility {
	
	private String feed;
	
	public ArrayList<News> getListNews(String xml) {
		ArrayList<News> listNews = new ArrayList<>();		
		// A feed with no items leaves it empty, so nothing of an earlier call is parsed again.
		feed = "";
		try {
			// The greedy match runs from the first item tag to the last closing item tag, so a
			// single find covers all items. The loop keeps only the last match.
			Pattern itemsPattern = Pattern.compile("<item>.*[\\s|\\S]*</item>");
			Matcher regexMatcher = itemsPattern.matcher(xml);
			while (regexMatcher.find()) {
				feed = regexMatcher.group();
				// Media tags are stripped, each up to its own closing bracket, so the pull parser does
				// not see them.
				feed = feed.replaceAll("\\<media.*?>", "");
				feed = feed.replace("</media:description>", "");
			}
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// If the regex matched nothing, feed is empty and no item is read.
			xpp.setInput(new StringReader(feed));
			int eventType = xpp.getEventType();
			boolean insideItem = false;
			News cNew = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = xpp.getName();
				if (name != null) {
					if (name.equals("item")) {
						if (eventType == XmlPullParser.START_TAG) {
							insideItem = true;
							cNew = new News();
						}
					}
					// Fields are read whenever the tag name matches, so a field tag outside an
					// item, before cNew exists, throws NullPointerException.
					if (name.equals("title"))
						cNew.setTitle(xpp.nextText().replaceAll("\n\t", "").replaceAll("\n", "").replace("![CDATA[", ""));
					if (name.equals("description")) {
						cNew.setDescription(xpp.nextText().replaceAll("\n\t", "").replaceAll("\n", ""));
					}
					if (name.equals("pubDate")) {
						String pubdate = xpp.nextText().trim();
						// Drops the zone after the last space, e.g. "Sat, 16 Jun 2018 10:00:00 GMT"
						// and "Sat, 16 Jun 2018 10:00:00 +0000" both become "Sat, 16 Jun 2018
						// 10:00:00". A date without a space is kept whole.
						int zone = pubdate.lastIndexOf(' ');
						cNew.setPubDate(zone > 0 ? pubdate.substring(0, zone) : pubdate);
					}
						
					if (name.equals("link"))
						cNew.setUrl(xpp.nextText());
					// Only the start tag carries the url; a self-closing enclosure's end tag has none.
					if (name.equals("enclosure") && eventType == XmlPullParser.START_TAG) {
						// The image URL comes from the url attribute, not from the element text.
						String nameImg = xpp.getAttributeValue(null, "url");
						cNew.setLinkImg(nameImg);
					}
					if (insideItem && eventType == XmlPullParser.END_TAG && name.equals("item")) {
						listNews.add(cNew);
					}
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();			
		}
		return listNews;
	}
}
