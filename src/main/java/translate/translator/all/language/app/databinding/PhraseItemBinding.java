/*
 * Binds the phrase_item layout: a RelativeLayout root with an image view and two text views, one
 * under R.id.text and one under R.id.translate. Both inflate overloads funnel into bind, which
 * resolves the three ids in order and throws a NullPointerException naming the first that is
 * missing.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class PhraseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView translate;

  private PhraseItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mic,
      @NonNull TextView text, @NonNull TextView translate) {
    this.rootView = rootView;
    this.mic = mic;
    this.text = text;
    this.translate = translate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhraseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhraseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so parent only provides layout params; attachToParent true with a null
    // parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.phrase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhraseItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      // Reached only after mic was found; if text is absent, translate is never searched and the
      // message names text.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      // A root other than RelativeLayout throws ClassCastException here, after all three lookups
      // succeeded.
      return new PhraseItemBinding((RelativeLayout) rootView, mic, text, translate);
    }
    // The name comes from the resources, e.g. "<package>:id/translate" when the last lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
