/*
 * Wraps a CallBackListener given at construction. Each of the three onTaskCompleted overloads
 * passes its arguments unchanged to the matching method on that listener.
 */
package com.ZalveLia.FootballLiveScore.activity;

import org.json.JSONObject;

//Forwards task results to the registered callback listener
public class OnTaskCompleted
{
    CallBackListener listener;

    /**
     * Callback for a finished task that returns a JSON result, a JSON result with a tag, or a
     * Boolean outcome.
     */
    public interface CallBackListener
    {
        void onTaskCompleted (JSONObject result);

        void onTaskCompleted (JSONObject result, String tag);

        void onTaskCompleted (Boolean result);
    }

    public OnTaskCompleted(CallBackListener listener)
    {
        this.listener = listener;
    }

    public void onTaskCompleted (JSONObject result)
    {
        listener.onTaskCompleted(result);
    }

    public void onTaskCompleted (JSONObject result, String tag)
    {
        listener.onTaskCompleted(result, tag);
    }

    public void onTaskCompleted (Boolean result)
    {
        listener.onTaskCompleted(result);
    }
}
