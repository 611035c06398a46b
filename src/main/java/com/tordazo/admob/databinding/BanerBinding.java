/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes two views found beneath it,
 * adHolderB and nativeHolder, as final fields. Both inflate overloads end in bind, which looks the
 * views up once, so holders of a binding never search the view tree again.
 */
package com.tordazo.admob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.admob.R;

/**
 * A view binding class for {@code baner.xml}.
 */
public final class BanerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final View nativeHolder;

  private BanerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adHolderB,
      @NonNull View nativeHolder) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.nativeHolder = nativeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BanerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BanerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than the parent, while
    // parent still supplies layout parameters; attachment is done by hand below, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.baner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BanerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first missing view, and that ID's resource name goes into the exception.
    missingId:
    {
      id = R.id.adHolderB;
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
        break missingId;
      }

      id = R.id.nativeHolder;
      View nativeHolder = ViewBindings.findChildViewById(rootView, id);
      if (nativeHolder == null) {
        break missingId;
      }

      return new BanerBinding((LinearLayout) rootView, adHolderB, nativeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
