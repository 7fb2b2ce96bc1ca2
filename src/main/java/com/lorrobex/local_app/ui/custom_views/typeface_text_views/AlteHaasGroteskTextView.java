/*
 * A TypefaceTextView preset to ALTE_HAAS. The two- and three-argument constructors set mTypeface
 * after the superclass constructor and before initTypefaces, which applies it.
 */
package com.lorrobex.local_app.ui.custom_views.typeface_text_views;

import android.content.Context;
import android.util.AttributeSet;

public class AlteHaasGroteskTextView extends TypefaceTextView {

    public AlteHaasGroteskTextView(Context context) {
        // Passes null attrs, for which initTypefaces returns without setting a typeface.
        this(context, null);
    }

    public AlteHaasGroteskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mTypeface = ALTE_HAAS;

        initTypefaces(context, attrs);

    }

    public AlteHaasGroteskTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mTypeface = ALTE_HAAS;

        initTypefaces(context, attrs);

    }
}
