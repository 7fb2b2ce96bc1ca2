/*
 * Base class for the app's fragments. It inflates a shared list layout. On each resume it
 * broadcasts the subclass's toolbar choices (expand, title, logo) and sends an analytics screen
 * view. Subclasses supply these choices through the abstract methods. onAttach must run before any
 * broadcast or dialog, since it stores the Context they use.
 */
package com.lorrobex.local_app.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorrobex.local_app.LocalApplication;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.adapters.ContentAdapter;
import com.lorrobex.local_app.utils.AnimationUtils;
import com.lorrobex.local_app.utils.MLog;
import com.lorrobex.local_app.utils.Utils;

public abstract class AbstractLocalAppFragment extends Fragment {
    /**
     * Set in onAttach and null until then, so broadcasts and dialogs work only while the fragment
     * is attached.
     */
    Context mContext;
    /**
     * Passed to the RecyclerView in onCreateView, so a subclass must assign it beforehand or the
     * list starts with no adapter.
     */
    ContentAdapter mAdapter;
    RecyclerView rvContent;
    RecyclerView.LayoutManager mLayoutManager;
    ProgressBar pbLoading;

    public abstract String getTitle();

    public abstract String getScreenName();

    public abstract boolean showLogo();

    public abstract boolean isTracked();

    public boolean shouldExpandToolbar()
    {
        return true;
    }

    public boolean showAd()
    {
        return true;
    }

    /**
     * Subclasses with their own layout override this and leave rvContent unset.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.content_home, container, false);

        rvContent = (RecyclerView) rootView.findViewById(R.id.rvContent);
        pbLoading = (ProgressBar) rootView.findViewById(R.id.pbLoading);

        rvContent.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        rvContent.setAdapter(mAdapter);


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.d(this, "onStart()");
    }


    @Override
    public void onResume() {
        super.onResume();

        // Built fresh on every resume, so a subclass's current title and logo choice reach the
        // toolbar each time the fragment returns to the front.
        Intent intent = new Intent("com.lorrobex.wdjtcbs58.expandToolbar");
        intent.putExtra("expand", shouldExpandToolbar());
        intent.putExtra("title", getTitle());
        intent.putExtra("showLogo", showLogo());

        // Screen views are sent for every fragment, regardless of isTracked()
        Tracker tracker = LocalApplication.getDefaultTracker();

        if(tracker != null) {
            tracker.setScreenName(this.getClass().getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        Utils.sendBroadcast(mContext, intent);


        MLog.d(this, "onResume()");
    }

    /**
     * Sends the same broadcast as onResume with fixed values: toolbar expanded, logo off and the
     * given title. A subclass can call it to change the title after its data arrives.
     */
    protected void showTitle(String title)
    {
        Intent intent = new Intent("com.lorrobex.wdjtcbs58.expandToolbar");
        intent.putExtra("expand", true);
        intent.putExtra("title", title);
        intent.putExtra("showLogo", false);
        Utils.sendBroadcast(mContext, intent);
    }

    /**
     * Both helpers do nothing when the layout has no spinner. The hide delay (500 ms) is longer
     * than the show delay (100 ms), so a hide posted just after a show still runs last. For
     * example, a show at 0 ms fires at 100 and a hide at 50 ms fires at 550.
     */
    protected void showProgress()
    {
        if (pbLoading != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationUtils.Fade.show(pbLoading);
                }
            }, 100);
        }
    }

    protected void hideProgress()
    {
        if (pbLoading != null) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationUtils.Fade.hide(pbLoading, View.GONE);
                }
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.d(this, "onPause()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MLog.d(this, "onDetach()");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MLog.d(this, "onAttach()");
        // The cast requires the Context to be an Activity. Every fragment is locked to portrait
        // unless a subclass sets another orientation after calling this.
        mContext = context;
        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Pressing OK also pops the back stack, so the error closes the current screen as well as the
     * dialog.
     */
    protected void showErrorDialog(String title, String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                getFragmentManager().popBackStack();
            }
        });

        dialogBuilder.show();
    }
    protected void showErrorDialog(String title, String message, DialogInterface.OnClickListener listener) {
    }
}
