/*
 * Binds the inflated navive_ad_big layout, whose ConstraintLayout root contains a NativeAdView and
 * MediaView from the Google Mobile Ads SDK along with text, image, card and button views. inflate
 * hands the fresh root to bind, which resolves eight descendant views by ID in a fixed order and
 * aborts with a NullPointerException naming the first one absent. rootNative is not looked up; it
 * is the root itself, so the rootNative field and getRoot() refer to the same object.
 */
package com.tordazo.admob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.admob.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A view binding class for {@code navive_ad_big.xml}.
 */
public final class NaviveAdBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callToActionText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView nativeBody;

  /**
   * Typed as a plain View, so bind accepts any widget class carrying the nativeButton ID without a
   * cast failure.
   */
  @NonNull
  public final View nativeButton;

  @NonNull
  public final TextView nativeHeadline;

  @NonNull
  public final ImageView nativeIcon;

  @NonNull
  public final MediaView nativeMedia;

  /**
   * Same object as rootView: bind takes it from the root rather than searching for it by ID.
   */
  @NonNull
  public final ConstraintLayout rootNative;

  @NonNull
  public final NativeAdView unifiedNativeAdView;

  private NaviveAdBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callToActionText, @NonNull CardView cardView,
      @NonNull TextView nativeBody, @NonNull View nativeButton,
      @NonNull TextView nativeHeadline, @NonNull ImageView nativeIcon,
      @NonNull MediaView nativeMedia, @NonNull ConstraintLayout rootNative,
      @NonNull NativeAdView unifiedNativeAdView) {
    this.rootView = rootView;
    this.callToActionText = callToActionText;
    this.cardView = cardView;
    this.nativeBody = nativeBody;
    this.nativeButton = nativeButton;
    this.nativeHeadline = nativeHeadline;
    this.nativeIcon = nativeIcon;
    this.nativeMedia = nativeMedia;
    this.rootNative = rootNative;
    this.unifiedNativeAdView = unifiedNativeAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviveAdBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviveAdBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root, not the parent; parent only supplies
    // layout params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.navive_ad_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviveAdBigBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.callToActionText;
      TextView callToActionText = ViewBindings.findChildViewById(rootView, id);
      if (callToActionText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.nativeBody;
      TextView nativeBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeBody == null) {
        break missingId;
      }

      id = R.id.nativeButton;
      View nativeButton = ViewBindings.findChildViewById(rootView, id);
      if (nativeButton == null) {
        break missingId;
      }

      id = R.id.nativeHeadline;
      TextView nativeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (nativeHeadline == null) {
        break missingId;
      }

      id = R.id.nativeIcon;
      ImageView nativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeIcon == null) {
        break missingId;
      }

      id = R.id.nativeMedia;
      MediaView nativeMedia = ViewBindings.findChildViewById(rootView, id);
      if (nativeMedia == null) {
        break missingId;
      }

      // No ID check here because the root is reused; id still holds R.id.nativeMedia, so a root
      // that is not a ConstraintLayout fails with ClassCastException rather than the missing-view
      // message.
      ConstraintLayout rootNative = (ConstraintLayout) rootView;

      id = R.id.unifiedNativeAdView;
      NativeAdView unifiedNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (unifiedNativeAdView == null) {
        break missingId;
      }

      return new NaviveAdBigBinding((ConstraintLayout) rootView, callToActionText, cardView,
          nativeBody, nativeButton, nativeHeadline, nativeIcon, nativeMedia, rootNative,
          unifiedNativeAdView);
    }
    // getResourceName turns the recorded ID into its package:type/entry name for the message; it
    // throws Resources.NotFoundException itself if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
