/*
 * Binds the inflated inter_load layout: a ConstraintLayout root holding a Lottie animation view,
 * an inner ConstraintLayout called container and a header TextView. Both inflate overloads end in
 * bind, which finds the three views in a fixed order and builds the binding only when every one
 * exists, so any binding returned has all its public fields set.
 */
package com.tordazo.admob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tordazo.admob.R;

/**
 * A view binding class for {@code inter_load.xml}.
 */
public final class InterLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textHeader;

  private InterLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull ConstraintLayout container,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.animation = animation;
    this.container = container;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.inter_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterLoadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for failures: each step records its ID first, so when two
    // views are absent, for example animation and text_header, the exception names the first in
    // lookup order, animation.
    missingId:
    {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.container;
      // The found view is cast to the declared type on assignment, so a view with this ID but of
      // another class throws ClassCastException instead of the missing-view error.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      return new InterLoadBinding((ConstraintLayout) rootView, animation, container, textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
