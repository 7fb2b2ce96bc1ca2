package com.lorrobex.local_app.ui.custom_views.typeface_text_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TypefaceTextView preset to the BEMIO typeface, chosen in each attribute-taking constructor
 * before initTypefaces runs.
 */
public class BemioTextView extends TypefaceTextView {

    public BemioTextView(Context context) {
        this(context, null);
    }

    public BemioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initTypefaces so that call applies it; null attrs skip that step.
        this.mTypeface = BEMIO;

        initTypefaces(context, attrs);

    }

    public BemioTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mTypeface = BEMIO;

        initTypefaces(context, attrs);

    }
}
