package com.ZalveLia.FootballLiveScore.network;

/**
 * What to do With Response Data
 */

public interface HttpListener<T> {

    void onHttpResponse(T response);

}
