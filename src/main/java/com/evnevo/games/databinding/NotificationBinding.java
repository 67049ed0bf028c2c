/*
 * Inflates the notification layout, or wraps a view already inflated from it, and exposes an icon,
 * message and title under a LinearLayout root that is also stored as notificationRoot. bind looks
 * up icon and message, casts the root, then looks up title, creating the binding only when all
 * three children exist. A missing child raises a NullPointerException naming its id.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  /**
   * This is the root itself, so it is the same object getRoot returns; styling it affects the
   * whole notification.
   */
  @NonNull
  public final LinearLayout notificationRoot;

  @NonNull
  public final TextView title;

  private NotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView message, @NonNull LinearLayout notificationRoot, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.notificationRoot = notificationRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that contains icon and message but is not a
      // LinearLayout throws ClassCastException before title is ever checked.
      LinearLayout notificationRoot = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when icon, message and title were all found.
      return new NotificationBinding((LinearLayout) rootView, icon, message, notificationRoot,
          title);
    }
    // The id is the one whose lookup failed, rendered by getResourceName as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
