package com.github.evtevia.Notification.Push;

/**
 * Holds the broadcast action FIRMessagingService sends after storing a type 6 message.
 */
public class FCMActivity {

    public static final String NEW_NOTIFICATION = "com.github.evtevia.Notification.NEW_NOTIFICATION";
}
