/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.ZalveLia.FootballLiveScore.object;

public class TeamInfor {

}
