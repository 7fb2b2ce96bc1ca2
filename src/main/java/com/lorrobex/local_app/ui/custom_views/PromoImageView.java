/*
 * RatioImageView with a fixed ratio of 0.3937, set after the parent constructor so it replaces any
 * XML value. E.g. a height of 100 px gives a width of 254 px.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;

public class PromoImageView extends RatioImageView {

    public PromoImageView(Context context) {
        super(context);
        ratio = 0.3937f;

    }

    public PromoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = 0.3937f;

    }

    public PromoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ratio = 0.3937f;

    }
}
