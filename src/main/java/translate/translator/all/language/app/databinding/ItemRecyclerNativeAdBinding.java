/*
 * Binds the item_recycler_native_ad layout, whose root is a single FrameLayout. That root is
 * exposed both through getRoot and as recyclerAdHolder. bind does no id lookup; it only requires
 * the view to be non-null and a FrameLayout.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import translate.translator.all.language.app.R;

public final class ItemRecyclerNativeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, not a child of it.
   */
  @NonNull
  public final FrameLayout recyclerAdHolder;

  private ItemRecyclerNativeAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout recyclerAdHolder) {
    this.rootView = rootView;
    this.recyclerAdHolder = recyclerAdHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycler_native_ad, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerNativeAdBinding bind(@NonNull View rootView) {
    // With no child views to look up, this is the only check bind makes. A null view fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here. Both fields then refer to
    // this one view.
    FrameLayout recyclerAdHolder = (FrameLayout) rootView;

    return new ItemRecyclerNativeAdBinding((FrameLayout) rootView, recyclerAdHolder);
  }
}
