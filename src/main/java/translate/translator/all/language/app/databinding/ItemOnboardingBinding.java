/*
 * Binds the item_onboarding layout: a ConstraintLayout root holding a Lottie animation view, two
 * images and three text views. Instances come from inflate, which inflates and then binds, or
 * straight from bind on an already inflated root. bind checks the six children in declaration
 * order and throws a NullPointerException naming the first absent id, so every returned binding
 * has all six references set.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import translate.translator.all.language.app.R;

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView from the Lottie library. The view behind this id must be of that
   * class, or the assignment in bind fails at run time with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final ImageView mainImg;

  @NonNull
  public final ImageView progressImg;

  @NonNull
  public final TextView textBtnNext;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so the only way in is bind, which has already null-checked every argument.
   */
  private ItemOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnim, @NonNull ImageView mainImg,
      @NonNull ImageView progressImg, @NonNull TextView textBtnNext,
      @NonNull TextView textDescription, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.lottieAnim = lottieAnim;
    this.mainImg = mainImg;
    this.progressImg = progressImg;
    this.textBtnNext = textBtnNext;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can still supply layout parameters; the root is added
    // to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The resource ids are snake_case while the fields are camelCase, so it is these R.id
      // constants, not the field names, that tie each field to the layout.
      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.main_img;
      ImageView mainImg = ViewBindings.findChildViewById(rootView, id);
      if (mainImg == null) {
        break missingId;
      }

      id = R.id.progress_img;
      ImageView progressImg = ViewBindings.findChildViewById(rootView, id);
      if (progressImg == null) {
        break missingId;
      }

      // A missing view at any step leaves id set to that step's constant, which the code after the
      // block turns into a name.
      id = R.id.text_btn_next;
      TextView textBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (textBtnNext == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null views. A root that is not a
      // ConstraintLayout fails at this cast.
      return new ItemOnboardingBinding((ConstraintLayout) rootView, lottieAnim, mainImg, progressImg,
          textBtnNext, textDescription, textTitle);
    }
    // getResourceName gives the full resource name, so the error reads as the layout id rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
