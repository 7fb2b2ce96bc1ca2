/*
 * Plays a video entry inline in a list row with ExoPlayer, looping the video's master rendition.
 * Each bind builds a fresh player with adaptive track selection and the default load control,
 * attaches it to playerView, prepares a looping source for the master rendition URL and starts
 * playback once it is ready. A listener added to each player logs its events and retries once
 * after a playback error. onDetach and the nested broadcast receiver only pause the current player
 * by clearing playWhenReady.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lorrobex.local_app.LocalApplication;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Video;
import com.lorrobex.local_app.media_playback.CustomSimpleExoPlayerView;
import com.lorrobex.local_app.utils.MLog;

public class VideoViewHolder extends ClickableTypedEntityViewHolder<Video> {

    private static final String TAG = "ContentValues";

    CustomSimpleExoPlayerView playerView;
    /**
     * The player from the latest bind, or null before the first bind; replaced on each bind and
     * read by onDetach and the receiver.
     */
    SimpleExoPlayer player;
    public VideoViewHolder(View itemView) {
        super(itemView);
        playerView = (CustomSimpleExoPlayerView)itemView.findViewById(R.id.player_view);
    }


    /**
     * Pauses without releasing, so the player keeps its prepared source and position and resumes
     * if playWhenReady is set again.
     */
    public void onDetach(){
        if(player != null) {
            player.setPlayWhenReady(false);
        }

    }




    @Override
    public void setValuesFromObject(Video video) {
        super.setListenerForObject(video);
        playerView.setUseController(true);
        playerView.setUseArtwork(true);

        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());

        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        //LoadControl
        LoadControl loadControl = new DefaultLoadControl();

        // Each bind creates a new player and replaces the one held in player, which is released.
        if (player != null) player.release();
        player = ExoPlayerFactory.newSimpleInstance(itemView.getContext(), trackSelector, loadControl);

        playerView.setUseController(true);
        playerView.requestFocus();


        playerView.setPlayer(player);

        // The master rendition is played as a progressive file through ExtractorMediaSource, so it
        // has to be a container format the default extractors read, such as MP4, not an
        // adaptive-streaming manifest.
        Uri mp4VideoUri = Uri.parse(video.getRenditions().getMaster());

        //Measures bandwidth during playback.
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        //Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(itemView.getContext(),
                Util.getUserAgent(LocalApplication.getInstance().getApplicationContext(), "exoplayer2example"), defaultBandwidthMeter);
        //Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        //This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);

        // The looping wrapper repeats the source without end, so playback never reaches
        // STATE_ENDED on its own.
        final MediaSource loopingSource = new LoopingMediaSource(videoSource);

        player.prepare(loopingSource);

        player.addListener(new Player.EventListener() {
            // Set by a retry and cleared once playback is ready again, so a source that keeps
            // failing is retried once and then left stopped.
            boolean retrying;
            // The player this listener was added to, not whichever one the holder has later.
            final SimpleExoPlayer ownPlayer = player;

            @Override
            public void onLoadingChanged(boolean isLoading) {
                MLog.v(TAG, "Listener-onLoadingChanged...");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d(TAG, "PlayBack Parameters Changed"+playbackParameters.toString());
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady,int playbackState) {
                MLog.v(TAG, "Listener-onPlayerStateChanged...");
                if (playbackState == Player.STATE_READY) retrying = false;
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                MLog.v(TAG, "Listener-onTimelineChanged...");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                MLog.v(TAG, "Listener-onPositionDiscontinuity...");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d(TAG,"Repeat Mode Changed: "+repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d(TAG,"Shuffle Mode Enabled Changed, value: " + shuffleModeEnabled);
            }

            // On a playback error the same looping source is stopped, re-prepared and resumed, once
            // until playback is ready again.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                MLog.v(TAG, "Listener-onPlayerError...");
                if (retrying) return;
                retrying = true;
                ownPlayer.stop();
                // prepare with its defaults resets the position, so a retried video starts again
                // from the beginning, not from where the error happened.
                ownPlayer.prepare(loopingSource);
                ownPlayer.setPlayWhenReady(true);
            }

            @Override
            public void onSeekProcessed() {
                Log.d(TAG,"Seek Processed");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups,
                                        TrackSelectionArray trackSelections) {
            }

        });
        player.setPlayWhenReady(true); //run file/link when ready to play.


    }

    /**
     * As an inner class it reads the holder's player field at receive time, so the stopVideo
     * action pauses whichever player the latest bind created.
     */
    public class VideoBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.lorrobex.wdjtcbs58.stopVideo")) {
                if(player != null) {
                    player.setPlayWhenReady(false);
                }

            }
        }
    }
}
