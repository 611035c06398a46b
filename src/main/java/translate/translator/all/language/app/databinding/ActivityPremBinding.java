/*
 * Holds direct references to the views of the activity_prem layout, so callers can reach them
 * without repeated lookups. Callers get an instance in one of two ways: from inflate, which builds
 * the layout and hands its root to bind, or from bind on a view tree that already exists. bind
 * resolves all fifteen child views by id in a fixed order. It fails with a NullPointerException
 * naming the first id it cannot find, so a returned binding always has every field set. The
 * references are final and do not change for the life of the object.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class ActivityPremBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the view it receives to ConstraintLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyPremTextView;

  @NonNull
  public final ImageView byPrem;

  @NonNull
  public final ImageView firstPremImageView;

  @NonNull
  public final TextView firstPremTextView;

  @NonNull
  public final ImageView mainPremImageView;

  @NonNull
  public final TextView payOnceTextView;

  @NonNull
  public final TextView payText;

  @NonNull
  public final ImageView premBack;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast of their own.
   */
  @NonNull
  public final View premView;

  @NonNull
  public final TextView purchasesTextView;

  @NonNull
  public final ImageView secondPremImage;

  @NonNull
  public final TextView secondPremTextView;

  @NonNull
  public final TextView subscriptionTextView;

  @NonNull
  public final ImageView thirdPremImage;

  @NonNull
  public final TextView thirdPremTextView;

  /**
   * Private, so an instance can only come from bind, which passes in views it has already checked
   * for null.
   */
  private ActivityPremBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyPremTextView,
      @NonNull ImageView byPrem, @NonNull ImageView firstPremImageView,
      @NonNull TextView firstPremTextView, @NonNull ImageView mainPremImageView,
      @NonNull TextView payOnceTextView, @NonNull TextView payText, @NonNull ImageView premBack,
      @NonNull View premView, @NonNull TextView purchasesTextView, @NonNull ImageView secondPremImage,
      @NonNull TextView secondPremTextView, @NonNull TextView subscriptionTextView,
      @NonNull ImageView thirdPremImage, @NonNull TextView thirdPremTextView) {
    this.rootView = rootView;
    this.buyPremTextView = buyPremTextView;
    this.byPrem = byPrem;
    this.firstPremImageView = firstPremImageView;
    this.firstPremTextView = firstPremTextView;
    this.mainPremImageView = mainPremImageView;
    this.payOnceTextView = payOnceTextView;
    this.payText = payText;
    this.premBack = premBack;
    this.premView = premView;
    this.purchasesTextView = purchasesTextView;
    this.secondPremImage = secondPremImage;
    this.secondPremTextView = secondPremTextView;
    this.subscriptionTextView = subscriptionTextView;
    this.thirdPremImage = thirdPremImage;
    this.thirdPremTextView = thirdPremTextView;
  }

  /**
   * Returns the very view that was handed to bind, typed as the layout's root class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent and is not attached anywhere.
   */
  @NonNull
  public static ActivityPremBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while still returning
    // the layout's own root rather than parent. The view is then added by hand only when
    // attachToParent is true, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already inside parent before bind runs, so a
    // missing view throws after the attach has happened.
    return bind(root);
  }

  /**
   * Looks up each child in field order. For example, if byPrem is absent, id still holds
   * R.id.byPrem when the break leaves the block, so the message names that id and no later view is
   * looked up.
   */
  @NonNull
  public static ActivityPremBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block. Only the return at its end avoids the
    // throw below.
    missingId: {
      id = R.id.buyPremTextView;
      TextView buyPremTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyPremTextView == null) {
        break missingId;
      }

      id = R.id.byPrem;
      ImageView byPrem = ViewBindings.findChildViewById(rootView, id);
      if (byPrem == null) {
        break missingId;
      }

      id = R.id.firstPremImageView;
      ImageView firstPremImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstPremImageView == null) {
        break missingId;
      }

      id = R.id.firstPremTextView;
      TextView firstPremTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstPremTextView == null) {
        break missingId;
      }

      id = R.id.mainPremImageView;
      ImageView mainPremImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainPremImageView == null) {
        break missingId;
      }

      id = R.id.payOnceTextView;
      TextView payOnceTextView = ViewBindings.findChildViewById(rootView, id);
      if (payOnceTextView == null) {
        break missingId;
      }

      id = R.id.payText;
      TextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.premBack;
      ImageView premBack = ViewBindings.findChildViewById(rootView, id);
      if (premBack == null) {
        break missingId;
      }

      id = R.id.premView;
      View premView = ViewBindings.findChildViewById(rootView, id);
      if (premView == null) {
        break missingId;
      }

      id = R.id.purchasesTextView;
      TextView purchasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchasesTextView == null) {
        break missingId;
      }

      id = R.id.secondPremImage;
      ImageView secondPremImage = ViewBindings.findChildViewById(rootView, id);
      if (secondPremImage == null) {
        break missingId;
      }

      id = R.id.secondPremTextView;
      TextView secondPremTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondPremTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionTextView;
      TextView subscriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTextView == null) {
        break missingId;
      }

      id = R.id.thirdPremImage;
      ImageView thirdPremImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdPremImage == null) {
        break missingId;
      }

      id = R.id.thirdPremTextView;
      TextView thirdPremTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPremTextView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast still fails if the layout root is
      // not a ConstraintLayout.
      return new ActivityPremBinding((ConstraintLayout) rootView, buyPremTextView, byPrem,
          firstPremImageView, firstPremTextView, mainPremImageView, payOnceTextView, payText,
          premBack, premView, purchasesTextView, secondPremImage, secondPremTextView,
          subscriptionTextView, thirdPremImage, thirdPremTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
