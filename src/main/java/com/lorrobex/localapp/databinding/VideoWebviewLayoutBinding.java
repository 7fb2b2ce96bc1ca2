/*
 * Builds a typed holder for the video_webview_layout views. inflate reads the layout without
 * attaching it, adds it to the parent only when asked, and hands the root to bind. bind looks up
 * the progress bar, the full-screen container, the main container and the web view by id. All
 * references are final and set once in the private constructor, so instances come only from
 * inflate or bind.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class VideoWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar avIndicator;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final WebView webview;

  private VideoWebviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar avIndicator,
      @NonNull FrameLayout fullscreenContainer, @NonNull RelativeLayout mainContainer,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.avIndicator = avIndicator;
    this.fullscreenContainer = fullscreenContainer;
    this.mainContainer = mainContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root the parent's layout
    // params, while the call still returns the new root rather than the parent; attaching is then
    // done by hand, and only when asked.
    View root = inflater.inflate(R.layout.video_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoWebviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null leaves the block with id still holding that
    // view's id. For example, if the layout lacks both mainContainer and webview, the error names
    // mainContainer.
    missingId: {
      id = R.id.av_indicator;
      ProgressBar avIndicator = ViewBindings.findChildViewById(rootView, id);
      if (avIndicator == null) {
        break missingId;
      }

      id = R.id.fullscreenContainer;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top view is another type fails here
      // with a ClassCastException rather than the missing-view error.
      return new VideoWebviewLayoutBinding((FrameLayout) rootView, avIndicator, fullscreenContainer,
          mainContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
