/*
 * Binds the item_offline_language row layout. inflate builds the view tree and passes its root to
 * bind. bind finds four views by id beneath the root and returns a binding only when all four
 * exist, so every field is non-null. The flag image, status image, progress bar and name text are
 * fixed for the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;

public final class ItemOfflineLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imgFlag;

  @NonNull
  public final ImageView imgLanguageStatus;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvLanguageName;

  /**
   * Private; reachable only through bind, after every lookup succeeded.
   */
  private ItemOfflineLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imgFlag, @NonNull ImageView imgLanguageStatus,
      @NonNull ProgressBar progressDownload, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.imgFlag = imgFlag;
    this.imgLanguageStatus = imgLanguageStatus;
    this.progressDownload = progressDownload;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout parameters that need one are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is the row root, not the parent. Attaching, if asked
    // for, happens just below.
    View root = inflater.inflate(R.layout.item_offline_language, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineLanguageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first missing view. If img_flag and img_language_status exist but
      // progress_download does not, id is left at R.id.progress_download and tv_language_name is
      // not searched.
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

      id = R.id.progress_download;
      // A view with this id but a class other than ProgressBar throws ClassCastException here
      // rather than breaking out.
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires a ConstraintLayout root.
      return new ItemOfflineLanguageBinding((ConstraintLayout) rootView, imgFlag, imgLanguageStatus,
          progressDownload, tvLanguageName);
    }
    // Names the first missing id in package:id/entry form so the failure points to the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
