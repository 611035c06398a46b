/*
 * Gives typed access to the views of the fragment_object_detection layout, so callers do not look
 * them up by hand. Both inflate overloads create the view tree and then pass its root to bind. A
 * caller that already holds an inflated root can call bind directly. bind finds each required
 * child by id in a fixed order and builds the object only when every one is present. The root is
 * kept private and is handed out by getRoot as a CoordinatorLayout.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

import translate.translator.all.language.app.R;

public final class FragmentObjectDetectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnLanguageTranslateFrom;

  @NonNull
  public final TextView btnLanguageTranslateTo;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  @NonNull
  public final LottieAnimationView btnRotateLanguage;

  private FragmentObjectDetectionBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnLanguageTranslateFrom, @NonNull TextView btnLanguageTranslateTo, @NonNull PremiumToolbarButton btnPremium, @NonNull LottieAnimationView btnRotateLanguage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLanguageTranslateFrom = btnLanguageTranslateFrom;
    this.btnLanguageTranslateTo = btnLanguageTranslateTo;
    this.btnPremium = btnPremium;
    this.btnRotateLanguage = btnRotateLanguage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObjectDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObjectDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false for attaching, even when the caller asks to attach. Adding the view
    // on the next line keeps the returned root as the layout's own root; inflate would return the
    // parent instead if it attached itself.
    View root = inflater.inflate(R.layout.fragment_object_detection, parent, false);
    if (attachToParent) {
      // A caller that asks to attach must pass a parent; with a null parent this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObjectDetectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block, leaving id set to the one that was not
    // found, so the message below can name it.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_language_translate_from;
      TextView btnLanguageTranslateFrom = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageTranslateFrom == null) {
        break missingId;
      }

      id = R.id.btn_language_translate_to;
      TextView btnLanguageTranslateTo = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageTranslateTo == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      PremiumToolbarButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_rotate_language;
      LottieAnimationView btnRotateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLanguage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a CoordinatorLayout; any other type fails
      // here with a ClassCastException.
      return new FragmentObjectDetectionBinding((CoordinatorLayout) rootView, btnBack, btnLanguageTranslateFrom, btnLanguageTranslateTo, btnPremium, btnRotateLanguage);
    }
    // getResourceName turns the int id into its readable resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
