/*
 * Callback contract receiving a string code and a boolean value.
 */
package com.ZalveLia.FootballLiveScore.object;

public interface ChangeAllSettingListener {
    void setAllListener(String code, boolean value);
}
