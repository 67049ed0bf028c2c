/*
 * Inflates the launcher_select_server_item layout, or wraps a view already inflated from it, and
 * holds typed references to its root ConstraintLayout and thirteen descendants, including
 * guidelines, images, a ProgressBar and text views. Calls flow from inflate to bind, which checks
 * each id in declaration order and reaches the private constructor only when all thirteen lookups
 * return a view. The first absent id ends the checks with a NullPointerException naming that
 * resource, so an instance never holds a null field. The fields are final, so each instance stays
 * tied to the view tree it was bound from.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class LauncherSelectServerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are required like any other child, so removing one from the layout makes bind throw
   * even though it carries no content.
   */
  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline47;

  @NonNull
  public final ImageView imageView41;

  @NonNull
  public final ImageView imageView43;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView onlineCurrent;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final TextView onlineMax;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final Guideline serverNameBottGl;

  @NonNull
  public final Guideline serverNameTopGl;

  @NonNull
  public final TextView serverPr;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which
   * guarantees every argument passed its null check.
   */
  private LauncherSelectServerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline11, @NonNull Guideline guideline12, @NonNull Guideline guideline47,
      @NonNull ImageView imageView41, @NonNull ImageView imageView43,
      @NonNull ProgressBar loadingProgress, @NonNull TextView onlineCurrent,
      @NonNull ImageView onlineIcon, @NonNull TextView onlineMax, @NonNull TextView serverName,
      @NonNull Guideline serverNameBottGl, @NonNull Guideline serverNameTopGl,
      @NonNull TextView serverPr) {
    this.rootView = rootView;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline47 = guideline47;
    this.imageView41 = imageView41;
    this.imageView43 = imageView43;
    this.loadingProgress = loadingProgress;
    this.onlineCurrent = onlineCurrent;
    this.onlineIcon = onlineIcon;
    this.onlineMax = onlineMax;
    this.serverName = serverName;
    this.serverNameBottGl = serverNameBottGl;
    this.serverNameTopGl = serverNameTopGl;
    this.serverPr = serverPr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherSelectServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the row is detached and gets no
    // container-derived layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherSelectServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always detaches so that the returned view is the row's own root; attaching is done
    // separately by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.launcher_select_server_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherSelectServerItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // The checks follow declaration order. If onlineMax is missing, exactly nine lookups run,
    // guideline11 through onlineMax, and serverName, serverNameBottGl, serverNameTopGl and
    // serverPr are never looked up, so any further gaps surface only after this one is fixed.
    missingId: {
      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline47;
      Guideline guideline47 = ViewBindings.findChildViewById(rootView, id);
      if (guideline47 == null) {
        break missingId;
      }

      id = R.id.imageView41;
      ImageView imageView41 = ViewBindings.findChildViewById(rootView, id);
      if (imageView41 == null) {
        break missingId;
      }

      id = R.id.imageView43;
      ImageView imageView43 = ViewBindings.findChildViewById(rootView, id);
      if (imageView43 == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.onlineCurrent;
      TextView onlineCurrent = ViewBindings.findChildViewById(rootView, id);
      if (onlineCurrent == null) {
        break missingId;
      }

      id = R.id.onlineIcon;
      ImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.onlineMax;
      TextView onlineMax = ViewBindings.findChildViewById(rootView, id);
      if (onlineMax == null) {
        break missingId;
      }

      id = R.id.serverName;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.serverNameBottGl;
      Guideline serverNameBottGl = ViewBindings.findChildViewById(rootView, id);
      if (serverNameBottGl == null) {
        break missingId;
      }

      id = R.id.serverNameTopGl;
      Guideline serverNameTopGl = ViewBindings.findChildViewById(rootView, id);
      if (serverNameTopGl == null) {
        break missingId;
      }

      id = R.id.serverPr;
      TextView serverPr = ViewBindings.findChildViewById(rootView, id);
      if (serverPr == null) {
        break missingId;
      }

      // Casting the root comes last, after all thirteen lookups, so a missing child is reported
      // before any ClassCastException from a root that is not a ConstraintLayout.
      return new LauncherSelectServerItemBinding((ConstraintLayout) rootView, guideline11,
          guideline12, guideline47, imageView41, imageView43, loadingProgress, onlineCurrent,
          onlineIcon, onlineMax, serverName, serverNameBottGl, serverNameTopGl, serverPr);
    }
    // The id still holds the value set just before the failing lookup, and getResourceName renders
    // it as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
