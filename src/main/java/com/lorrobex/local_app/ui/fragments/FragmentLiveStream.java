/*
 * Plays an HLS live stream whose URL is given to newInstance. Each onResume builds a fresh
 * ExoPlayer through setContentUri, attaches it to the custom player view and starts playback, and
 * onPause releases it. A player therefore exists only while the fragment is resumed. A listener on
 * the player drives the inherited loading spinner and restarts the same source after any playback
 * error. Rotation is unlocked on attach, and each orientation change is broadcast so the host can
 * switch between fullscreen and normal view.
 */
package com.lorrobex.local_app.ui.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lorrobex.local_app.LocalApplication;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.media_playback.CustomSimpleExoPlayerView;
import com.lorrobex.local_app.utils.MLog;
import com.lorrobex.local_app.utils.Utils;

public class FragmentLiveStream extends AbstractLocalAppFragment {

    private static final String TAG = "ContentValues";

    /**
     * Set only by newInstance and read again on every resume, so each new player plays the same
     * URL.
     */
    String streamUrl;
    SimpleExoPlayer player;
    protected CustomSimpleExoPlayerView playerView;
    FrameLayout flVideo;

    /**
     * The URL is not checked here; it is first parsed inside setContentUri, where a failure lands
     * in that method's catch block.
     */
    public static FragmentLiveStream newInstance(String stream) {

        FragmentLiveStream fragmentFront = new FragmentLiveStream();
        fragmentFront.streamUrl = stream;
        return fragmentFront;
    }

    @Override
    public String getScreenName()
    {
        // Same class name that the base onResume already reports to the tracker.
        return getClass().getSimpleName();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_live, container, false);

        playerView = (CustomSimpleExoPlayerView) rootView.findViewById(R.id.player_view);
        flVideo = (FrameLayout) rootView.findViewById(R.id.flVideo);
        pbLoading = (ProgressBar) rootView.findViewById(R.id.pbLoading);
        return rootView;
    }

    @Override
    public void onResume() {
        // super.onResume runs first, so the toolbar broadcast and screen view go out before the
        // player is built.
        super.onResume();

        setContentUri(streamUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume builds a new player, so the current one is released here.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after the base class has locked portrait, so this later call wins and the live
        // screen can follow the sensor into landscape.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Builds the whole playback pipeline: adaptive track selection steered by a bandwidth meter,
     * default buffering, a data source factory and an HLS source. The player is then attached to
     * the view and started. It depends on mContext, so it must not run before onAttach.
     */
    public void setContentUri(String streamUrl)
    {
        playerView.setUseController(true);
        playerView.setUseArtwork(true);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        try {
            player = ExoPlayerFactory.newSimpleInstance(mContext,trackSelector, loadControl);
            playerView.setUseController(true);

            playerView.requestFocus();
            playerView.setPlayer(player);
            // Parsed only here, after the player already exists, so a bad URL shows up as a load
            // or player error rather than an exception at this point.
            Uri videoURL = Uri.parse(streamUrl);

            DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(LocalApplication.getInstance().getApplicationContext(), "exoplayer2example"), bandwidthMeterA);

            Handler mainHandler = new Handler(Looper.getMainLooper());

            HlsMediaSource hlsMediaSource = new HlsMediaSource(videoURL, dataSourceFactory, mainHandler, null);
            // The looping wrapper makes the player start the stream again whenever the HLS source
            // reaches its end, instead of stopping there.
            final LoopingMediaSource loopingSource = new LoopingMediaSource(hlsMediaSource);

            player.prepare(loopingSource);

            // The listener is registered after prepare, so it reports state changes from that
            // point on.
            player.addListener(new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    MLog.v(TAG,"Listener-onTimelineChanged...");

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    MLog.v(TAG,"Listener-onLoadingChanged...");

                    // Only the start of loading before the player is ready shows the spinner, so
                    // segment loads during playback don't. It is hidden when the player reports
                    // ready, not when loading stops.
                    if (isLoading && player.getPlaybackState() != Player.STATE_READY)
                        showProgress();
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    MLog.v(TAG,"Listener-onPlayerStateChanged...");
                    if (playbackState == Player.STATE_READY)
                        hideProgress();
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Log.d(TAG, "Repeat Mode Changed: " + repeatMode) ;
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    Log.d(TAG, "Shuffle Mode Enabled Changed, value: " + shuffleModeEnabled) ;
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    MLog.v(TAG,"Listener-onPlayerError...");

                    // Retries with no limit. Each error stops the player, prepares the same
                    // looping source again and resumes playback, so a stream that keeps failing
                    // keeps retrying.
                    player.stop();
                    player.prepare(loopingSource);
                    player.setPlayWhenReady(true);
                }


                @Override
                public void onPositionDiscontinuity(int reason) {
                    MLog.v(TAG,"Listener-onPositionDiscontinuity...");

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters params) {
                    Log.d(TAG, "PlayBack Parameters Changed" + params.toString()) ;
                }

                @Override
                public void onSeekProcessed() {
                    Log.d(TAG, "Seek Processed") ;
                }


            });

            player.setPlayWhenReady(true); //run file/link when ready to play.

        } catch (Exception e) {

            // Any exception thrown while building the player, view wiring or source ends here, and
            // the user sees only this generic message.
            Utils.showErrorDialog(getActivity(),"Error displaying live stream. Please try again");
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape asks the host for fullscreen. Portrait and every other orientation value ask
        // for the normal view.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Utils.sendBroadcast(mContext, "com.lorrobex.wdjtcbs58.fullscreen");
        }
        else
        {
            Utils.sendBroadcast(mContext, "com.lorrobex.wdjtcbs58.normalView");
        }


    }

    @Override
    public String getTitle() {
        // The toolbar broadcast carries this empty title together with showLogo true.
        return "";
    }

    @Override
    public boolean showLogo() {
        return true;
    }

    @Override
    public boolean isTracked() {
        return true;
    }
}
