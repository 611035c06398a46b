/*
 * Binds the fragment_offline_translate layout to two typed fields: a back control and the
 * RecyclerView listing languages. The inflate overloads inflate without attaching, optionally add
 * the root to the parent themselves, and then call bind. bind fails with a NullPointerException
 * naming the first id it cannot find.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class FragmentOfflineTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so click handling works directly, but anything widget-specific needs a
   * cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final RecyclerView rvLanguages;

  private FragmentOfflineTranslateBinding(@NonNull LinearLayout rootView, @NonNull View btnBack, @NonNull RecyclerView rvLanguages) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvLanguages = rvLanguages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offline_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineTranslateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_languages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      // btn_back is checked first, so when both ids are missing the message names btn_back.
      if (rvLanguages == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentOfflineTranslateBinding((LinearLayout) rootView, btnBack, rvLanguages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
