package com.lorrobex.local_app.ui.custom_views.typeface_text_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TypefaceTextView preset to the BEMIO_ITALIC typeface, chosen in each attribute-taking
 * constructor before initTypefaces runs.
 */
public class BemioItalicTextView extends TypefaceTextView {

    public BemioItalicTextView(Context context) {
        this(context, null);
    }

    public BemioItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initTypefaces so that call applies it. The one-argument constructor
        // passes null attrs, so initTypefaces returns early there.
        this.mTypeface = BEMIO_ITALIC;

        initTypefaces(context, attrs);

    }

    public BemioItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mTypeface = BEMIO_ITALIC;

        initTypefaces(context, attrs);

    }
}
