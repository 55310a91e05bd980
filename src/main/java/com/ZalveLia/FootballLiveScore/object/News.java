/*
 * A mutable holder filled field by field through setters. With only the default constructor, every
 * field starts as null. pubDate keeps the feed's text unparsed, and linkImg is a separate link
 * from url.
 */
package com.ZalveLia.FootballLiveScore.object;

/**
 * One item of the RSS news feed.
 */
public class News {
    private String title;
    private String description;
    private String url;
    private String pubDate;
    private String linkImg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }
}
