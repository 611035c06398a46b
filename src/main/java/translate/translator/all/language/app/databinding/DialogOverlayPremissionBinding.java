/*
 * Gives typed access to the dialog_overlay_premission layout, whose root is a LinearLayout, and
 * its two required child views. inflate creates the views and bind finds the children and builds
 * the holder, so code gets them without repeated lookups.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class DialogOverlayPremissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View permSubmit;

  @NonNull
  public final View premCancel;

  private DialogOverlayPremissionBinding(@NonNull LinearLayout rootView, @NonNull View permSubmit, @NonNull View premCancel) {
    this.rootView = rootView;
    this.permSubmit = permSubmit;
    this.premCancel = premCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPremissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPremissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, never by the inflater; a null parent
    // with true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_overlay_premission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPremissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; a break jumps past the block with id still naming the child that was
    // absent, and the rest are skipped.
    missingId: {
      id = R.id.perm_submit;
      View permSubmit = ViewBindings.findChildViewById(rootView, id);
      if (permSubmit == null) {
        break missingId;
      }

      id = R.id.prem_cancel;
      View premCancel = ViewBindings.findChildViewById(rootView, id);
      if (premCancel == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new DialogOverlayPremissionBinding((LinearLayout) rootView, permSubmit, premCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
