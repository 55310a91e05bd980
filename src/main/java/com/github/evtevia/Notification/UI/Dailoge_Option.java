package com.github.evtevia.Notification.UI;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.github.evtevia.Notification.Push.PushUser;

/**
 * Dailoge_Text without the text field: the two buttons are the options, and the chosen button's
 * text is sent to the server as the user field's value.
 */
public class Dailoge_Option extends Dailoge_Text {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e_name.setVisibility(View.GONE);
        tv_btn1.setOnClickListener(new OptionClickListener(button1_text));
        tv_btn2.setOnClickListener(new OptionClickListener(button2_text));
    }

    class OptionClickListener implements View.OnClickListener {
        private final String option;

        OptionClickListener(String option) {
            this.option = option;
        }

        @Override
        public void onClick(View v) {
            String api_key = getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(PushUser.API_KEY, "");
            Update_Data(api_key, user_field, option);
        }
    }
}
