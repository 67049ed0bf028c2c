/*
 * Inflates the launcher_error_window layout, or wraps a view already inflated from it, and keeps
 * typed references to its root ConstraintLayout and nine named descendants. Both inflate overloads
 * end in bind. bind looks up each id in a fixed order and calls the private constructor only after
 * all nine are found, so every public field is non-null once an instance exists. A missing view
 * stops the lookups and raises a NullPointerException that names that view's resource.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class LauncherErrorWindowBinding implements ViewBinding {
  /**
   * This is the root passed to bind and returned by getRoot. bind casts it only after every lookup
   * succeeds, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGl;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout leftButton;

  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final ConstraintLayout rightButton;

  @NonNull
  public final TextView rightButtonText;

  @NonNull
  public final Guideline topGl;

  @NonNull
  public final ConstraintLayout waysContainer;

  private LauncherErrorWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGl, @NonNull TextView caption, @NonNull TextView content,
      @NonNull ConstraintLayout leftButton, @NonNull TextView leftButtonText,
      @NonNull ConstraintLayout rightButton, @NonNull TextView rightButtonText,
      @NonNull Guideline topGl, @NonNull ConstraintLayout waysContainer) {
    this.rootView = rootView;
    this.bottomGl = bottomGl;
    this.caption = caption;
    this.content = content;
    this.leftButton = leftButton;
    this.leftButtonText = leftButtonText;
    this.rightButton = rightButton;
    this.rightButtonText = rightButtonText;
    this.topGl = topGl;
    this.waysContainer = waysContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherErrorWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container and nothing is attached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherErrorWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned view is the layout's own root rather
    // than parent; a given parent only supplies layout params. Passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.launcher_error_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherErrorWindowBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Success returns from inside the block, so the code after it runs only on failure. Because
    // the lookups run in a fixed order, only the first gap is reported: if both caption and
    // content are absent, the message names caption and content is never looked up.
    missingId: {
      id = R.id.bottomGl;
      Guideline bottomGl = ViewBindings.findChildViewById(rootView, id);
      if (bottomGl == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.leftButton;
      ConstraintLayout leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.leftButtonText;
      TextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonText == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ConstraintLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rightButtonText;
      TextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      id = R.id.topGl;
      Guideline topGl = ViewBindings.findChildViewById(rootView, id);
      if (topGl == null) {
        break missingId;
      }

      id = R.id.waysContainer;
      ConstraintLayout waysContainer = ViewBindings.findChildViewById(rootView, id);
      if (waysContainer == null) {
        break missingId;
      }

      return new LauncherErrorWindowBinding((ConstraintLayout) rootView, bottomGl, caption,
          content, leftButton, leftButtonText, rightButton, rightButtonText, topGl, waysContainer);
    }
    // getResourceName yields the id in package:type/entry form, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
