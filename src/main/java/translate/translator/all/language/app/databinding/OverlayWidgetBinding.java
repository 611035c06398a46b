/*
 * Binds the overlay_widget layout: a ConstraintLayout root and twenty-two child views found by id.
 * These include eight image buttons, two text views under the language ids, a Lottie animation
 * view, an input field, an output text view, two flag images, nested layouts, a progress bar and a
 * plain view. Both inflate overloads end in bind, which resolves the ids in field order and stops
 * at the first absent one with a NullPointerException that names it. Fields are final and set once
 * by the private constructor, so a binding refers to the views of the one tree it was bound to.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;

public final class OverlayWidgetBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which narrows ViewBinding's View result to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseWidget;

  @NonNull
  public final ImageButton btnCollapseWidget;

  @NonNull
  public final ImageButton btnCopyTranslatedText;

  @NonNull
  public final ImageButton btnFullscreenWidget;

  /**
   * Typed as TextView, not a button class, so only TextView methods are available;
   * btnLanguageTranslateTo below has the same type.
   */
  @NonNull
  public final TextView btnLanguageTranslateFrom;

  @NonNull
  public final TextView btnLanguageTranslateTo;

  /**
   * A LottieAnimationView rather than an ImageButton, so callers drive it through the Lottie
   * animation API.
   */
  @NonNull
  public final LottieAnimationView btnRotateLanguage;

  @NonNull
  public final ImageButton btnShareTranslatedText;

  @NonNull
  public final ImageButton btnTranslate;

  @NonNull
  public final ImageButton btnVoiceInput;

  @NonNull
  public final ImageButton btnVoiceTranslatedText;

  @NonNull
  public final ConstraintLayout collapseContainer;

  /**
   * The only EditText among the bound views.
   */
  @NonNull
  public final AppCompatEditText etInput;

  /**
   * A plain TextView, while etInput above is an AppCompatEditText.
   */
  @NonNull
  public final TextView etOutput;

  /**
   * A plain ImageView, not an ImageButton like the btn fields.
   */
  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final CircleImageView imgFlagFrom;

  @NonNull
  public final CircleImageView imgFlagTo;

  @NonNull
  public final ConstraintLayout inputLayout1;

  @NonNull
  public final ConstraintLayout inputLayout2;

  /**
   * This is carbon.widget.LinearLayout, not android.widget.LinearLayout; a platform LinearLayout
   * under this id fails the cast in bind.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as plain View, so any view class under R.id.view2 satisfies bind.
   */
  @NonNull
  public final View view2;

  /**
   * Parameters follow the lookup order in bind; being private, the constructor only receives views
   * that bind has found non-null.
   */
  private OverlayWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseWidget, @NonNull ImageButton btnCollapseWidget,
      @NonNull ImageButton btnCopyTranslatedText, @NonNull ImageButton btnFullscreenWidget,
      @NonNull TextView btnLanguageTranslateFrom, @NonNull TextView btnLanguageTranslateTo,
      @NonNull LottieAnimationView btnRotateLanguage,
      @NonNull ImageButton btnShareTranslatedText, @NonNull ImageButton btnTranslate,
      @NonNull ImageButton btnVoiceInput, @NonNull ImageButton btnVoiceTranslatedText,
      @NonNull ConstraintLayout collapseContainer, @NonNull AppCompatEditText etInput,
      @NonNull TextView etOutput, @NonNull ImageView expandButton,
      @NonNull CircleImageView imgFlagFrom, @NonNull CircleImageView imgFlagTo,
      @NonNull ConstraintLayout inputLayout1, @NonNull ConstraintLayout inputLayout2,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar progressBar, @NonNull View view2) {
    this.rootView = rootView;
    this.btnCloseWidget = btnCloseWidget;
    this.btnCollapseWidget = btnCollapseWidget;
    this.btnCopyTranslatedText = btnCopyTranslatedText;
    this.btnFullscreenWidget = btnFullscreenWidget;
    this.btnLanguageTranslateFrom = btnLanguageTranslateFrom;
    this.btnLanguageTranslateTo = btnLanguageTranslateTo;
    this.btnRotateLanguage = btnRotateLanguage;
    this.btnShareTranslatedText = btnShareTranslatedText;
    this.btnTranslate = btnTranslate;
    this.btnVoiceInput = btnVoiceInput;
    this.btnVoiceTranslatedText = btnVoiceTranslatedText;
    this.collapseContainer = collapseContainer;
    this.etInput = etInput;
    this.etOutput = etOutput;
    this.expandButton = expandButton;
    this.imgFlagFrom = imgFlagFrom;
    this.imgFlagTo = imgFlagTo;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.linearLayout4 = linearLayout4;
    this.progressBar = progressBar;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root element's layout_ attributes produce no layout params until the
   * view is added somewhere.
   */
  @NonNull
  public static OverlayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets LayoutInflater build layout params for it.
    // Adding happens below and only when asked, so parent may be null unless attachToParent is
    // true; in that case addView would throw NullPointerException.
    View root = inflater.inflate(R.layout.overlay_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_close_widget;
      // findChildViewById is generic, so the cast to ImageButton happens at this assignment: a
      // view of an unrelated class under this id throws ClassCastException rather than taking the
      // missing-id path.
      ImageButton btnCloseWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWidget == null) {
        break missingId;
      }

      id = R.id.btn_collapse_widget;
      ImageButton btnCollapseWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseWidget == null) {
        break missingId;
      }

      id = R.id.btn_copy_translated_text;
      ImageButton btnCopyTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTranslatedText == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen_widget;
      ImageButton btnFullscreenWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreenWidget == null) {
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

      id = R.id.btn_rotate_language;
      // The same assignment check applies here: the view under btn_rotate_language must be a
      // LottieAnimationView.
      LottieAnimationView btnRotateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLanguage == null) {
        break missingId;
      }

      id = R.id.btn_share_translated_text;
      ImageButton btnShareTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (btnShareTranslatedText == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      ImageButton btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.btn_voice_input;
      ImageButton btnVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceInput == null) {
        break missingId;
      }

      id = R.id.btn_voice_translated_text;
      ImageButton btnVoiceTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceTranslatedText == null) {
        break missingId;
      }

      // If collapseContainer and etInput were both absent, only collapseContainer is reported,
      // since the block is left at the first null and later ids are never searched.
      id = R.id.collapseContainer;
      ConstraintLayout collapseContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapseContainer == null) {
        break missingId;
      }

      id = R.id.etInput;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etOutput;
      TextView etOutput = ViewBindings.findChildViewById(rootView, id);
      if (etOutput == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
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

      id = R.id.input_layout_1;
      ConstraintLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.input_layout_2;
      ConstraintLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor below means all twenty-two ids resolved to views
      // of the declared types.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout shows up only after every
      // child lookup succeeded, as ClassCastException.
      return new OverlayWidgetBinding((ConstraintLayout) rootView, btnCloseWidget, btnCollapseWidget,
          btnCopyTranslatedText, btnFullscreenWidget, btnLanguageTranslateFrom,
          btnLanguageTranslateTo, btnRotateLanguage, btnShareTranslatedText, btnTranslate,
          btnVoiceInput, btnVoiceTranslatedText, collapseContainer, etInput, etOutput, expandButton,
          imgFlagFrom, imgFlagTo, inputLayout1, inputLayout2, linearLayout4, progressBar, view2);
    }
    // id holds the failed step's value, so a missing expandButton gives a name ending in
    // ":id/expandButton"; an id that Resources cannot resolve throws Resources.NotFoundException
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
