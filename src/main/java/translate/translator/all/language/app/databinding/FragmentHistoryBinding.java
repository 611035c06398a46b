/*
 * Gives typed access to the fragment_history layout and five required children, one of them the
 * app's own PremiumToolbarButton class. bind is the only way to a holder: it finds each child in
 * turn, throws on the first absent one, and otherwise passes them all to the private constructor;
 * inflate just creates the views and calls bind.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  @NonNull
  public final TextView btnTranslateNow;

  @NonNull
  public final RecyclerView rvHistorylist;

  @NonNull
  public final TextView txtEmpty;

  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack, @NonNull PremiumToolbarButton btnPremium, @NonNull TextView btnTranslateNow, @NonNull RecyclerView rvHistorylist, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.btnTranslateNow = btnTranslateNow;
    this.rvHistorylist = rvHistorylist;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams but the inflater never attaches; that is left to the next
    // step so bind gets this layout's root.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id then searches; a break exits with id on the failed child, so an absent
    // btn_translate_now leaves id as R.id.btn_translate_now and skips the last two.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      // Typed as PremiumToolbarButton; a view of another class with this id throws
      // ClassCastException on assignment.
      PremiumToolbarButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_translate_now;
      TextView btnTranslateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslateNow == null) {
        break missingId;
      }

      id = R.id.rv_historylist;
      RecyclerView rvHistorylist = ViewBindings.findChildViewById(rootView, id);
      if (rvHistorylist == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, btnBack, btnPremium, btnTranslateNow, rvHistorylist, txtEmpty);
    }
    // Runs only after a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
