/*
 * Binds the item_history row layout. inflate builds the view tree and passes its root to bind,
 * which looks up six views by id under that root. An instance is built only when all six are
 * found, so each public field is non-null. The layout root itself must be a ConstraintLayout.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSpeakTranslate;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final CircleImageView imgFlagFrom;

  @NonNull
  public final CircleImageView imgFlagTo;

  @NonNull
  public final TextView tvTranslateFrom;

  @NonNull
  public final TextView tvTranslateTo;

  /**
   * Private; only bind calls it, and only after every lookup has returned a non-null view.
   */
  private ItemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSpeakTranslate, @NonNull ImageView deleteIcon,
      @NonNull CircleImageView imgFlagFrom, @NonNull CircleImageView imgFlagTo,
      @NonNull TextView tvTranslateFrom, @NonNull TextView tvTranslateTo) {
    this.rootView = rootView;
    this.btnSpeakTranslate = btnSpeakTranslate;
    this.deleteIcon = deleteIcon;
    this.imgFlagFrom = imgFlagFrom;
    this.imgFlagTo = imgFlagTo;
    this.tvTranslateFrom = tvTranslateFrom;
    this.tvTranslateTo = tvTranslateTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means root layout parameters that need a parent are not applied, which matters
    // for list rows sized by their container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters. A RecyclerView row must
    // use attachToParent false, because RecyclerView adds the view itself.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error. If btn_speak_translate exists but delete_icon does not, the
      // break leaves id at R.id.delete_icon and the remaining four views are never searched.
      id = R.id.btn_speak_translate;
      ImageButton btnSpeakTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakTranslate == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      // Bound as an ImageView in this layout. A view with this id but another class throws
      // ClassCastException rather than failing the null check.
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.img_flag_from;
      CircleImageView imgFlagFrom = ViewBindings.findChildViewById(rootView, id);
      if (imgFlagFrom == null) {
        break missingId;
      }

      id = R.id.img_flag_to;
      CircleImageView imgFlagTo = ViewBindings.findChildViewById(rootView, id);
      if (imgFlagTo == null) {
        break missingId;
      }

      id = R.id.tv_translate_from;
      TextView tvTranslateFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateFrom == null) {
        break missingId;
      }

      id = R.id.tv_translate_to;
      TextView tvTranslateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateTo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new ItemHistoryBinding((ConstraintLayout) rootView, btnSpeakTranslate, deleteIcon,
          imgFlagFrom, imgFlagTo, tvTranslateFrom, tvTranslateTo);
    }
    // id here is always the first missing view; getResourceName gives its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
