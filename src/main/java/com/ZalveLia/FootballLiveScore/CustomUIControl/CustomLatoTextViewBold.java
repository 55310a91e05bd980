package com.ZalveLia.FootballLiveScore.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the Lato-Bold face; no font file ships with the app, so it uses the bold style
 * of the default face.
 */
public class CustomLatoTextViewBold extends AppCompatTextView {

    public CustomLatoTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
