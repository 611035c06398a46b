/*
 * Binds the layout_notification_manager layout, whose root and all five bound children are
 * LinearLayouts. inflate builds the layout and passes its root to bind, and bind can also be
 * called directly on an inflated tree. bind resolves the camera, chat, scan, translate and voice
 * ids in that order. It throws a NullPointerException naming the first one missing; otherwise it
 * wraps the root and the five containers in a new binding.
 */
package translate.translator.all.language.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import translate.translator.all.language.app.R;

public final class LayoutNotificationManagerBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to LinearLayout, so a root of another class
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificationCamera;

  @NonNull
  public final LinearLayout notificationChat;

  @NonNull
  public final LinearLayout notificationScan;

  @NonNull
  public final LinearLayout notificationTranslate;

  @NonNull
  public final LinearLayout notificationVoice;

  /**
   * Private constructor; only bind creates instances, after every lookup has succeeded.
   */
  private LayoutNotificationManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationCamera, @NonNull LinearLayout notificationChat,
      @NonNull LinearLayout notificationScan, @NonNull LinearLayout notificationTranslate,
      @NonNull LinearLayout notificationVoice) {
    this.rootView = rootView;
    this.notificationCamera = notificationCamera;
    this.notificationChat = notificationChat;
    this.notificationScan = notificationScan;
    this.notificationTranslate = notificationTranslate;
    this.notificationVoice = notificationVoice;
  }

  /**
   * Typed as LinearLayout rather than View, so callers get the root's layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false takes its layout parameters but returns this layout's
    // root; addView below attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.layout_notification_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first null result breaks out here with id still holding that view's constant. For
    // example, a missing notification_scan stops the search before translate and voice are looked
    // up.
    missingId: {
      id = R.id.notification_camera;
      LinearLayout notificationCamera = ViewBindings.findChildViewById(rootView, id);
      if (notificationCamera == null) {
        break missingId;
      }

      id = R.id.notification_chat;
      LinearLayout notificationChat = ViewBindings.findChildViewById(rootView, id);
      if (notificationChat == null) {
        break missingId;
      }

      id = R.id.notification_scan;
      LinearLayout notificationScan = ViewBindings.findChildViewById(rootView, id);
      if (notificationScan == null) {
        break missingId;
      }

      id = R.id.notification_translate;
      LinearLayout notificationTranslate = ViewBindings.findChildViewById(rootView, id);
      if (notificationTranslate == null) {
        break missingId;
      }

      id = R.id.notification_voice;
      LinearLayout notificationVoice = ViewBindings.findChildViewById(rootView, id);
      if (notificationVoice == null) {
        break missingId;
      }

      // Only reached once all five containers are found. The cast requires the layout root to be a
      // LinearLayout.
      return new LayoutNotificationManagerBinding((LinearLayout) rootView, notificationCamera,
          notificationChat, notificationScan, notificationTranslate, notificationVoice);
    }
    // getResourceName converts the failing numeric id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
