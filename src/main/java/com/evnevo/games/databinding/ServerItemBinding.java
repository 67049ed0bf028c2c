/*
 * Binds one R.layout.server_item view to typed fields. inflate builds the view and bind looks up
 * six child views by id, while the root itself fills both rootView and serverItemLayout. A missing
 * child stops binding with a NullPointerException that names its resource, so an instance always
 * has every field set.
 */
package com.evnevo.games.databinding;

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

import com.evnevo.games.R;

public final class ServerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onlineText;

  /**
   * Although it is named password, this field is an ImageView, not a text field, and bind requires
   * it like every other child.
   */
  @NonNull
  public final ImageView password;

  @NonNull
  public final ConstraintLayout serverItemLayout;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView6;

  /**
   * Typed as a plain View, so bind accepts any view class at R.id.view.
   */
  @NonNull
  public final View view;

  private ServerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView onlineText,
      @NonNull ImageView password, @NonNull ConstraintLayout serverItemLayout,
      @NonNull TextView textView16, @NonNull TextView textView18, @NonNull TextView textView6,
      @NonNull View view) {
    this.rootView = rootView;
    this.onlineText = onlineText;
    this.password = password;
    this.serverItemLayout = serverItemLayout;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView6 = textView6;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the item root. attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.server_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // The lookups follow field-name order: online_text, password, textView16, textView18,
    // textView6, view. If textView6 and view are both missing, textView6 is named in the error.
    missingId: {
      id = R.id.online_text;
      TextView onlineText = ViewBindings.findChildViewById(rootView, id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.password;
      ImageView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // Set from the root by cast between two lookups. This step cannot trigger the missing-view
      // path; it fails only with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout serverItemLayout = (ConstraintLayout) rootView;

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ServerItemBinding((ConstraintLayout) rootView, onlineText, password,
          serverItemLayout, textView16, textView18, textView6, view);
    }
    // Builds the error text from the id that caused the break, for example
    // "<package>:id/password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
