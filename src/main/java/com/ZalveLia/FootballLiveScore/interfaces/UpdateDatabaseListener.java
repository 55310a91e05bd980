/*
 * Callback with no arguments, signalling that the database has changed.
 */
package com.ZalveLia.FootballLiveScore.interfaces;

public interface UpdateDatabaseListener {
    public void changeDatabaseListener();
}
