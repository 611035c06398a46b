/*
 * Binds the inflated navive_ad_small layout: a ConstraintLayout root holding a NativeAdView and
 * MediaView from the Google Mobile Ads SDK, a CardView, several TextViews, an icon, a button view
 * and a Guideline. inflate always hands the fresh root to bind, which resolves ten descendant
 * views by ID in declared order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing ID. rootNative is the root itself, not a separate
 * view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.admob.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A view binding class for {@code navive_ad_small.xml}.
 */
public final class NaviveAdSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callToActionText;

  @NonNull
  public final CardView constraintNativeMedia;

  /**
   * Guideline is a View subclass used only to position other views, so it is found by ID like any
   * other child and must exist for binding to succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView nativeBody;

  @NonNull
  public final View nativeButton;

  @NonNull
  public final TextView nativeHeadline;

  @NonNull
  public final ImageView nativeIcon;

  @NonNull
  public final MediaView nativeMedia;

  /**
   * Refers to the same ConstraintLayout as rootView; bind assigns it from the root without an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootNative;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final NativeAdView unifiedNativeAdView;

  private NaviveAdSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callToActionText, @NonNull CardView constraintNativeMedia,
      @NonNull Guideline guideline, @NonNull TextView nativeBody, @NonNull View nativeButton,
      @NonNull TextView nativeHeadline, @NonNull ImageView nativeIcon,
      @NonNull MediaView nativeMedia, @NonNull ConstraintLayout rootNative,
      @NonNull TextView textView11, @NonNull NativeAdView unifiedNativeAdView) {
    this.rootView = rootView;
    this.callToActionText = callToActionText;
    this.constraintNativeMedia = constraintNativeMedia;
    this.guideline = guideline;
    this.nativeBody = nativeBody;
    this.nativeButton = nativeButton;
    this.nativeHeadline = nativeHeadline;
    this.nativeIcon = nativeIcon;
    this.nativeMedia = nativeMedia;
    this.rootNative = rootNative;
    this.textView11 = textView11;
    this.unifiedNativeAdView = unifiedNativeAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviveAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviveAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root instead of parent, and parent
    // only shapes layout params; the manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.navive_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviveAdSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each view is searched only after its ID is written to id, so any break leaves id naming the
    // culprit; if guideline and textView11 are both missing, the third lookup breaks first and the
    // message names guideline.
    missingId:
    {
      id = R.id.callToActionText;
      TextView callToActionText = ViewBindings.findChildViewById(rootView, id);
      if (callToActionText == null) {
        break missingId;
      }

      id = R.id.constraintNativeMedia;
      CardView constraintNativeMedia = ViewBindings.findChildViewById(rootView, id);
      if (constraintNativeMedia == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Assignment casts the found view to Guideline; a view with this ID of another class throws
      // ClassCastException before the null check is reached.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      // The root stands in for rootNative without a lookup, and id still holds R.id.nativeMedia
      // here, so a non-ConstraintLayout root surfaces as ClassCastException, not as a missing-ID
      // error.
      ConstraintLayout rootNative = (ConstraintLayout) rootView;

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.unifiedNativeAdView;
      NativeAdView unifiedNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (unifiedNativeAdView == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as the public rootNative, so both fields
      // point to one view.
      return new NaviveAdSmallBinding((ConstraintLayout) rootView, callToActionText,
          constraintNativeMedia, guideline, nativeBody, nativeButton, nativeHeadline, nativeIcon,
          nativeMedia, rootNative, textView11, unifiedNativeAdView);
    }
    // Reached only through a break, when id holds the first ID whose lookup returned null; its
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
