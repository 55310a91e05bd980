package com.ZalveLia.FootballLiveScore.network;

/**
 * Base Interface Response
 */

public interface HttpBase {

    /**
     * Receives the raw response text together with a numeric code.
     */
    void httpBase(String response, int code);

}
