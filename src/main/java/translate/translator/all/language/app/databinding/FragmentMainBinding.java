/*
 * Holds typed views of the fragment_main layout: a ConstraintLayout root and three required
 * children. inflate builds the views and passes the root to bind, which finds the children in
 * order and builds the holder, or throws if any is absent, so a holder always has all three.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnPrem;

  @NonNull
  public final View btnSettings;

  @NonNull
  public final RecyclerView rvMainMenu;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull View btnPrem, @NonNull View btnSettings, @NonNull RecyclerView rvMainMenu) {
    this.rootView = rootView;
    this.btnPrem = btnPrem;
    this.btnSettings = btnSettings;
    this.rvMainMenu = rvMainMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no LayoutParams from XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root stays this layout's root; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the missing child; if btn_settings
    // is absent, rv_main_menu is not searched.
    missingId: {
      id = R.id.btn_prem;
      View btnPrem = ViewBindings.findChildViewById(rootView, id);
      if (btnPrem == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      View btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.rv_main_menu;
      RecyclerView rvMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMenu == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentMainBinding((ConstraintLayout) rootView, btnPrem, btnSettings, rvMainMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
