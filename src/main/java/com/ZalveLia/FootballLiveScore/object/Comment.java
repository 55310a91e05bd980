package com.ZalveLia.FootballLiveScore.object;

/**
 * One comment as CommentAdapter shows it; datePost is in epoch seconds, liked is 1 when liked.
 */
public class Comment {
    private String senderName;
    private String content;
    private int numberLike;
    private String datePost;
    private int liked;

    public String getSenderName() {
        return senderName;
    }

    public String getContent() {
        return content;
    }

    public int getNumberLike() {
        return numberLike;
    }

    public String getDatePost() {
        return datePost;
    }

    public int getLiked() {
        return liked;
    }
}
