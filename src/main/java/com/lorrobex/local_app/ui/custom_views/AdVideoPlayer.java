/*
 * Requests IMA video ads for a tag URL and plays each returned media file in a SimpleVideoPlayer
 * added to the host container. play() sends an AdsRequest whose display container pairs the inner
 * VideoAdPlayer with the ad UI frame. The loader's listener then initializes the AdsManager and
 * starts it on LOADED, after which the SDK calls loadAd to build a fresh player view beneath the
 * UI frame. A single callback list, filled by both the SDK and addAdCallback, receives onPlay when
 * a player starts, onEnded and onError from playback, onError from IMA errors and onResume when
 * the SDK asks for content to resume. release() tears down the player and manager while the loader
 * object stays in place.
 */
package com.lorrobex.local_app.ui.custom_views;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.libraries.mediaframework.exoplayerextensions.ExoplayerWrapper;
import com.google.android.libraries.mediaframework.exoplayerextensions.Video;
import com.google.android.libraries.mediaframework.layeredvideo.SimpleVideoPlayer;
import com.google.android.libraries.mediaframework.layeredvideo.Util;
import com.lorrobex.local_app.utils.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays IMA video ads in a SimpleVideoPlayer inside the given container. The IMA ad UI container
 * is kept as the top child, and registered callbacks receive onPlay, onEnded, onResume and
 * onError.
 */
public class AdVideoPlayer {

    /**
     * Host view that both the player frame and the ad UI frame are added to as children.
     */
    private FrameLayout container;
    private Activity activity;
    private AdsLoader adsLoader;
    private AdListener adListener;
    /**
     * Manager from the latest ads load; it is destroyed when replaced and set to null by
     * release().
     */
    private AdsManager adsManager;
    /**
     * Stays null when the constructor gets a null tag, which makes play() do nothing.
     */
    private Uri adTagUrl;
    /**
     * Media location handed over by the SDK through loadAd; only createAdPlayer reads it.
     */
    private Uri adMediaUrl;
    /**
     * Null whenever no ad player exists; pause, resume and progress calls check for that.
     */
    private SimpleVideoPlayer adPlayer;
    private FrameLayout adPlayerContainer;
    /**
     * Created once and passed to IMA as the ad container; it must be the container's last child so
     * its overlay draws above the video.
     */
    private FrameLayout adUiContainer;
    private List<VideoAdPlayerCallback> callbacks;
    private boolean adsShown;
    /**
     * Last progress returned by getAdProgress, compared with the next poll to detect a frozen
     * position.
     */
    private VideoProgressUpdate oldVpu; // hacky fix to keep progress from stalling.

    /**
     * Passed with PLAYER_VERSION to the IMA settings to identify the player.
     */
    private static String PLAYER_TYPE = "google/gmf-android";
    private static String PLAYER_VERSION = "0.2.0";

    /**
     * Builds the loader and its listener once, so repeated play() calls reuse them; the UI frame
     * is added immediately at full size.
     */
    public AdVideoPlayer(Activity activity, FrameLayout container, String adTagUrl) {
        this.activity = activity;
        this.container = container;
        if (adTagUrl != null) {
            this.adTagUrl = Uri.parse(adTagUrl);
        }
        ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        imaSdkSettings.setPlayerType(PLAYER_TYPE);
        imaSdkSettings.setPlayerVersion(PLAYER_VERSION);
        adsLoader = ImaSdkFactory.getInstance().createAdsLoader(activity, imaSdkSettings);
        adListener = new AdListener();
        adsLoader.addAdErrorListener(adListener);
        adsLoader.addAdsLoadedListener(adListener);
        callbacks = new ArrayList<VideoAdPlayerCallback>();

        adUiContainer = new FrameLayout(activity);
        container.addView(adUiContainer);
        adUiContainer.setLayoutParams(Util.getLayoutParamsBasedOnParent(adUiContainer,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reports the ad player's end and errors to the registered callbacks.
     */
    private final ExoplayerWrapper.PlaybackListener adPlaybackListener =
            new ExoplayerWrapper.PlaybackListener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            // Only the ended state is reported; buffering, ready and idle changes notify nobody.
            if (playbackState == ExoPlayer.STATE_ENDED) {
                for (VideoAdPlayerCallback callback : callbacks) {
                    callback.onEnded();
                }
            }
        }

        @Override
        public void onError(Exception e) {
            // Any playback exception reaches callbacks as a bare onError with no detail.
            for (VideoAdPlayerCallback callback : callbacks) {
                callback.onError();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        }
    };

    /**
     * Player interface that IMA drives; every AdDisplayContainer built in buildAdsRequest points
     * at this one instance.
     */
    private final VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {
        @Override
        public void loadAd(String url) {
            // Kept apart from adTagUrl, which later play() calls still request ads with;
            // createAdPlayer reads the media location from this field.
            AdVideoPlayer.this.adMediaUrl = Uri.parse(url);
            // createAdPlayer first destroys any previous player, so a second loadAd replaces
            // rather than stacks players.
            createAdPlayer();
        }

        // Nothing to do here because createAdPlayer already starts playback through autoplay and
        // play().
        @Override
        public void playAd() {
        }

        @Override
        public void stopAd() {
            // Also detaches the ad UI frame, which returns only when the next ad player is
            // created.
            destroyAdPlayer();
        }

        @Override
        public void pauseAd() {
            if (adPlayer != null) adPlayer.pause();
        }

        @Override
        public void resumeAd() {
            if (adPlayer != null) adPlayer.play();
        }

        @Override
        public void addCallback(VideoAdPlayerCallback callback) {
            // An ArrayList accepts duplicates, so a callback added twice is notified twice; remove
            // drops only the first copy.
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(VideoAdPlayerCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public VideoProgressUpdate getAdProgress() {
            VideoProgressUpdate newVpu;
            if (adPlayer == null) {
                // Returned until loadAd has built a player, and after stopAd has cleared it.
                newVpu = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            } else {
                newVpu = new VideoProgressUpdate(adPlayer.getCurrentPosition(),
                        adPlayer.getDuration());
            }

            // If the position hasn't moved while the player should be playing,
            // nudge it with a pause/play cycle.
            if (oldVpu == null) {
                oldVpu = newVpu;
            } else if (!newVpu.equals(VideoProgressUpdate.VIDEO_TIME_NOT_READY)) {
                // Example: two polls both reporting 5000 ms of 30000 while the player should be
                // playing trigger one pause and play; the very first poll only records its value.
                if (newVpu.getCurrentTime() == oldVpu.getCurrentTime()) {
                    if (adPlayer != null && adPlayer.shouldBePlaying()) {
                        adPlayer.pause();
                        adPlayer.play();
                    }
                }
            }
            // Not-ready results skip the stall check but still replace the stored progress.
            oldVpu = newVpu;
            return newVpu;
        }
    };

    /**
     * Affects only the current ad player and is harmless before any ad has loaded.
     */
    public void pause() {
        if (adPlayer != null) adPlayer.pause();
    }

    /**
     * Each call sends a new ads request; earlier managers are destroyed when the new one arrives.
     */
    public void play() {
        if (adTagUrl != null) {
            requestAd();
        }
    }

    public void release() {
        destroyAdPlayer();
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        // Without this listener a late response can no longer install a new manager after release.
        adsLoader.removeAdsLoadedListener(adListener);
    }

    /**
     * Order matters: the old player is removed, a new frame is added, and the UI frame is re-added
     * last so it sits above the video.
     */
    private void createAdPlayer() {
        destroyAdPlayer();
        adPlayerContainer = new FrameLayout(activity);
        container.addView(adPlayerContainer);
        adPlayerContainer.setLayoutParams(Util.getLayoutParamsBasedOnParent(adPlayerContainer,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.removeView(adUiContainer);
        // destroyAdPlayer already detached the UI frame, so this add is what puts it back; the
        // remove above does nothing in that case.
        container.addView(adUiContainer);

        // Every media URL is treated as MP4 and played from position 0 with autoplay on.
        adPlayer = new SimpleVideoPlayer(activity, adPlayerContainer,
                new Video(adMediaUrl.toString(), Video.VideoType.MP4), "",
                true/* autoplay */, 0 /* startPosition */, null /* PlayTrigger */);
        // Attached before play() so ended and error states from this playback reach the callbacks.
        adPlayer.addPlaybackListener(adPlaybackListener);
        adPlayer.moveSurfaceToForeground();
        adPlayer.play();
        adPlayer.disableSeeking();
        adPlayer.setSeekbarColor(Color.YELLOW);
        adPlayer.hideTopChrome();

        // Callbacks learn of the start of playback only here, right after play() is called.
        for (VideoAdPlayerCallback callback : callbacks) {
            callback.onPlay();
        }
    }

    /**
     * Keeps the adUiContainer field set, so createAdPlayer can attach the same frame again later.
     */
    public void destroyAdPlayer() {
        if (adPlayerContainer != null) {
            container.removeView(adPlayerContainer);
        }
        if (adUiContainer != null) {
            container.removeView(adUiContainer);
        }
        if (adPlayer != null) {
            adPlayer.release();
        }
        adPlayerContainer = null;
        adPlayer = null;
    }

    /**
     * Runs on CONTENT_RESUME_REQUESTED; the player is gone before callbacks hear onResume.
     */
    private void resumeContent() {
        destroyAdPlayer();
        for (VideoAdPlayerCallback callback : callbacks) {
            callback.onResume();
        }
    }

    /**
     * Build an ads request for the given ad tag URL.
     */
    private AdsRequest buildAdsRequest(String adTagUrl) {
        // No content video is tracked here, so content progress is always reported as not ready.
        ContentProgressProvider cpp = new ContentProgressProvider() {
            public VideoProgressUpdate getContentProgress() {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
        };

        // A new display container is built per request, all sharing the same player and UI frame.
        AdDisplayContainer adContainer = ImaSdkFactory.getInstance().createAdDisplayContainer();
        adContainer.setPlayer(videoAdPlayer);
        adContainer.setAdContainer(adUiContainer);

        AdsRequest ar = ImaSdkFactory.getInstance().createAdsRequest();
        ar.setAdTagUrl(adTagUrl);

        ar.setContentProgressProvider(cpp);
        ar.setAdDisplayContainer(adContainer);
        return ar;
    }

    private void requestAd() {
        // adTagUrl is non-null here because play() checks it before calling.
        adsLoader.requestAds(buildAdsRequest(adTagUrl.toString()));
    }

    private class AdListener implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener,
            AdEvent.AdEventListener {

        @Override
        public void onAdError(AdErrorEvent event) {
            // The IMA message is logged, then every callback gets onError.
            MLog.d(getClass().getSimpleName(), event.getError().getMessage());
            for (VideoAdPlayerCallback callback : callbacks) {
                callback.onError();
            }
        }

        public void onAdEvent(AdEvent event) {
            switch (event.getType()) {
                // adsManager is set by onAdsManagerLoaded before this listener is registered on
                // it, so it is non-null here.
                case LOADED:
                    adsManager.start();
                    break;
                case CONTENT_RESUME_REQUESTED:
                    resumeContent();
                    break;
                default:
                    // Other event types are only logged and change no state.
                    MLog.wtf("AD_ENVENT", event.getType().toString());
                    break;
            }
        }

        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
            // A manager from an earlier play() is destroyed before it is replaced.
            if (adsManager != null) {
                adsManager.destroy();
            }
            adsManager = event.getAdsManager();
            // The same listener handles manager errors and events as well as loader ones.
            adsManager.addAdErrorListener(this);
            adsManager.addAdEventListener(this);
            // After init the manager fires LOADED, which onAdEvent answers with start().
            adsManager.init();
        }

    }

    /**
     * Adds to the same list the SDK uses, so these callbacks also receive onPlay, onEnded, onResume
     * and onError.
     */
    public void addAdCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        callbacks.add(videoAdPlayerCallback);
    }

    /**
     * Removes only the first matching entry, whether the SDK or the caller added it.
     */
    public void removeAdCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        callbacks.remove(videoAdPlayerCallback);
    }

}
