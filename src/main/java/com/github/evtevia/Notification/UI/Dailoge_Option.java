package com.github.evtevia.Notification.UI;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.evtevia.Notification.Push.DeviceUtils;
import com.github.evtevia.Notification.Push.PushUser;
import com.github.evtevia.Notification.Server.Server;
import com.s4ittech.mylibrary.R;

import org.json.JSONObject;

/**
 * Dialog-style screen like Dailoge_Text without the text field: the two buttons are the options,
 * and the chosen button's text is sent to the server as the user field's value.
 */
public class Dailoge_Option extends Activity {
    String title, bgcolor, user_field, title_text_color, button1_color, button2_color, button1_text_color, button2_text_color, button1_text, button2_text, title_bgcolor, btn_seprator;
    TextView tv_title, tv_btn1, tv_btn2;
    LinearLayout btn_bg, line;
    RelativeLayout main_bg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_gcm_dialog_option);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn1 = (TextView) findViewById(R.id.tv_btn1);
        tv_btn2 = (TextView) findViewById(R.id.tv_btn2);
        btn_bg = (LinearLayout) findViewById(R.id.btn_bg);
        line = (LinearLayout) findViewById(R.id.line);
        main_bg = (RelativeLayout) findViewById(R.id.navigationItem);

        // As in Dailoge_Text, every extra is assumed present and every color in "#RRGGBB" form.
        Bundle extras = getIntent().getExtras();
        title_text_color = extras.getString("title_text_color");
        button1_color = extras.getString("button1_color");
        button1_text_color = extras.getString("button1_text_color");
        button2_text_color = extras.getString("button2_text_color");
        button2_color = extras.getString("button2_color");
        button1_text = extras.getString("button1_text");
        button2_text = extras.getString("button2_text");
        title = extras.getString("title");
        bgcolor = extras.getString("bgcolor");
        btn_seprator = extras.getString("btn_seprator");
        title_bgcolor = extras.getString("title_bgcolor");
        user_field = extras.getString("user_field");

        tv_btn1.setText(button1_text);
        tv_btn2.setText(button2_text);
        tv_title.setText(title);

        tv_title.setTextColor(Color.parseColor(title_text_color));
        tv_btn1.setTextColor(Color.parseColor(button1_text_color));
        tv_btn2.setTextColor(Color.parseColor(button2_text_color));
        tv_title.setBackgroundColor(Color.parseColor(title_bgcolor));
        tv_btn1.setBackgroundColor(Color.parseColor(button1_color));
        tv_btn2.setBackgroundColor(Color.parseColor(button2_color));
        main_bg.setBackgroundColor(Color.parseColor(bgcolor));

        set_visible();

        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update_Data(getApiKey(), user_field, button1_text);
            }
        });

        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Update_Data(getApiKey(), user_field, button2_text);
            }
        });
    }

    public void set_visible() {
        if (button1_text.equals("")){
            tv_btn1.setVisibility(View.GONE);
        }
        if (button2_text.equals("")){
            tv_btn2.setVisibility(View.GONE);
        }
        if (title.equals("")){
            tv_title.setVisibility(View.GONE);
        }
        if (btn_seprator.equals("1")){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }
    }

    private String getApiKey() {
        SharedPreferences sp = getSharedPreferences("GCM", Context.MODE_PRIVATE);
        return sp.getString(PushUser.API_KEY, "");
    }

    /**
     * Posts the chosen option under the given field name, tied to this device's id and app code,
     * and closes the dialog whatever the answer.
     */
    private void Update_Data(String api_key, String field_name, String field_data) {

        AndroidNetworking.post(Server.getAbsoluteUrl("/updatefield"))
                .addBodyParameter(PushUser.APP_FIELD_NAME, "" + field_name)
                .addBodyParameter(PushUser.APP_FIELD_VALUE, "" + field_data)
                .addBodyParameter(PushUser.APP_CODE, "" + PushUser.APP_CODE_VALUE)
                .addBodyParameter(PushUser.APP_ANDROID_ID, "" + DeviceUtils.getDeviceId(this))
                .addHeaders(PushUser.APP_API_KEY, api_key)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        finish();
                    }

                    @Override
                    public void onError(ANError anError) {
                        finish();
                    }
                });
    }
}
