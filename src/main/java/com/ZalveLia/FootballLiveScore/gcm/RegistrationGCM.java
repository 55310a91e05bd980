/*
 * Obtains a Google Cloud Messaging registration ID and reports it to the backend. registration()
 * calls registerGCM(), which first reads an ID cached in the share_prefences preferences file. If
 * none is cached, it starts RegisterTask: the background register call fills the shared regId
 * field, and onPostExecute caches the new ID through storeRegistrationId and uploads it. A cached
 * ID is uploaded straight away through storeRegIdToServer, which hands it to
 * ModelManager.storeGcmId. The regId field is written both on the calling thread and on the task's
 * worker thread.
 */
package com.ZalveLia.FootballLiveScore.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.json.JSONException;

public class RegistrationGCM{

    public static final String REG_ID = "regId";
    private static final String APP_VERSION = "appVersion";
    GoogleCloudMessaging gcm;
    Context mContext;
    /**
     * Null until the first registration() call; TextUtils.isEmpty treats null and empty alike, so
     * only a non-empty ID makes a later call show the toast instead of registering again.
     */
    String regId;

    public RegistrationGCM(Context context) {
        this.mContext = context;
    }

    public void registration() {
        if (TextUtils.isEmpty(regId)) {
            regId = registerGCM();
            Log.d("GCM", "GCM RegId: " + regId);
        } else {
            Toast.makeText(mContext, "Already Registered with GCM Server!", Toast.LENGTH_LONG).show();
        }
    }


    private String registerGCM() {
        gcm = GoogleCloudMessaging.getInstance(mContext);
        regId = getRegistrationId(mContext);
        if (TextUtils.isEmpty(regId)) {
            registerInBackground();
            Log.d("GCM", "registerGCM - successfully registered with GCM server - regId: " + regId);
        }
        // registerInBackground only starts the task, so unless that task has already written
        // regId, it still holds the empty cached value here; the upload is then left to
        // onPostExecute.
        if (!regId.isEmpty())
            storeRegIdToServer(regId);
        return regId;
    }
    /**
     * Returns the ID stored under REG_ID in share_prefences, or the empty string when nothing is
     * stored.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = mContext.getSharedPreferences("share_prefences",
                Context.MODE_PRIVATE);
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    private void registerInBackground() {
        new RegisterTask().execute(null, null, null);
    }

    class RegisterTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(mContext);
                }
                // Blocking network call, so it is made from doInBackground; the sender ID comes
                // from the sender_id string resource.
                regId = gcm.register(mContext.getResources().getString(R.string.sender_id));
                Log.d("GCM", "registerInBackground - regId: " + regId);
            } catch (IOException ex) {
                // On failure regId keeps its earlier value, which is empty when nothing was
                // cached, so onPostExecute stores nothing.
                Log.d("GCM", "Register in background Error: Error :" + ex.getMessage());
            }

            return regId;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!result.equals("")) {
                // Save the regid - no need to register again.
                storeRegistrationId(mContext, result);
            }
        }
    }

    /**
     * editor.clear() removes every key in share_prefences, not only REG_ID, before the new ID is
     * written. commit writes synchronously, and the upload runs only when the ID differs from the
     * stored one.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = mContext.getSharedPreferences("share_prefences", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String oldId = prefs.getString(REG_ID, "");
        if (oldId.isEmpty() || !oldId.equals(regId)) {
            editor.clear();
            editor.putString(REG_ID, regId);

            editor.commit();
            storeRegIdToServer(regId);
        }
    }

    public final BroadcastReceiver handleMessageReceiver = new MessageReceiver();

    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String newMessage = intent.getExtras().getString("message");
        }
    }
    private void storeRegIdToServer(String regId) {
        ModelManager.storeGcmId(mContext, regId, new StoreRegIdListener());
    }

    /**
     * Only logs the outcome of the upload; on failure nothing is retried from here.
     */
    class StoreRegIdListener implements ModelManagerListener<Object> {

        @Override
        public void managerSuccess(Object object) throws JSONException {
            Log.d("GCM","Store RegId to server success");
        }

        @Override
        public void managerError(VolleyError error) {
            error.printStackTrace();
            Log.d("GCM","Store RegId to server faile");
        }
    }

}
