/*
 * Inflates the pr_activity_down layout, or takes an already inflated root, and finds its twelve
 * child views by id so callers reach them as typed final fields instead of repeated lookups. Both
 * inflate overloads end in bind, which looks each view up in a fixed order and reaches the private
 * constructor only once all of them were found. The first id that finds nothing ends binding with
 * a NullPointerException carrying that id's resource name. The returned object holds its views and
 * exposes the top view through getRoot.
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

public final class PrActivityDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView btnBackSettings;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView textDownloading;

  @NonNull
  public final TextView textSimolPercent;

  @NonNull
  public final TextView textText;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view;
   * each argument is stored once in a final field.
   */
  private PrActivityDownBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView btnBackSettings, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline7, @NonNull TextView percentText,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText,
      @NonNull TextView textDownloading, @NonNull TextView textSimolPercent,
      @NonNull TextView textText, @NonNull View view2) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.btnBackSettings = btnBackSettings;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline7 = guideline7;
    this.percentText = percentText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.textDownloading = textDownloading;
    this.textSimolPercent = textSimolPercent;
    this.textText = textText;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrActivityDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and gets no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrActivityDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, and attachment is done by addView afterwards; parent is
    // still passed so the root's layout attributes are resolved against it. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.pr_activity_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrActivityDownBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this order and a break skips the rest: if guideline5 is absent, id still
      // holds R.id.guideline5 when the block is left and the later views are never searched.
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btn_back_settings;
      ImageView btnBackSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSettings == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.percentText;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.textDownloading;
      TextView textDownloading = ViewBindings.findChildViewById(rootView, id);
      if (textDownloading == null) {
        break missingId;
      }

      id = R.id.textSimolPercent;
      TextView textSimolPercent = ViewBindings.findChildViewById(rootView, id);
      if (textSimolPercent == null) {
        break missingId;
      }

      id = R.id.textText;
      TextView textText = ViewBindings.findChildViewById(rootView, id);
      if (textText == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new PrActivityDownBinding((ConstraintLayout) rootView, bgImage, btnBackSettings,
          guideline4, guideline5, guideline7, percentText, progressBar, progressText,
          textDownloading, textSimolPercent, textText, view2);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // ends in something like :id/guideline5 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
