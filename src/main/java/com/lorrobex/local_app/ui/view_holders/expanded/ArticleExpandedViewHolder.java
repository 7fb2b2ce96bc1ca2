/*
 * Binds one article into the expanded card: the title, the author, the publish date, a header
 * image or an HLS video player, and the article body in a WebView. setValuesFromObject picks the
 * image and, when the article has video, calls initVideo, which replaces the holder's player with
 * a new one. Links tapped inside the WebView are handed to other apps through an ACTION_VIEW
 * intent. Each bind stores the article path in url, which the share button's onClick later reads,
 * so sharing always uses the most recently bound article.
 */
package com.lorrobex.local_app.ui.view_holders.expanded;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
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
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.Image;
import com.lorrobex.local_app.media_playback.CustomSimpleExoPlayerView;
import com.lorrobex.local_app.ui.view_holders.TypedEntityViewHolder;
import com.lorrobex.local_app.utils.DateUtils;
import com.lorrobex.local_app.utils.ImageUtils;
import com.lorrobex.local_app.utils.MLog;
import com.lorrobex.local_app.utils.Utils;

public class ArticleExpandedViewHolder extends TypedEntityViewHolder<Articles> implements View.OnClickListener {

    CustomSimpleExoPlayerView playerView;
    TextView tvTitle;
    WebView wvContent;
    ImageView ivArticle, ivShare;
    TextView tvAuthor, tvAuthorName;
    TextView tvPublished, tvPublishedDate;
    /**
     * Replaced on every initVideo call, and the previous instance is released first, so only one
     * player per holder is kept alive.
     */
    SimpleExoPlayer player;
    private Handler mainHandler;
    /**
     * Relative share path set on each bind; for an entity URL of "abc" it holds "/news/abc", and
     * onClick puts the website string in front of it.
     */
    String url;
    RecyclerView.Adapter adapter;

    /**
     * Views are looked up once here and reused across binds; the share icon is routed to this
     * holder's own onClick.
     */
    public ArticleExpandedViewHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        playerView = itemView.findViewById(R.id.player_view);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        wvContent = itemView.findViewById(R.id.wvArticleCopy);
        ivArticle = itemView.findViewById(R.id.ivContent);
        tvAuthor = itemView.findViewById(R.id.tvAuthor);
        tvAuthorName = itemView.findViewById(R.id.tvAuthorName);
        tvPublished = itemView.findViewById(R.id.tvPublished);
        tvPublishedDate = itemView.findViewById(R.id.tvPublishedDate);
        ivShare = itemView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
        this.adapter = adapter;
    }

    @Override
    public void setValuesFromObject(Articles entity) {

        url = "/news/"+entity.getUrl();

        // The named header image is preferred and the largest image is the fallback; the result
        // can still be null, and both branches below handle that.
        Image image = entity.getImage("header_image");
        if(null==image){
            image = entity.getLargestImage();
        }

        // In the video branch the image, when there is one, is passed on as player artwork.
        if(entity.hasVideo()) {
            initVideo(entity, image);
            ivArticle.setVisibility(View.GONE);
        } else {
            ivArticle.setVisibility(View.VISIBLE);
            if(null!=image) {
                ImageUtils.loadImage(image.getUrl(), ivArticle);
            } else {
                ivArticle.setImageResource(R.drawable.placeholder_16_9);
            }
        }

        // The display title wins over the plain title; if both are null, the entity's title is set
        // to an empty string.
        String title = entity.getDisplayTitle();
        if(null==title)
            title = entity.getTitle();
        if(null==title)
            entity.setTitle("");

        tvTitle.setText(title);

        // A missing or empty generated body falls back to the raw body, which gets no "_blank"
        // rewrite and no scripts.
        String body = entity.getGenerated_body();
        if(null == body || body.length() <= 0) {
            body = entity.getBody();
        } else {
            // Turning "_blank" targets into "_self" keeps link taps from asking for a new window,
            // so they reach shouldOverrideUrlLoading below.
            body = body.replace("_blank","_self");
            // Both scripts are appended after the markup, so the elements they query already exist
            // when they run; the image and iframe script goes first, then the viewport meta.
            body = body+resizeImagesAndIFramesJS;
            body=body+resizeMainContentJS;
        }

        MLog.wtf(this, body);

        // The label and the value are hidden or shown together, and a missing author and a blank
        // name are treated the same.
        if(null==entity.getAuthor() || !Utils.notBlank(entity.getAuthor().getName())) {
            tvAuthor.setVisibility(View.GONE);
            tvAuthorName.setVisibility(View.GONE);
        } else {
            tvAuthor.setVisibility(View.VISIBLE);
            tvAuthorName.setVisibility(View.VISIBLE);
            tvAuthorName.setText(entity.getAuthor().getName());
        }

        if(Utils.notBlank(entity.getPublished())){
            tvPublishedDate.setVisibility(View.VISIBLE);
            tvPublished.setVisibility(View.VISIBLE);
            tvPublishedDate.setText(DateUtils.getDisplayDateTimeString(entity.getPublished()));
        }else{
            tvPublishedDate.setVisibility(View.GONE);
            tvPublished.setVisibility(View.GONE);
        }



        // These settings are applied again on every bind; JavaScript must be on or the appended
        // scripts never run.
        final WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setEnableSmoothTransition(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // A new client is set on each bind; it sends any URL with text in it to an external app
        // and returns true, so the WebView itself never navigates away from the article.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.getUrl() != null && request.getUrl().toString().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector means the intent is resolved only
                    // through the browsable activities that match the URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    Log.e("ContentValues", "Request for: " + request.getUrl().toString());
                    // A URI that no installed app handles is not opened.
                    try {
                        itemView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // nothing on the device opens it, so the tap does nothing
                    }
                    return true;
                } else {
                    return false;
                }
            }

        });

        // The base URL lets relative links and image paths in the body resolve against that host.
        wvContent.loadDataWithBaseURL("https://www.local-news.example", body,"text/html", "utf-8", "");
    }

    /**
     * Builds a new player on every call, releasing the one from the previous bind; the article's
     * video and its HLS rendition must be non-null.
     */
    public void initVideo(Articles article, Image image) {

        playerView.setUseController(true);
        playerView.setUseArtwork(true);
        playerView.setResizeMode(2);
        if (image != null) playerView.setArtwork(image.getUrl());

        // Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory tsfactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(tsfactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        //Initialize SimpleExoPlayer
        if (player != null) player.release();
        player = ExoPlayerFactory.newSimpleInstance(
                itemView.getContext(), trackSelector, loadControl);

        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(player);
        playerView.setUseArtwork(true);

        // The player reads the HLS rendition URI of the article's video.
        Uri videoURI = Uri.parse(article.getVideo().getRenditions().getHls());

        // Produces DataSource instances through which media datais loaded.
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
        // This factory creates the data sources that HLS segments and playlists are loaded
        // through, with a user agent built from the application context.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(itemView.getContext(),
                Util.getUserAgent(LocalApplication.getInstance().getApplicationContext(), "exoplayer2example"),
                bandwidthMeter2);

        MediaSource videoSource = new HlsMediaSource(videoURI, dataSourceFactory, mainHandler, null);

        // Preparing starts loading at once, but playback waits until the user presses play,
        // because play-when-ready is set only in the error retry.
        player.prepare(videoSource);

        player.addListener(new Player.EventListener() {
            // Set by a retry and cleared once playback is ready again, so a source that keeps
            // failing is retried once and then left stopped.
            boolean retrying;
            // The player this listener was added to, not whichever one the holder has later.
            final SimpleExoPlayer ownPlayer = player;

            @Override
            public void onLoadingChanged(boolean isLoading) {
                MLog.v("ContentValues", "Listener-onLoadingChanged...");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                // Output the Playback Parameters whenever they are changed.
                Log.d("ContentValues", "PlayBack Parameters Changed" + playbackParameters.toString());
            }

            // On an error the same source is stopped, prepared again and resumed, once until
            // playback is ready again.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("ContentValues", "Listener-onPlayerError", error);
                if (retrying) return;
                retrying = true;
                ownPlayer.stop();
                ownPlayer.prepare(videoSource);
                ownPlayer.setPlayWhenReady(true);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("ContentValues", "Listener-onPlayerStateChanged...");
                // Reaching the ready state clears the flag, so an error after a successful
                // recovery gets one more retry.
                if (playbackState == Player.STATE_READY) retrying = false;
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("ContentValues", "Listener-onPositionDiscontinuity.");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("ContentValues", "Repeat Mode Changed: " + repeatMode);
            }

            @Override
            public void onSeekProcessed() {
                Log.d("ContentValues", "Seek Processed");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("ContentValues", "Shuffle Mode Enabled Changed, value: " + shuffleModeEnabled);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("ContentValues", "Listener-onTimelineChanged...");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

        });

    }

    /**
     * Scales a CSS pixel height to device pixels and makes the WebView that tall at full screen
     * width; for example, 300 at a density of 2.0 gives 600 pixels. Utils.mContext must be an
     * Activity, because the layout change has to run on its UI thread and JavaScript interface
     * calls arrive on a different thread.
     */
    @JavascriptInterface
    public void resize(final float height) {
        final Activity activity = (Activity) Utils.mContext;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvContent.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, (int) (height * activity.getResources().getDisplayMetrics().density)));
            }
        });

    }

    /**
     * The shared text is the website string followed by url, for example the site address and then
     * "/news/abc". FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the view's context is
     * not an Activity.
     */
    @Override
    public void onClick(View v) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                v.getResources().getString(R.string.website) + url);

        v.getContext().startActivity(sendIntent);

    }

    /**
     * Walks the body from one src="http match to the next and replaces spaces with %20 in the text
     * between each match and the next double quote, adding the pieces to the result as it goes.
     * Each match needs a closing quote after it, or substring throws.
     */
    public String stripSpacesFromUrls(String body){
        String updatedBody = "";
        while(body.contains("src=\"http")){
            int start = body.indexOf("src=\"http") + "src=\"http".length();
            updatedBody += body.substring(0, start + "src=\"http".length());
            body = body.substring(start);
            int end = body.indexOf('"');
            String url = body.substring(0, end);
            body = body.substring(end);
            url = url.replaceAll(" ", "%20");
            updatedBody += url;
        }

        return updatedBody;
    }

    /**
     * Adds a viewport meta tag with width=device-width, scale fixed at 1.0 and zoom disabled, so
     * the page fits the WebView width.
     */
    String resizeMainContentJS = "<script>var meta = document.createElement('meta'); meta.name = 'viewport'; meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'; var head = document.getElementsByTagName('head')[0]; head.appendChild(meta);</script>";

    /**
     * Gives images and videos auto height with max-width 100%, and makes iframes full width with
     * their height set to "500".
     */
    String resizeImagesAndIFramesJS = "<script>var images = document.getElementsByTagName('img'); for(var i = 0; i < images.length; i++) { images[i].style[\"height\"] = \"auto\";images[i].style[\"max-width\"] = \"100%\";}" +
            "var iframes = document.getElementsByTagName('iframe'); for(var i = 0; i < iframes.length; i++) { iframes[i].style[\"height\"] = \"500\";iframes[i].style[\"width\"] = \"100%\";}" +
            "var videos = document.getElementsByTagName('video'); for(var i = 0; i < videos.length; i++) { videos[i].style[\"height\"] = \"auto\";videos[i].style[\"max-width\"] = \"100%\";}" +
            "</script>";

    int contentHeight = 0;

    WebViewClient webViewClient = new WebViewClient();

    /**
     * Loads the clicked URL itself and then returns false, which lets the WebView go on with the
     * same navigation as well.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            MLog.wtf(this, "Link Clicked:"+url);
            return false;
        }
    }
}
