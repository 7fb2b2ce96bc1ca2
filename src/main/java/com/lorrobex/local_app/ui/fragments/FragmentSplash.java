/*
 * Shows the splash layout with no list, title or logo. It opts out of tracking and returns no
 * screen name.
 */
package com.lorrobex.local_app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrobex.local_app.R;

public class FragmentSplash extends AbstractLocalAppFragment {


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_splash, container, false);
        return rootView;
    }

    @Override
    public String getScreenName() {
        // The base onResume still sets the tracker's screen from the class name, not from this
        // value.
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }


    @Override
    public boolean isTracked() {
        return false;
    }

    @Override
    public boolean showLogo() {
        return false;
    }
}
