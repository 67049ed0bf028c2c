/*
 * Gives typed access to the views of the wn_newnotify layout: three Guideline fields, three
 * Buttons, two TextViews, an ImageView and a LinearLayout. Either inflate overload builds the tree
 * and routes it through bind, which looks up all ten children in a fixed order and throws on the
 * first absent one. Only a complete set reaches the private constructor. getRoot returns the
 * top-level ConstraintLayout, which is a different view from the wnnotifyroot field.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class WnNewnotifyBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree; do not confuse it with the wnnotifyroot field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline g0;

  @NonNull
  public final Guideline g1;

  @NonNull
  public final Guideline g2;

  @NonNull
  public final Button wnnotifyCancel;

  @NonNull
  public final TextView wnnotifyCaption;

  @NonNull
  public final TextView wnnotifyDescription;

  @NonNull
  public final Button wnnotifyNeutral;

  @NonNull
  public final Button wnnotifyOk;

  @NonNull
  public final ImageView wnnotifyicon;

  /**
   * This cannot be the same object as rootView, since it is a LinearLayout and rootView is a
   * ConstraintLayout; it is found by its own id in bind.
   */
  @NonNull
  public final LinearLayout wnnotifyroot;

  private WnNewnotifyBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline g0,
      @NonNull Guideline g1, @NonNull Guideline g2, @NonNull Button wnnotifyCancel,
      @NonNull TextView wnnotifyCaption, @NonNull TextView wnnotifyDescription,
      @NonNull Button wnnotifyNeutral, @NonNull Button wnnotifyOk, @NonNull ImageView wnnotifyicon,
      @NonNull LinearLayout wnnotifyroot) {
    this.rootView = rootView;
    this.g0 = g0;
    this.g1 = g1;
    this.g2 = g2;
    this.wnnotifyCancel = wnnotifyCancel;
    this.wnnotifyCaption = wnnotifyCaption;
    this.wnnotifyDescription = wnnotifyDescription;
    this.wnnotifyNeutral = wnnotifyNeutral;
    this.wnnotifyOk = wnnotifyOk;
    this.wnnotifyicon = wnnotifyicon;
    this.wnnotifyroot = wnnotifyroot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WnNewnotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience overload passes no parent, so no container layout params apply and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WnNewnotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; adding to it happens below, when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.wn_newnotify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WnNewnotifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order with id updated first, so the exception names the earliest
    // missing view. For example, if both wnnotifyOk and wnnotifyicon are absent, only wnnotifyOk
    // is reported.
    missingId: {
      id = R.id.g0;
      Guideline g0 = ViewBindings.findChildViewById(rootView, id);
      if (g0 == null) {
        break missingId;
      }

      id = R.id.g1;
      Guideline g1 = ViewBindings.findChildViewById(rootView, id);
      if (g1 == null) {
        break missingId;
      }

      id = R.id.g2;
      Guideline g2 = ViewBindings.findChildViewById(rootView, id);
      if (g2 == null) {
        break missingId;
      }

      id = R.id.wnnotifyCancel;
      Button wnnotifyCancel = ViewBindings.findChildViewById(rootView, id);
      if (wnnotifyCancel == null) {
        break missingId;
      }

      id = R.id.wnnotifyCaption;
      TextView wnnotifyCaption = ViewBindings.findChildViewById(rootView, id);
      if (wnnotifyCaption == null) {
        break missingId;
      }

      id = R.id.wnnotifyDescription;
      TextView wnnotifyDescription = ViewBindings.findChildViewById(rootView, id);
      if (wnnotifyDescription == null) {
        break missingId;
      }

      id = R.id.wnnotifyNeutral;
      Button wnnotifyNeutral = ViewBindings.findChildViewById(rootView, id);
      if (wnnotifyNeutral == null) {
        break missingId;
      }

      id = R.id.wnnotifyOk;
      Button wnnotifyOk = ViewBindings.findChildViewById(rootView, id);
      if (wnnotifyOk == null) {
        break missingId;
      }

      id = R.id.wnnotifyicon;
      ImageView wnnotifyicon = ViewBindings.findChildViewById(rootView, id);
      if (wnnotifyicon == null) {
        break missingId;
      }

      id = R.id.wnnotifyroot;
      LinearLayout wnnotifyroot = ViewBindings.findChildViewById(rootView, id);
      if (wnnotifyroot == null) {
        break missingId;
      }

      // All ten children were found, but the cast still throws ClassCastException if the layout's
      // top view is not a ConstraintLayout.
      return new WnNewnotifyBinding((ConstraintLayout) rootView, g0, g1, g2, wnnotifyCancel,
          wnnotifyCaption, wnnotifyDescription, wnnotifyNeutral, wnnotifyOk, wnnotifyicon,
          wnnotifyroot);
    }
    // This line runs only after a break, so id is always assigned here, and getResourceName
    // resolves it to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
