/*
 * An immutable value for one stored push message. DatabaseHandler builds it from a row's title,
 * msg, link and image columns, in that order.
 */
package com.github.evtevia.Notification.Database;

/**
 * One stored push message: its title, text, link and image address.
 */
public class News {

    private String title;
    private String msg;
    private String link;
    private String image;

    public News(String title, String msg, String link, String image) {
        this.title = title;
        this.msg = msg;
        this.link = link;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
