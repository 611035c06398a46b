/*
 * Ties the activity_loading layout to a typed holder: inflate builds the view tree and hands its
 * root to bind, which finds the one required child and either returns a holder or throws. The
 * holder's root and firstLangTextTop are fixed at construction, so callers read views from it
 * instead of searching again.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstLangTextTop;

  private ActivityLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstLangTextTop) {
    this.rootView = rootView;
    this.firstLangTextTop = firstLangTextTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand below; attachToParent true with a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_lang_text_top;
      TextView firstLangTextTop = ViewBindings.findChildViewById(rootView, id);
      if (firstLangTextTop == null) {
        break missingId;
      }

      return new ActivityLoadingBinding((ConstraintLayout) rootView, firstLangTextTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
