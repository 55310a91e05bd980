/*
 * Hosts the app's home screen: a toolbar tied to a navigation drawer, a HomeFragment placed in the
 * container, and a banner ad area whose content depends on flags read from PrefManager. onCreate
 * registers for push messages, then runs initUI, initData, and setListTeam, which
 * downloads the team list once and caches it through SharedPreferencesUtility. It then sets
 * Global.IS_APP_RUNNING. The options menu offers sharing, a rating prompt that opens the app's
 * store page, and a privacy page that opens only when a connection is available. Back and the home
 * item both finish the activity.
 */
package com.ZalveLia.FootballLiveScore.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.config.Global;
import com.ZalveLia.FootballLiveScore.fragments.HomeFragment;
import com.ZalveLia.FootballLiveScore.fragments.NavigationDrawerFragment;
import com.ZalveLia.FootballLiveScore.gcm.RegistrationGCM;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.utility.AdmobUtility;
import com.ZalveLia.FootballLiveScore.utility.FANbannerUtility;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;
import com.ZalveLia.FootballLiveScore.utils.AlertDialogManager;
import com.ZalveLia.FootballLiveScore.utils.ConnectionDetector;
import com.ZalveLia.FootballLiveScore.utils.PrefManager;
import com.ZalveLia.FootballLiveScore.utils.Utils;
import com.ZalveLia.FootballLiveScore.widget.FragmentDrawerListener;
import com.android.volley.VolleyError;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the drawer fragment in initUI, so drawer item picks arrive in
 * onDrawerItemSelected.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawerListener {

    private Toolbar toolBar;
    private NavigationDrawerFragment drawerFragment;
    /**
     * Used by the delayed connectivity check in initUI to show the no-connection dialog.
     */
    AlertDialogManager alert = new AlertDialogManager();
    private PrefManager prefManager;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Connectivity snapshot taken once in initUI and never refreshed, so the delayed check reports
     * the state at creation time.
     */
    private Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String currentVersion;

    private SwitchCompat mSwitchCompat;
    /**
     * Holds the result of Utils.admobVisibility for the banner container, stored while the UI is
     * built.
     */
    private boolean mIsAdmobVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Push registration runs right after the layout is set and before the toolbar and
        // fragments exist. Its exceptions are caught inside registerGCM, so a failure never stops
        // onCreate.
        registerGCM();
        initUI();
        initData();
        setListTeam();
        // Process-wide flag set once the screen is built; nothing in this class clears it.
        Global.IS_APP_RUNNING = true;
    }

    public void initUI() {
        prefManager = new PrefManager(this);
        toolBar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolBar);

        toolBar.setNavigationIcon(R.mipmap.ic_menu);
        // The title starts as the first entry of the R.array.menu strings, and setActionBarTitle
        // can replace it later.
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.menu)[0]);

        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.frm_navigation);

        // The drawer is bound to the DrawerLayout and to the toolbar whose navigation icon was set
        // above. Registering this activity as listener sends item picks to onDrawerItemSelected.
        drawerFragment.setUp(R.id.frm_navigation, (DrawerLayout) findViewById(R.id.drawer_layout), toolBar);

        drawerFragment.setDrawerListener(this);

        // load home
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so whatever fragment is already in the container is swapped for the
        // home fragment each time the activity is created.
        fragmentTransaction.replace(R.id.container, homeFragment);
        fragmentTransaction.commit();

        // admob
        LinearLayout llAdMob = (LinearLayout) findViewById(R.id.layout_adView);
        mIsAdmobVisible = Utils.admobVisibility(llAdMob,true);
        Log.e("IAB","Status is--> "+prefManager.isAdsDisabled());
        // When ads are not disabled, a published app gets AdmobUtility's banner. An unpublished
        // one gets FANbannerUtility's banner only if IsFBappInstalled is true. In the remaining
        // branch no banner is started and only a log line is written.
        if(!prefManager.isAdsDisabled()){
            Log.e("IAB","in if Status is--> "+prefManager.isAdsDisabled());
            if(prefManager.IsUnpublished()){
                Log.e("IAB","in else PubStatus is--> "+prefManager.IsUnpublished());
                if(prefManager.IsFBappInstalled()){
                    Log.e("FB APP","Status is--> "+prefManager.IsFBappInstalled()+" show FAN");
                    FANbannerUtility.initBannerAdsOnActivity(this,llAdMob);
                }else {
                    Log.e("FB APP","Status is--> "+prefManager.IsFBappInstalled()+" show AdMob");
                }
            }else {
                Log.e("IAB","in if PubStatus is--> "+prefManager.IsUnpublished());
                AdmobUtility.initBannerAdsOnActivity(this,llAdMob);
            }
        }else {
            // With ads disabled, the banner container is set to GONE rather than INVISIBLE, so it
            // takes no layout space.
            if (prefManager.isAdsDisabled()){
                llAdMob.setVisibility(View.GONE);
                if (mSwitchCompat != null) {
                    mSwitchCompat.setVisibility(View.GONE);
                }
            }
        }

        // force the overflow menu even on devices with a hardware menu key
        try {
            ViewConfiguration viewConfiguration = ViewConfiguration
                    .get(this);
            // sHasPermanentMenuKey is a private static field of ViewConfiguration, so it has to be
            // made accessible before it is written. Setting it to false makes the framework treat
            // the device as having no menu key. Any reflection error is swallowed and the default
            // behavior stays.
            Field fld = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (fld != null) {
                fld.setAccessible(true);
                fld.setBoolean(viewConfiguration, false);
            }
        } catch (Exception ignored) {
        }

        // check version
        try {
            // currentVersion stays null if the package lookup fails; the failure is only printed.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // check internet
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // Posting with a 100 ms delay lets onCreate finish before the dialog appears. The check
        // reads the value captured above, not a fresh one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // check for Internet status
                if (!isInternetPresent) {
                    // Internet connection is not present
                    // Ask user to connect to Internet
                    alert.showAlertDialog(MainActivity.this, "Internet Connection Error",
                            "Please connect to a working Internet connection to be able to utilize this app", false);
                }
            }
        }, 100);

        prefManager = new PrefManager(this);
    }

    /**
     * Requests the team list only when none is cached yet and the network is up, so later launches
     * skip the request once a list has been saved. On success the JSON is parsed by ParserUtility
     * and stored. On error only the stack trace is printed, so a later launch tries again.
     */
    private void setListTeam() {
        final SharedPreferencesUtility preferencesUtility = new SharedPreferencesUtility(this);
        if(!preferencesUtility.isSavedListTeam() && NetworkUtil.checkNetworkAvailable(this)) {
            ModelManager.getListTeam(this, false, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    // The response is turned back into text and parsed as a JSONObject. A
                    // malformed body throws JSONException out of managerSuccess.
                    preferencesUtility.setListTeamFromServer(ParserUtility.parserListTeam(new JSONObject(response.toString())));
                }

                @Override
                public void managerError(VolleyError error) {
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * Fetches the app setting and stores its opening ceremony time, which HomeFragment reads to
     * choose between the tabs and the countdown the next time it is shown. On error the stored
     * time stays as it was.
     */
    private void initData() {
        ModelManager.getSettingApp(this, false, new ModelManagerListener<Object>() {
            @Override
            public void managerSuccess(Object response) {
                SharedPreferencesUtility.getInstance(MainActivity.this).setOpeningCeremonyTime(ParserUtility.getOpeningCeremonyTime(response));
            }

            @Override
            public void managerError(VolleyError error) {
                error.printStackTrace();
            }
        });
    }


    /**
     * Drawer selections are received but have no effect, so the home fragment stays in place.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The refresh action from menu_main is hidden on this screen. findItem relies on the menu
        // resource defining it.
        MenuItem action_refresh = menu.findItem(R.id.action_refresh);
        action_refresh.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the share target from this app's
                // task when the task is reset from the launcher.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                i.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                // The shared text is the share_text string followed by a store link built from
                // this app's package name, so the link follows the installed package id.
                String sAux = getString(R.string.share_text)+" \n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "Share link!"));
                return true;

            case R.id.action_rate:
                conformationDialog();
                return true;

            case R.id.action_privacy:
                // Connectivity is checked at click time. Without a connection, a dialog with an
                // empty Okay handler is shown and the privacy screen is not opened.
                boolean isInternet = Utility.isConnectivityAvailable(this);
                if (!isInternet) {
                    AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);
                    builderDialog.setCancelable(true);
                    builderDialog.setTitle("Oops!!!");
                    builderDialog.setNeutralButton("Okay!",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });

                    builderDialog.setMessage("You are not connected to Internet right now! Please check your internet connection");
                    builderDialog.show();
                } else {
                    startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                }
                return true;

            // The toolbar's home item closes the activity, the same as back.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity at once, without calling super, so no fragment back stack is
        // popped.
        finish();
    }

    /**
     * Any exception from RegistrationGCM is printed and ignored, so the screen still opens when
     * push registration fails.
     */
    private void registerGCM() {
        try {
            RegistrationGCM gcmRegister = new RegistrationGCM(this);
            gcmRegister.registration();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so code holding this activity can change the toolbar title. getSupportActionBar is
     * non-null here because initUI installed the toolbar as the action bar.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Shows a title-less confirmation dialog built from conformation_dialog. The yes view
     * dismisses it and opens this app's store page through an ACTION_VIEW intent, and the no view
     * cancels it. Because setCancelable is false, back and outside taps do not close it; only
     * those two views do.
     */
    public void conformationDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.conformation_dialog);
        TextView noExit = (TextView) dialog.findViewById(R.id.txtNoExit);
        TextView yesExit = (TextView) dialog.findViewById(R.id.txtYesExit);
        yesExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName())));
            }
        });

        noExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Same layout and flow as conformationDialog, except that the yes view opens a developer
     * listing page on the store instead of this app's page.
     */
    public void moreapps() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.conformation_dialog);
        TextView noExit = (TextView) dialog.findViewById(R.id.txtNoExit);
        TextView yesExit = (TextView) dialog.findViewById(R.id.txtYesExit);
        yesExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }
        });

        noExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Its body is empty, so a switch using this listener reacts to nothing.
     */
    class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        }
    }

    /**
     * Runnable that clears doubleBackToExitPressedOnce when run and holds no other state.
     */
    class ResetBackPressFlag implements Runnable{
        @Override
        public void run() {
            doubleBackToExitPressedOnce=false;
        }
    }

}
