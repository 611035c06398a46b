/*
 * Binds the fragment_phrases layout, which shows a single item's image and title above a
 * RecyclerView, along with an ad container and back and premium controls. Callers inflate through
 * either overload, which adds the root to a parent only when asked, or pass an existing root to
 * bind. bind builds the object only if all six children are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.view.PremiumToolbarButton;

public final class FragmentPhrasesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final PremiumToolbarButton btnPremium;

  /**
   * itemImage and itemTitle are children of the fragment's own layout, not rows of rv.
   */
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RecyclerView rv;

  private FragmentPhrasesBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adHolderB, @NonNull TextView btnBack, @NonNull PremiumToolbarButton btnPremium, @NonNull ImageView itemImage, @NonNull TextView itemTitle, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhrasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller adds getRoot to its container, or returns it from
    // onCreateView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhrasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phrases, parent, false);
    if (attachToParent) {
      // Adding is done here so that inflate itself returns the layout root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhrasesBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ad_holder_b, btn_back, btn_premium, item_image, item_title, rv. Only the
    // first failure is reported, so fixing it can surface the next.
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

      id = R.id.btn_premium;
      PremiumToolbarButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with a ClassCastException if the layout's top view is
      // another type.
      return new FragmentPhrasesBinding((ConstraintLayout) rootView, adHolderB, btnBack, btnPremium, itemImage, itemTitle, rv);
    }
    // The resource name gives a readable id in the message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
