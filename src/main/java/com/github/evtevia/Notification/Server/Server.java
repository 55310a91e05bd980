package com.github.evtevia.Notification.Server;

/**
 * The push server's address. The system property livescore.push.url replaces the default.
 */
public class Server {

    private static final String BASE_URL = System.getProperty("livescore.push.url", "https://push.example/");

    /** Joins the base and the path without doubling the slash between them. */
    public static String getAbsoluteUrl(String relativeUrl) {
        if (BASE_URL.endsWith("/") && relativeUrl.startsWith("/")) {
            return BASE_URL + relativeUrl.substring(1);
        }
        return BASE_URL + relativeUrl;
    }
}
