/*
 * Shows a dialog-styled screen that asks the user for one text value and sends it to the server.
 * All text, colours and layout options come from string extras on the starting intent. The second
 * button just closes the screen. The first button reads the stored API key and posts the typed
 * text under the field name from the user_field extra. A successful reply closes the screen, and a
 * failed one shows a toast.
 */
package com.github.evtevia.Notification.UI;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.evtevia.Notification.Push.DeviceUtils;
import com.github.evtevia.Notification.Push.PushUser;
import com.github.evtevia.Notification.Server.Server;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.s4ittech.mylibrary.R;

import org.json.JSONObject;

public class Dailoge_Text extends Activity {
    /**
     * Each field is filled from the intent extra of the same name. The colour strings go to
     * Color.parseColor, which throws IllegalArgumentException on text it cannot read, for example
     * anything that is not "#RRGGBB" style or a colour name.
     */
    String msg, title, bgcolor, type, user_field, title_text_color, button1_color, button2_color, button1_text_color, button2_text_color, button1_text, button2_text, title_bgcolor, btn_seprator;
    TextView tv_title, tv_btn1, tv_btn2;
    EditText e_name;
    LinearLayout btn_bg, line;
    RelativeLayout main_bg;
    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_gcm_dialog_text);


        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn1 = (TextView) findViewById(R.id.tv_btn1);
        tv_btn2 = (TextView) findViewById(R.id.tv_btn2);
        btn_bg = (LinearLayout) findViewById(R.id.btn_bg);
        line = (LinearLayout) findViewById(R.id.line);
        main_bg = (RelativeLayout) findViewById(R.id.navigationItem);
        e_name = (EditText) findViewById(R.id.e_name);


        // The extras bundle and the button1_text, button2_text, title, btn_seprator and bgcolor
        // values must be present, because equals is called on them and a null would throw
        // NullPointerException.
        Bundle extras = getIntent().getExtras();
        title_text_color = extras.getString("title_text_color");
        button1_color = extras.getString("button1_color");
        button1_text_color = extras.getString("button1_text_color");
        button2_text_color = extras.getString("button2_text_color");
        button2_color = extras.getString("button2_color");
        button1_text = extras.getString("button1_text");
        button2_text = extras.getString("button2_text");
        msg = extras.getString("msg");
        type = extras.getString("type");
        title = extras.getString("title");
        bgcolor = extras.getString("bgcolor");
        btn_seprator = extras.getString("btn_seprator");
        title_bgcolor = extras.getString("title_bgcolor");
        user_field = extras.getString("user_field");

        tv_btn1.setText(button1_text);
        tv_btn2.setText(button2_text);
        tv_title.setText(title);
        // The input text is always black, whatever colours the extras give.
        e_name.setTextColor(Color.parseColor("#000000"));
        // This chooses the tint for the input field's background. When the dialog and title share
        // one background, the title background colour would not stand out, so the title text
        // colour is used. For example, bgcolor "#FFFFFF" with title_bgcolor "#FFFFFF" tints the
        // field with title_text_color.
        if (bgcolor.equals(title_bgcolor)){
           e_name.getBackground().setColorFilter(Color.parseColor(title_text_color), PorterDuff.Mode.SRC_ATOP);
        }else{
            e_name.getBackground().setColorFilter(Color.parseColor(title_bgcolor), PorterDuff.Mode.SRC_ATOP);
        }

        tv_title.setTextColor(Color.parseColor(title_text_color));
        tv_btn1.setTextColor(Color.parseColor(button1_text_color));
        tv_btn2.setTextColor(Color.parseColor(button2_text_color));
        tv_title.setBackgroundColor(Color.parseColor(title_bgcolor));
        tv_btn1.setBackgroundColor(Color.parseColor(button1_color));
        tv_btn2.setBackgroundColor(Color.parseColor(button2_color));
        main_bg.setBackgroundColor(Color.parseColor(bgcolor));

        // This runs after the texts are set, so empty labels are hidden before the screen is
        // drawn.
        set_visible();

        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no key was ever stored, the empty string is sent as the header value.
                SharedPreferences sp = getSharedPreferences("GCM", Context.MODE_PRIVATE);
                String api_key = sp.getString(PushUser.API_KEY, "");
                // The value is sent exactly as typed, and that includes an empty string.
                Update_Data(api_key,user_field, e_name.getText().toString());

            }
        });
    }

    /**
     * Hides each button or the title whose text is the empty string. The separator line shows only
     * when btn_seprator is exactly "1", and any other value hides it.
     */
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

    /**
     * Posts the field name and value with the app code and the device id, and puts the API key in
     * a header. The "" + prefix turns a null argument into the text "null" and does not drop it.
     */
    void Update_Data(String api_key, String field_name, String field_data) {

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
                        // Any reply that parses as JSON closes the screen, whatever it contains.
                        finish();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The dialog stays open with the typed value, so the user can send it again.
                        Toast.makeText(Dailoge_Text.this, R.string.update_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
