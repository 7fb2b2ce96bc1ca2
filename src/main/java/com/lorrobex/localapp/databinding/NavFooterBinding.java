/*
 * Binds nav_footer, a RelativeLayout holding text links and an included social block. inflate
 * creates the tree, and bind resolves each required view by id. The social block is found as a
 * plain View and handed to NavSocialBinding.bind, so navSocialLayout holds that nested binding
 * rather than a view. A missing child stops bind with a NullPointerException naming the first
 * absent id.
 */
package com.lorrobex.localapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrobex.localapp.R;

public final class NavFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adChoicesNav;

  @NonNull
  public final TextView copyrightNav;

  /**
   * This is the root itself, so this field and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout navFooterRelative;

  /**
   * A nested binding built from the view with id nav_social_layout; that view's own children are
   * reached through it.
   */
  @NonNull
  public final NavSocialBinding navSocialLayout;

  @NonNull
  public final TextView privacyPolicyNav;

  @NonNull
  public final TextView termsOfUseNav;

  private NavFooterBinding(@NonNull RelativeLayout rootView, @NonNull TextView adChoicesNav,
      @NonNull TextView copyrightNav, @NonNull RelativeLayout navFooterRelative,
      @NonNull NavSocialBinding navSocialLayout, @NonNull TextView privacyPolicyNav,
      @NonNull TextView termsOfUseNav) {
    this.rootView = rootView;
    this.adChoicesNav = adChoicesNav;
    this.copyrightNav = copyrightNav;
    this.navFooterRelative = navFooterRelative;
    this.navSocialLayout = navSocialLayout;
    this.privacyPolicyNav = privacyPolicyNav;
    this.termsOfUseNav = termsOfUseNav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. When
    // attachToParent is true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.nav_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavFooterBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // Children are checked in the order listed, and the first null exits with id naming that
    // child.
    missingId: {
      id = R.id.ad_choices_nav;
      TextView adChoicesNav = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesNav == null) {
        break missingId;
      }

      id = R.id.copyright_nav;
      TextView copyrightNav = ViewBindings.findChildViewById(rootView, id);
      if (copyrightNav == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, since the root is this field's view; a
      // root that is not a RelativeLayout throws here.
      RelativeLayout navFooterRelative = (RelativeLayout) rootView;

      id = R.id.nav_social_layout;
      // Typed as a plain View because it is only passed on to the nested binding, not used
      // directly.
      View navSocialLayout = ViewBindings.findChildViewById(rootView, id);
      if (navSocialLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind surfaces before
      // privacy_policy_nav or terms_of_use_nav are checked.
      NavSocialBinding binding_navSocialLayout = NavSocialBinding.bind(navSocialLayout);

      id = R.id.privacy_policy_nav;
      TextView privacyPolicyNav = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyNav == null) {
        break missingId;
      }

      id = R.id.terms_of_use_nav;
      TextView termsOfUseNav = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseNav == null) {
        break missingId;
      }

      // navFooterRelative and the first argument are the same object, so the root is stored twice.
      return new NavFooterBinding((RelativeLayout) rootView, adChoicesNav, copyrightNav,
          navFooterRelative, binding_navSocialLayout, privacyPolicyNav, termsOfUseNav);
    }
    // Message example: com.lorrobex.localapp:id/privacy_policy_nav when only that link is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
