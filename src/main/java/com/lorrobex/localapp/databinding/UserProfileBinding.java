/*
 * Binds the user_profile layout: a RelativeLayout root with a profile image, name and username
 * texts, edit and logout buttons, a progress bar and a WebView. Both inflate overloads end in
 * bind, which finds the seven children in a fixed order. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find. The binding
 * keeps only these view references and adds no behaviour of its own.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView profieImage;

  @NonNull
  public final Button userProfileEditButton;

  @NonNull
  public final TextView userProfileFullname;

  @NonNull
  public final Button userProfileLogoutButton;

  @NonNull
  public final ProgressBar userProfileProgressBar;

  @NonNull
  public final TextView userProfileUsername;

  /**
   * The field is typed as WebView, so the view under user_profile_webview must be a WebView or
   * subclass, or bind throws ClassCastException at that assignment.
   */
  @NonNull
  public final WebView userProfileWebview;

  private UserProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView profieImage,
      @NonNull Button userProfileEditButton, @NonNull TextView userProfileFullname,
      @NonNull Button userProfileLogoutButton, @NonNull ProgressBar userProfileProgressBar,
      @NonNull TextView userProfileUsername, @NonNull WebView userProfileWebview) {
    this.rootView = rootView;
    this.profieImage = profieImage;
    this.userProfileEditButton = userProfileEditButton;
    this.userProfileFullname = userProfileFullname;
    this.userProfileLogoutButton = userProfileLogoutButton;
    this.userProfileProgressBar = userProfileProgressBar;
    this.userProfileUsername = userProfileUsername;
    this.userProfileWebview = userProfileWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; the addView below attaches it only when asked and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in this order: profie_image, edit button, fullname, logout button, progress bar,
    // username, webview. With the progress bar and webview both missing, the message names
    // user_profile_progress_bar because the checks stop there.
    missingId: {
      // Setting id before each lookup is what lets the shared throw below report the right view.
      id = R.id.profie_image;
      ImageView profieImage = ViewBindings.findChildViewById(rootView, id);
      if (profieImage == null) {
        break missingId;
      }

      id = R.id.user_profile_edit_button;
      Button userProfileEditButton = ViewBindings.findChildViewById(rootView, id);
      if (userProfileEditButton == null) {
        break missingId;
      }

      id = R.id.user_profile_fullname;
      TextView userProfileFullname = ViewBindings.findChildViewById(rootView, id);
      if (userProfileFullname == null) {
        break missingId;
      }

      id = R.id.user_profile_logout_button;
      Button userProfileLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLogoutButton == null) {
        break missingId;
      }

      id = R.id.user_profile_progress_bar;
      ProgressBar userProfileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (userProfileProgressBar == null) {
        break missingId;
      }

      id = R.id.user_profile_username;
      TextView userProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (userProfileUsername == null) {
        break missingId;
      }

      id = R.id.user_profile_webview;
      WebView userProfileWebview = ViewBindings.findChildViewById(rootView, id);
      if (userProfileWebview == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed; the root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new UserProfileBinding((RelativeLayout) rootView, profieImage, userProfileEditButton,
          userProfileFullname, userProfileLogoutButton, userProfileProgressBar, userProfileUsername,
          userProfileWebview);
    }
    // getResourceName turns the integer id into its package-qualified name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
