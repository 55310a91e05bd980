package com.ZalveLia.FootballLiveScore.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the Lato-Light face; no font file ships with the app, so it uses the normal style
 * of the default face.
 */
public class CustomLatoTextViewLight extends AppCompatTextView {

    public CustomLatoTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(getTypeface(), Typeface.NORMAL);
    }
}
