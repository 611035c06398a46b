/*
 * Holds typed references to the views of the fragment_translation layout, so callers reach them
 * through fields instead of repeated id lookups. Callers go through inflate or bind, never the
 * private constructor. inflate turns the layout resource into a view tree and hands its root to
 * bind. bind finds each required view by id beneath that root and fails fast with the first id it
 * cannot find. Only when all 29 lookups succeed is an instance built, so every public field is
 * non-null and stays fixed for the life of the binding.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;
import translate.translator.all.language.app.ui.view.translatemode.TranslateModeView;

public final class FragmentTranslationBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and exposed only through getRoot, which the
   * ViewBinding contract uses to hand the whole tree to whoever displays it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBox2;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnFirstLang;

  @NonNull
  public final ImageButton btnHistory;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  @NonNull
  public final LottieAnimationView btnRotateLanguage;

  @NonNull
  public final TextView btnSecondLang;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final AppCompatButton btnTranslate;

  @NonNull
  public final TextView bufferButton;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * A TextView here, while the history item layout binds a view with the same id as an ImageView.
   * Each binding class types the field by its own layout, so the two fields are not
   * interchangeable.
   */
  @NonNull
  public final TextView deleteIcon;

  /**
   * The only editable text field in this binding. etOutput below is a plain TextView, so it shows
   * text but by default takes no keyboard input.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView etOutput;

  @NonNull
  public final CircleImageView flagImgInput;

  @NonNull
  public final CircleImageView flagImgOutput;

  /**
   * The three Guidelines only position other views and draw nothing. They are still required like
   * any other view, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Typed as carbon.widget.ConstraintLayout, not as a linear layout. Code that casts or configures
   * it must use that class.
   */
  @NonNull
  public final carbon.widget.ConstraintLayout linearLayout3;

  @NonNull
  public final carbon.widget.LinearLayout linearLayout4;

  /**
   * A FrameLayout container that bind requires to exist. Nothing in this class puts any child into
   * it.
   */
  @NonNull
  public final FrameLayout nativeAd;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is carbon.widget.RelativeLayout, per the import, not android.widget.RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * A TextView, not an image view, so icon content has to be set as text or compound drawables.
   */
  @NonNull
  public final TextView shareIcon;

  @NonNull
  public final ImageView speechIcon;

  @NonNull
  public final SwitchCompat switchAutoSpeak;

  @NonNull
  public final SwitchCompat switchOfflineTranslate;

  @NonNull
  public final TranslateModeView translateModeButtons;

  /**
   * Private, so every instance comes from bind, which passes only non-null views. Arguments follow
   * the field order, and each reference is stored as given.
   */
  private FragmentTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBox2, @NonNull ImageView btnBack, @NonNull TextView btnFirstLang,
      @NonNull ImageButton btnHistory, @NonNull PremiumToolbarButton btnPremium,
      @NonNull LottieAnimationView btnRotateLanguage, @NonNull TextView btnSecondLang,
      @NonNull ImageView btnSpeaker, @NonNull AppCompatButton btnTranslate,
      @NonNull TextView bufferButton, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextView deleteIcon, @NonNull EditText etInput, @NonNull TextView etOutput,
      @NonNull CircleImageView flagImgInput, @NonNull CircleImageView flagImgOutput,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull carbon.widget.ConstraintLayout linearLayout3,
      @NonNull carbon.widget.LinearLayout linearLayout4, @NonNull FrameLayout nativeAd,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeLayout2,
      @NonNull TextView shareIcon, @NonNull ImageView speechIcon,
      @NonNull SwitchCompat switchAutoSpeak, @NonNull SwitchCompat switchOfflineTranslate,
      @NonNull TranslateModeView translateModeButtons) {
    this.rootView = rootView;
    this.bottomBox2 = bottomBox2;
    this.btnBack = btnBack;
    this.btnFirstLang = btnFirstLang;
    this.btnHistory = btnHistory;
    this.btnPremium = btnPremium;
    this.btnRotateLanguage = btnRotateLanguage;
    this.btnSecondLang = btnSecondLang;
    this.btnSpeaker = btnSpeaker;
    this.btnTranslate = btnTranslate;
    this.bufferButton = bufferButton;
    this.constraintLayout2 = constraintLayout2;
    this.deleteIcon = deleteIcon;
    this.etInput = etInput;
    this.etOutput = etOutput;
    this.flagImgInput = flagImgInput;
    this.flagImgOutput = flagImgOutput;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.nativeAd = nativeAd;
    this.progressBar = progressBar;
    this.relativeLayout2 = relativeLayout2;
    this.shareIcon = shareIcon;
    this.speechIcon = speechIcon;
    this.switchAutoSpeak = switchAutoSpeak;
    this.switchOfflineTranslate = switchOfflineTranslate;
    this.translateModeButtons = translateModeButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the XML root that need a parent to resolve
   * are not applied. Use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout root itself rather than the
    // parent. parent, when non-null, is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_translation, parent, false);
    // Attaches by hand after inflation. A null parent with attachToParent true throws
    // NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the id lookups, so inflate fails exactly as bind does when the layout lacks a
    // required view.
    return bind(root);
  }

  @NonNull
  public static FragmentTranslationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. Example: if bottom_box2 and
      // btn_back are found but btn_first_lang is not, id still holds R.id.btn_first_lang when the
      // break fires, and no later view is searched.
      id = R.id.bottom_box2;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the declared type, so a view with the right id but a different class throws
      // ClassCastException instead of reaching the null check.
      LinearLayout bottomBox2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox2 == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_first_lang;
      TextView btnFirstLang = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstLang == null) {
        break missingId;
      }

      id = R.id.btn_history;
      ImageButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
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

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      AppCompatButton btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.bufferButton;
      TextView bufferButton = ViewBindings.findChildViewById(rootView, id);
      if (bufferButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      TextView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etOutput;
      TextView etOutput = ViewBindings.findChildViewById(rootView, id);
      if (etOutput == null) {
        break missingId;
      }

      id = R.id.flag_img_input;
      CircleImageView flagImgInput = ViewBindings.findChildViewById(rootView, id);
      if (flagImgInput == null) {
        break missingId;
      }

      id = R.id.flag_img_output;
      CircleImageView flagImgOutput = ViewBindings.findChildViewById(rootView, id);
      if (flagImgOutput == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      carbon.widget.ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      carbon.widget.LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      FrameLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      TextView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.speechIcon;
      ImageView speechIcon = ViewBindings.findChildViewById(rootView, id);
      if (speechIcon == null) {
        break missingId;
      }

      id = R.id.switch_auto_speak;
      SwitchCompat switchAutoSpeak = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoSpeak == null) {
        break missingId;
      }

      id = R.id.switch_offline_translate;
      SwitchCompat switchOfflineTranslate = ViewBindings.findChildViewById(rootView, id);
      if (switchOfflineTranslate == null) {
        break missingId;
      }

      id = R.id.translateModeButtons;
      TranslateModeView translateModeButtons = ViewBindings.findChildViewById(rootView, id);
      if (translateModeButtons == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout, otherwise ClassCastException is thrown here.
      return new FragmentTranslationBinding((ConstraintLayout) rootView, bottomBox2, btnBack,
          btnFirstLang, btnHistory, btnPremium, btnRotateLanguage, btnSecondLang, btnSpeaker,
          btnTranslate, bufferButton, constraintLayout2, deleteIcon, etInput, etOutput,
          flagImgInput, flagImgOutput, guideline, guideline2, guideline3, linearLayout3,
          linearLayout4, nativeAd, progressBar, relativeLayout2, shareIcon, speechIcon,
          switchAutoSpeak, switchOfflineTranslate, translateModeButtons);
    }
    // Reached only through a break, so id holds the first missing view. getResourceName turns it
    // into a readable package:id/entry string, for example ending in id/etInput.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message, so the log names the exact layout entry that
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
