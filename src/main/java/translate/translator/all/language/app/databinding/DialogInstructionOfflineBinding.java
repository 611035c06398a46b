/*
 * Wraps the dialog_instruction_offline layout in a holder with typed access to its root and two
 * children. Both inflate overloads end in bind, which finds the children in turn and throws on the
 * first one absent, so a holder never exists with a field unset.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class DialogInstructionOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnTranslate;

  @NonNull
  public final ImageView imgInstruction;

  private DialogInstructionOfflineBinding(@NonNull ConstraintLayout rootView, @NonNull View btnTranslate, @NonNull ImageView imgInstruction) {
    this.rootView = rootView;
    this.btnTranslate = btnTranslate;
    this.imgInstruction = imgInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstructionOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root's own layout attributes get
    // no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstructionOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_instruction_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstructionOfflineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_translate;
      // findChildViewById searches below rootView only, so an id set on the root itself is not
      // found here.
      View btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.img_instruction;
      ImageView imgInstruction = ViewBindings.findChildViewById(rootView, id);
      if (imgInstruction == null) {
        break missingId;
      }

      return new DialogInstructionOfflineBinding((ConstraintLayout) rootView, btnTranslate, imgInstruction);
    }
    // getResourceName gives the full resource name of the missing id, in package:id/name form, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
