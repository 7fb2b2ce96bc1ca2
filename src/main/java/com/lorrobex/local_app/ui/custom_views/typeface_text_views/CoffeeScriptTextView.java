package com.lorrobex.local_app.ui.custom_views.typeface_text_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TypefaceTextView preset to the COFFEE_SCRIPT typeface, chosen in each attribute-taking
 * constructor before initTypefaces runs.
 */
public class CoffeeScriptTextView extends TypefaceTextView {

    public CoffeeScriptTextView(Context context) {
        this(context, null);
    }

    public CoffeeScriptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initTypefaces so that call applies it; with null attrs, as from the
        // one-argument constructor, nothing is applied.
        this.mTypeface = COFFEE_SCRIPT;

        initTypefaces(context, attrs);

    }

    public CoffeeScriptTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mTypeface = COFFEE_SCRIPT;

        initTypefaces(context, attrs);

    }
}
