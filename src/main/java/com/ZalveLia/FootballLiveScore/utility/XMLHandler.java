/*
 * Collects RSS items from SAX callbacks into a list of News objects. startElement opens a News at
 * each item tag, characters buffers text, and endElement copies the buffered text into the
 * matching field and adds the News to the list when its item closes. The started flag turns on at
 * the first item and stays on, so text before that item is ignored. getArrItem returns the list
 * after parsing, and parserLinkImg is a separate static helper that cuts text out of a CDATA-style
 * wrapper.
 */
package com.ZalveLia.FootballLiveScore.utility;

import com.ZalveLia.FootballLiveScore.object.News;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler{
    public static final String ITEM = "item";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String LINK = "link";
    public static final String PUBDATE = "pubDate";
    public static final String LINK_IMAGE = "enclosure";
    News item;
    private ArrayList<News> arrItem = new ArrayList<> ();
    private StringBuilder sBuilder = new StringBuilder();
    boolean started = false;
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        if (started) {
            if (sBuilder != null) {
                sBuilder.append(ch, start, length);
            }
        }
    }
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Matches on localName, which SAX fills in only when the parser is namespace aware.
        if (localName.equals(ITEM)) {
            item = new News();
            started = true;
        } 
    }
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equals(ITEM)) {
            arrItem.add(item);
        }else if (started) {
             if (localName.equals(TITLE)) {
                 // Removes each newline-tab pair and then any leftover newline; link and pubDate
                 // below keep their buffered text unchanged.
                 item.setTitle(sBuilder.toString().replaceAll("\n\t", "").replaceAll("\n",""));
             } else if (localName.equals(DESCRIPTION)) {
                 item.setDescription(sBuilder.toString().replaceAll("\n\t", "").replaceAll("\n",""));
             } else if (localName.equals(LINK)) {
                 item.setUrl(sBuilder.toString());
             } else if (localName.equals(PUBDATE)) {
                 item.setPubDate(sBuilder.toString());
             } else if (localName.equals(LINK_IMAGE)){
                 // the image link is not stored from here
             }
             // The buffer is cleared after every end tag inside items except the item tag itself,
             // so each field receives the text buffered since the previous end tag, including
             // whitespace between tags. Text left over at an item's close carries into the next
             // item's first field.
             sBuilder = new StringBuilder();
         }           
    }
    public ArrayList<News> getArrItem(){
        return arrItem;
    }
    public static String parserLinkImg(String description){
        // 8 is the length of the marker, so startIdx points just past it; e.g. "x![CDATA[abc]]y"
        // gives "abc". A missing "]]" makes endIdx -1, and substring then throws.
        int startIdx = description.indexOf("![CDATA[") + 8;
        int endIdx = description.indexOf("]]");
        description = description.substring(startIdx, endIdx);
        return description;  
    }
}
