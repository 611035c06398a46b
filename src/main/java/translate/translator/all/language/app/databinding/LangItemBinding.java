/*
 * Binds the lang_item layout to typed fields: a ConstraintLayout root plus three image views, a
 * progress bar and a text view. Both inflate overloads end in bind, so every instance passes the
 * same id lookup. A layout missing any of the five ids fails at once with a NullPointerException
 * instead of yielding a half-filled binding.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;

public final class LangItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imgFlag;

  @NonNull
  public final ImageView imgLanguageStatus;

  @NonNull
  public final AppCompatImageView langCheck;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvLanguageName;

  /**
   * Private, so the only way in is bind, after each child has been found non-null.
   */
  private LangItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView imgFlag,
      @NonNull ImageView imgLanguageStatus, @NonNull AppCompatImageView langCheck,
      @NonNull ProgressBar progressDownload, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.imgFlag = imgFlag;
    this.imgLanguageStatus = imgLanguageStatus;
    this.langCheck = langCheck;
    this.progressDownload = progressDownload;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element are not turned into layout params
   * until the view is added somewhere.
   */
  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so LayoutInflater still takes layout params from parent while adding
    // is done separately; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.lang_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.img_flag;
      CircleImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.img_language_status;
      ImageView imgLanguageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgLanguageStatus == null) {
        break missingId;
      }

      id = R.id.langCheck;
      AppCompatImageView langCheck = ViewBindings.findChildViewById(rootView, id);
      if (langCheck == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException, even
      // after all five lookups succeeded.
      return new LangItemBinding((ConstraintLayout) rootView, imgFlag, imgLanguageStatus, langCheck,
          progressDownload, tvLanguageName);
    }
    // If the status image is absent, id still holds R.id.img_language_status and the message ends
    // with its full resource name, "<package>:id/img_language_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
