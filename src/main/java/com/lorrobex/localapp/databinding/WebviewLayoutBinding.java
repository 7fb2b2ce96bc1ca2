/*
 * Wraps the webview_layout views in a typed holder. inflate reads the layout, optionally attaches
 * it, and passes the root to bind, which resolves the progress bar and the web view by id. The
 * container field is not looked up but taken from the root itself, so webViewLayout and getRoot
 * return the same object.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class WebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar avIndicator;

  @NonNull
  public final RelativeLayout webViewLayout;

  @NonNull
  public final WebView webview;

  private WebviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar avIndicator, @NonNull RelativeLayout webViewLayout,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.avIndicator = avIndicator;
    this.webViewLayout = webViewLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.av_indicator;
      ProgressBar avIndicator = ViewBindings.findChildViewById(rootView, id);
      if (avIndicator == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the given view, so the root cannot be
      // found by its own id; it is reused as webViewLayout instead. A root that is not a
      // RelativeLayout fails here with a ClassCastException.
      RelativeLayout webViewLayout = (RelativeLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebviewLayoutBinding((RelativeLayout) rootView, avIndicator, webViewLayout,
          webview);
    }
    // Reached only through a break, with id naming the first absent view; getResourceName turns it
    // into a full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
