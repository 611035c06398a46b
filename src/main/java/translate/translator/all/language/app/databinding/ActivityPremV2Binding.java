/*
 * Binds the activity_prem_v2 layout to typed fields. inflate turns the layout into views and
 * passes the root to bind, which looks up four required children in a fixed order and builds the
 * holder only when all of them exist.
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

public final class ActivityPremV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View byPrem;

  @NonNull
  public final TextView payText;

  @NonNull
  public final View premBack;

  @NonNull
  public final View textView66;

  /**
   * Private, so every instance comes from bind and all four fields are non-null.
   */
  private ActivityPremV2Binding(@NonNull ConstraintLayout rootView, @NonNull View byPrem, @NonNull TextView payText, @NonNull View premBack, @NonNull View textView66) {
    this.rootView = rootView;
    this.byPrem = byPrem;
    this.payText = payText;
    this.premBack = premBack;
    this.textView66 = textView66;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams come from it; attaching is done by hand, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_prem_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremV2Binding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id holding the first child not found: with by_prem present and pay_text
    // absent, id is R.id.pay_text and prem_back is never looked up.
    missingId: {
      id = R.id.by_prem;
      View byPrem = ViewBindings.findChildViewById(rootView, id);
      if (byPrem == null) {
        break missingId;
      }

      id = R.id.pay_text;
      TextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.prem_back;
      View premBack = ViewBindings.findChildViewById(rootView, id);
      if (premBack == null) {
        break missingId;
      }

      id = R.id.textView66;
      View textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root; another type throws
      // ClassCastException.
      return new ActivityPremV2Binding((ConstraintLayout) rootView, byPrem, payText, premBack, textView66);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
