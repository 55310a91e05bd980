/*
 * Displays a notice passed in through the launching intent's extras. A missing extra makes
 * getStringExtra return null, and the TextView then shows empty text.
 */
package com.github.evtevia.Notification.UI;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.s4ittech.mylibrary.R;

/**
 * Dialog-style notice: shows the message's title and msg extras; its button closes it.
 */
public class DailogeNotice extends Activity {
    TextView tv_title, tv_msg;
    Button btn_close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_dialog_notice);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btn_close = (Button) findViewById(R.id.btn_close);

        tv_title.setText(getIntent().getStringExtra("title"));
        tv_msg.setText(getIntent().getStringExtra("msg"));

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends only this activity and returns to whatever was beneath it. Nothing
                // is saved.
                finish();
            }
        });
    }
}
