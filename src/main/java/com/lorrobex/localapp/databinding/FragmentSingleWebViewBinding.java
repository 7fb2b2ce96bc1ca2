/*
 * Ties the fragment_single_web_view layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by id and builds the binding only when all
 * four are found. The root is a FrameLayout holding a fullscreen container, a main container, a
 * progress bar and a WebView. Callers reach these through the public fields and place getRoot()
 * wherever the layout must appear.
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

public final class FragmentSingleWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webview;

  private FragmentSingleWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullscreenContainer, @NonNull RelativeLayout mainContainer,
      @NonNull ProgressBar progressBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.fullscreenContainer = fullscreenContainer;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params for the
    // root, and returns the layout root rather than the parent. Attaching is then done by hand, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_single_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleWebViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // Lookups run in a fixed order and the first missing id breaks out of the block. The exception
    // then names only that view, even if later ones are also absent.
    missingId: {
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSingleWebViewBinding((FrameLayout) rootView, fullscreenContainer,
          mainContainer, progressBar, webview);
    }
    // getResourceName turns the numeric id into its full name for the message, for example
    // com.lorrobex.localapp:id/webview when only the WebView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
