/*
 * Builds the ExoPlayer renderer set for a single media URI that is read through an extractor. One
 * sample source is fed by a URI data source and an allocator, and the video, audio and text
 * renderers all pull from that source. The finished array is passed back to the wrapper through
 * onRenderers, together with the bandwidth meter. Events are delivered on the wrapper's main
 * handler. The builder keeps no state besides its constructor arguments, and cancel does nothing.
 */
package com.google.android.libraries.mediaframework.exoplayerextensions;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class ExtractorRendererBuilder implements ExoplayerWrapper.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    /**
     * Each allocator segment is 64 × 1024 = 65,536 bytes, so 256 segments allow the sample source
     * to buffer up to 16,777,216 bytes (16 MiB).
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(ExoplayerWrapper player) {
        Allocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getMainHandler(), null);
        DataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        // One sample source is shared so that all three renderers read tracks demuxed from the
        // same stream, capped at segment size times segment count.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
                BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);

        // The arguments 5000 and 50 are the allowed joining time in milliseconds and the
        // dropped-frame count that triggers a listener report.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
                sampleSource, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                5000, player.getMainHandler(), player, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                null, true, player.getMainHandler(), player,
                AudioCapabilities.getCapabilities(context));
        TextTrackRenderer textRenderer = new TextTrackRenderer(sampleSource, player,
                player.getMainHandler().getLooper());

        // Slots: 0 = video, 1 = audio, 2 = text
        TrackRenderer[] renderers = new TrackRenderer[5];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;
        // Only slots 0 to 2 are filled, and slots 3 and 4 stay null.
        player.onRenderers(renderers, bandwidthMeter);
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

}
