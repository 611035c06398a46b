/*
 * Holds a single reference, the ConstraintLayout root of the inflated holder_f layout, with no
 * child views looked up; inflate delegates to bind, which only null-checks and casts the root.
 */
package com.tordazo.admob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tordazo.admob.R;

/**
 * A view binding class for {@code holder_f.xml}.
 */
public final class HolderFBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HolderFBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderFBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderFBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root; parent is still
    // used for layout params, and attachment happens by hand only when requested, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.holder_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderFBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HolderFBinding((ConstraintLayout) rootView);
  }
}
