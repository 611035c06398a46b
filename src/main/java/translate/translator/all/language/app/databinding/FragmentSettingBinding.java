/*
 * Binds the fragment_setting layout: twelve tappable rows, two labels and two switches under a
 * LinearLayout root. The inflate overloads inflate without attaching, optionally add the root to
 * the parent themselves, and then call bind. bind searches beneath the root for all sixteen ids in
 * a fixed order. If any is absent it throws a NullPointerException naming the first one and builds
 * nothing, so a bound instance always has every field set.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All the btn fields are typed as plain View, so any widget with that id fits. Listeners attach
   * directly; widget-specific calls need a cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnChangeLang;

  @NonNull
  public final View btnContactUs;

  @NonNull
  public final View btnDarkMode;

  @NonNull
  public final View btnGetOffer;

  @NonNull
  public final View btnMoreApps;

  @NonNull
  public final View btnOfflineTranslator;

  @NonNull
  public final View btnOverlayTranslate;

  @NonNull
  public final View btnPrivacy;

  @NonNull
  public final View btnRate;

  @NonNull
  public final View btnRestore;

  @NonNull
  public final View btnShareApp;

  /**
   * langName and modeTitle are separate labels, so they can be updated without touching the rows
   * they sit in.
   */
  @NonNull
  public final TextView langName;

  @NonNull
  public final TextView modeTitle;

  /**
   * nightNodeSwitch is the field's name as it stands; it is bound to the night_node_switch id.
   */
  @NonNull
  public final SwitchCompat nightNodeSwitch;

  /**
   * A SwitchCompat, so its checked state and change listener are reachable without a cast.
   */
  @NonNull
  public final SwitchCompat switchOverlayTranslate;

  /**
   * The constructor is private: instances come only from bind, which guarantees every argument is
   * non-null.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull View btnBack, @NonNull View btnChangeLang, @NonNull View btnContactUs, @NonNull View btnDarkMode, @NonNull View btnGetOffer, @NonNull View btnMoreApps, @NonNull View btnOfflineTranslator, @NonNull View btnOverlayTranslate, @NonNull View btnPrivacy, @NonNull View btnRate, @NonNull View btnRestore, @NonNull View btnShareApp, @NonNull TextView langName, @NonNull TextView modeTitle, @NonNull SwitchCompat nightNodeSwitch, @NonNull SwitchCompat switchOverlayTranslate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeLang = btnChangeLang;
    this.btnContactUs = btnContactUs;
    this.btnDarkMode = btnDarkMode;
    this.btnGetOffer = btnGetOffer;
    this.btnMoreApps = btnMoreApps;
    this.btnOfflineTranslator = btnOfflineTranslator;
    this.btnOverlayTranslate = btnOverlayTranslate;
    this.btnPrivacy = btnPrivacy;
    this.btnRate = btnRate;
    this.btnRestore = btnRestore;
    this.btnShareApp = btnShareApp;
    this.langName = langName;
    this.modeTitle = modeTitle;
    this.nightNodeSwitch = nightNodeSwitch;
    this.switchOverlayTranslate = switchOverlayTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException. Attaching by hand keeps the returned root as the LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btn_back down to switch_overlay_translate. For example, if both btn_rate
    // and lang_name are missing, the message names btn_rate. After it is restored, the next bind
    // names lang_name.
    missingId: {
      id = R.id.btn_back;
      // Each result is checked before the next lookup, so a failure stops the remaining searches.
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_lang;
      View btnChangeLang = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLang == null) {
        break missingId;
      }

      id = R.id.btn_contact_us;
      View btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btn_dark_mode;
      View btnDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDarkMode == null) {
        break missingId;
      }

      id = R.id.btn_get_offer;
      View btnGetOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnGetOffer == null) {
        break missingId;
      }

      id = R.id.btn_more_apps;
      View btnMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreApps == null) {
        break missingId;
      }

      id = R.id.btn_offline_translator;
      View btnOfflineTranslator = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineTranslator == null) {
        break missingId;
      }

      id = R.id.btn_overlay_translate;
      View btnOverlayTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayTranslate == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      View btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      View btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      View btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btn_share_app;
      View btnShareApp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareApp == null) {
        break missingId;
      }

      id = R.id.lang_name;
      TextView langName = ViewBindings.findChildViewById(rootView, id);
      if (langName == null) {
        break missingId;
      }

      id = R.id.mode_title;
      TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.night_node_switch;
      // The static type is SwitchCompat. If the view under this id is another class, the
      // assignment fails with a ClassCastException rather than a null result.
      SwitchCompat nightNodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nightNodeSwitch == null) {
        break missingId;
      }

      id = R.id.switch_overlay_translate;
      SwitchCompat switchOverlayTranslate = ViewBindings.findChildViewById(rootView, id);
      if (switchOverlayTranslate == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout. A different root type fails
      // here even though every child was found.
      return new FragmentSettingBinding((LinearLayout) rootView, btnBack, btnChangeLang, btnContactUs, btnDarkMode, btnGetOffer, btnMoreApps, btnOfflineTranslator, btnOverlayTranslate, btnPrivacy, btnRate, btnRestore, btnShareApp, langName, modeTitle, nightNodeSwitch, switchOverlayTranslate);
    }
    // Only the first missing id is named; later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
