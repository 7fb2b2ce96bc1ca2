/*
 * An empty activity that runs the default Activity creation and sets no content view.
 */
package com.lorrobex.local_app.ui.activities;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
