/*
 * Binds the product_bottom_sheet layout: an android.widget.LinearLayout root with a title text
 * view and a RecyclerView, found by id in bind. Both inflate overloads end in bind, which returns
 * a binding only when both ids resolve and otherwise throws a NullPointerException naming the
 * missing one.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class ProductBottomSheetBinding implements ViewBinding {
  /**
   * The platform LinearLayout is used here, unlike the carbon.widget type in
   * PhraseBookItemBinding, so the two root types are not interchangeable.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final RecyclerView productRecyclerView;

  private ProductBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomSheetTitle, @NonNull RecyclerView productRecyclerView) {
    this.rootView = rootView;
    this.bottomSheetTitle = bottomSheetTitle;
    this.productRecyclerView = productRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params even when not attached; with attachToParent true, a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.product_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bottom_sheet_title;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.product_recycler_view;
      // If bottom_sheet_title was missing this lookup never runs and the error names
      // bottom_sheet_title.
      RecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root class.
      return new ProductBottomSheetBinding((LinearLayout) rootView, bottomSheetTitle,
          productRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
