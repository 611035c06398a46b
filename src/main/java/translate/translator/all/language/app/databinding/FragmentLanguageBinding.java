/*
 * Connects the fragment_language layout to a holder with a ConstraintLayout root, a SearchView and
 * two RecyclerViews among six required children. inflate produces the view tree and bind resolves
 * each child once, in the order the constructor takes them, so later code reads fields instead of
 * calling findViewById. A missing child stops construction with an exception naming it.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View borderBox;

  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnPremium;

  @NonNull
  public final SearchView etSearch;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvTop;

  private FragmentLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull View borderBox, @NonNull View btnBack, @NonNull View btnPremium, @NonNull SearchView etSearch, @NonNull RecyclerView rvBottom, @NonNull RecyclerView rvTop) {
    this.rootView = rootView;
    this.borderBox = borderBox;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.etSearch = etSearch;
    this.rvBottom = rvBottom;
    this.rvTop = rvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attaching; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so root is this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    // true needs a non-null parent; null throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor; id then names the first child not found, so a layout
    // lacking both rv_bottom and rv_top reports rv_bottom.
    missingId: {
      id = R.id.border_box;
      View borderBox = ViewBindings.findChildViewById(rootView, id);
      if (borderBox == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      View btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.et_search;
      // Must be the androidx.appcompat SearchView; a platform android.widget.SearchView with this
      // id throws ClassCastException.
      SearchView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_bottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout; another root class throws ClassCastException.
      return new FragmentLanguageBinding((ConstraintLayout) rootView, borderBox, btnBack, btnPremium, etSearch, rvBottom, rvTop);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
