/*
 * Binds the fragment_phrase_book layout: an ad container, back and premium controls, two language
 * labels with a rotating swap animation between them, and the list. The inflate overloads inflate
 * without attaching, optionally add the root to the given parent, and then call bind. bind looks
 * up all seven children in a fixed order and throws a NullPointerException naming the first absent
 * id. The fields are final and set once in the private constructor, so an instance always holds
 * all seven views.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentPhraseBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container for an ad view; it is found by id only, so nothing is placed in it here.
   */
  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnFirstLang;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  /**
   * A Lottie view is bound here where a button might be expected; animation playback is up to the
   * caller.
   */
  @NonNull
  public final LottieAnimationView btnRotateLanguage;

  @NonNull
  public final TextView btnSecondLang;

  @NonNull
  public final RecyclerView rv;

  private FragmentPhraseBookBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adHolderB, @NonNull TextView btnBack, @NonNull TextView btnFirstLang, @NonNull PremiumToolbarButton btnPremium, @NonNull LottieAnimationView btnRotateLanguage, @NonNull TextView btnSecondLang, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.btnBack = btnBack;
    this.btnFirstLang = btnFirstLang;
    this.btnPremium = btnPremium;
    this.btnRotateLanguage = btnRotateLanguage;
    this.btnSecondLang = btnSecondLang;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhraseBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhraseBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phrase_book, parent, false);
    // Attaching is done by hand, after inflation that passes parent only for layout params. A true
    // flag with a null parent therefore throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhraseBookBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ad_holder_b, btn_back, btn_first_lang, btn_premium,
    // btn_rotate_language, btn_second_lang, rv. For example, if both btn_premium and rv are
    // absent, the error names btn_premium.
    missingId: {
      id = R.id.ad_holder_b;
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_first_lang;
      TextView btnFirstLang = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstLang == null) {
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

      id = R.id.btn_second_lang;
      TextView btnSecondLang = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondLang == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires a ConstraintLayout at the top
      // of the layout.
      return new FragmentPhraseBookBinding((ConstraintLayout) rootView, adHolderB, btnBack, btnFirstLang, btnPremium, btnRotateLanguage, btnSecondLang, rv);
    }
    // id still holds the id that failed, because each break happens right after that id is
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
