/*
 * Base for text views that use one of several fonts loaded from app assets. loadTypefaces fills
 * the shared static Typeface fields and marks them loaded. Subclasses set mTypeface in their
 * constructors and then call initTypefaces. That call skips editor previews and null attribute
 * sets, loads fonts on first use, falls back to ALTE_HAAS when mTypeface is null, and applies the
 * font with bold style.
 */
package com.lorrobex.local_app.ui.custom_views.typeface_text_views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.lorrobex.local_app.ui.custom_views.AutoResizeTextView;

public abstract class TypefaceTextView extends AutoResizeTextView {

    protected Typeface mTypeface;
    private AttributeSet mAttrs;

    public static Typeface WORK_SANS;
    public static Typeface ALTE_HAAS;
    public static Typeface BEMIO;
    public static Typeface BEMIO_ITALIC;
    public static Typeface COFFEE_SCRIPT;

    /**
     * Shared by all instances; once true, later views reuse the fonts already in the static
     * fields.
     */
    private static boolean typefacesInit = false;

    static void loadTypefaces(Context c) {
        // Reads every font from the assets folder; createFromAsset throws if a named file is
        // missing.
        WORK_SANS = Typeface.createFromAsset(c.getAssets(), "WorkSans-Regular.otf");
        ALTE_HAAS = Typeface.createFromAsset(c.getAssets(), "AlteHaasGroteskBold.ttf");
        BEMIO = Typeface.createFromAsset(c.getAssets(), "bemio.otf");
        BEMIO_ITALIC = Typeface.createFromAsset(c.getAssets(), "bemio_italic.otf");
        COFFEE_SCRIPT = Typeface.createFromAsset(c.getAssets(), "coffee_script.ttf");

        typefacesInit = true;
    }

    protected void initTypefaces(Context context, AttributeSet attrs) {

        // don't set if in editor
        if (this.isInEditMode()) {
            return;
        } else {
            // Views built without XML attributes stop here and keep whatever typeface TextView
            // already had.
            if (attrs == null) {
                return;
            }
        }

        // typefaces
        if (!typefacesInit) {
            loadTypefaces(this.getContext());
        }

        if (this.getTypeface() != null) {
            this.getTypeface().getStyle();
        }

        // second set: set default typeface
        if (mTypeface == null) {
            // ALTE_HAAS is the fallback whenever mTypeface is still null at this point.
            mTypeface = ALTE_HAAS;
        }

        // set style: always bold
        setTypeface(mTypeface, Typeface.BOLD);

    }

    public TypefaceTextView(Context context) {
        this(context, null);

    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
