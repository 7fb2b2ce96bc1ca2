/*
 * An empty class with no members or declared superclass.
 */
package com.lorrobex.local_app.ui.custom_views.typeface_text_views;

public class WorkSansTextView {
}
