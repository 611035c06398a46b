/*
 * Binds the fragment_conversation layout, a ConstraintLayout root with nine required children
 * including a FrameLayout and a LottieAnimationView. inflate builds the tree and passes its root
 * to bind, which searches for each child in a fixed order, stops at the first miss and throws with
 * that child's resource name. Only a fully found set reaches the private constructor, so every
 * field of a holder is usable without null checks.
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

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final View btnBack;

  @NonNull
  public final TextView btnFirstLang;

  @NonNull
  public final View btnPremium;

  @NonNull
  public final LottieAnimationView btnRotateLanguage;

  @NonNull
  public final TextView btnSecondLang;

  @NonNull
  public final TextView btnSpeakLeft;

  @NonNull
  public final TextView btnSpeakRight;

  @NonNull
  public final RecyclerView rv;

  /**
   * Takes views in bind's lookup order; callers cannot build a holder directly, only through bind
   * or inflate.
   */
  private FragmentConversationBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adHolderB, @NonNull View btnBack, @NonNull TextView btnFirstLang, @NonNull View btnPremium, @NonNull LottieAnimationView btnRotateLanguage, @NonNull TextView btnSecondLang, @NonNull TextView btnSpeakLeft, @NonNull TextView btnSpeakRight, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.btnBack = btnBack;
    this.btnFirstLang = btnFirstLang;
    this.btnPremium = btnPremium;
    this.btnRotateLanguage = btnRotateLanguage;
    this.btnSecondLang = btnSecondLang;
    this.btnSpeakLeft = btnSpeakLeft;
    this.btnSpeakRight = btnSpeakRight;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_width and layout_height from XML are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at this layout's root; passing true to the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    // With attachToParent true the parent must be non-null, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw, with id left on the child that
    // failed.
    missingId: {
      id = R.id.ad_holder_b;
      // Searches only the descendants of rootView, not rootView itself.
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_first_lang;
      TextView btnFirstLang = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstLang == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      View btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_rotate_language;
      // A view of another class with this id throws ClassCastException on assignment.
      LottieAnimationView btnRotateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLanguage == null) {
        break missingId;
      }

      id = R.id.btn_second_lang;
      TextView btnSecondLang = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondLang == null) {
        break missingId;
      }

      id = R.id.btn_speak_left;
      TextView btnSpeakLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakLeft == null) {
        break missingId;
      }

      id = R.id.btn_speak_right;
      TextView btnSpeakRight = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakRight == null) {
        break missingId;
      }

      // Looked up last, so it is checked only after the other eight are found; if the first is
      // missing, the message names ad_holder_b instead.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout holds only for a root of that class.
      return new FragmentConversationBinding((ConstraintLayout) rootView, adHolderB, btnBack, btnFirstLang, btnPremium, btnRotateLanguage, btnSecondLang, btnSpeakLeft, btnSpeakRight, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
