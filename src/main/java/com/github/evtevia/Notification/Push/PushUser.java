package com.github.evtevia.Notification.Push;

/**
 * Names the push server's /updatefield call uses: body fields, the api-key header, this app's code,
 * and the preference key (in the "GCM" file) the api key is kept under.
 */
public class PushUser {

    public static final String API_KEY = "api_key";
    public static final String APP_API_KEY = "api-key";
    public static final String APP_FIELD_NAME = "field_name";
    public static final String APP_FIELD_VALUE = "field_value";
    public static final String APP_CODE = "app_code";
    public static final String APP_ANDROID_ID = "android_id";
    public static final String APP_CODE_VALUE = "FootballLiveScore";
}
