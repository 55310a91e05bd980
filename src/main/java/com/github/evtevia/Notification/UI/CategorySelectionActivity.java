/*
 * Shows the category selection screen: onCreate calls the superclass first, as Android requires of
 * an activity, then inflates the layout, and nothing else is set up or read in this class.
 */
package com.github.evtevia.Notification.UI;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.s4ittech.mylibrary.R;

import org.json.JSONObject;

public class CategorySelectionActivity extends AppCompatActivity {

    ListView listView;
    ProgressDialog progressDialog;
    private DisplayImageOptions options;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    JSONObject savedCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list, dialog, image option, preference and JSON fields are not assigned here, so
        // they stay null.
        setContentView(R.layout.notification_activity_category_selection);
    }
}
