/*
 * Binds the splash layout, R.layout.pr_activity_splash, to typed fields. The inflate overloads
 * inflate it and pass its root to bind. bind looks up five child views by id and either returns an
 * instance or throws a NullPointerException naming the first one that is absent. The root fills
 * two fields, rootView and splashRoot, so both refer to the same ConstraintLayout.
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

public final class PrActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView btnBackSettings;

  @NonNull
  public final ConstraintLayout gpu;

  @NonNull
  public final TextView launcherOrigText;

  @NonNull
  public final TextView loadingText;

  /**
   * Not looked up among the children; bind sets it to the root view itself, so it is always the
   * same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout splashRoot;

  private PrActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView btnBackSettings,
      @NonNull ConstraintLayout gpu, @NonNull TextView launcherOrigText,
      @NonNull TextView loadingText, @NonNull ConstraintLayout splashRoot) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.btnBackSettings = btnBackSettings;
    this.gpu = gpu;
    this.launcherOrigText = launcherOrigText;
    this.loadingText = loadingText;
    this.splashRoot = splashRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflater returns the splash root rather than parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pr_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrActivitySplashBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Children are checked in field-name order. If gpu and loadingText are both missing, only gpu
    // is reported, because it is checked first.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The snake_case ids btn_back_settings and launcher_orig_text map to the camelCase fields
      // btnBackSettings and launcherOrigText.
      id = R.id.btn_back_settings;
      ImageView btnBackSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSettings == null) {
        break missingId;
      }

      id = R.id.gpu;
      // gpu is typed as ConstraintLayout, so the view at this id must be that class or a subclass,
      // or this assignment throws ClassCastException.
      ConstraintLayout gpu = ViewBindings.findChildViewById(rootView, id);
      if (gpu == null) {
        break missingId;
      }

      id = R.id.launcher_orig_text;
      TextView launcherOrigText = ViewBindings.findChildViewById(rootView, id);
      if (launcherOrigText == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // Taken from rootView by cast, not by a child lookup, so it needs no null check. It fails
      // only if the root is not a ConstraintLayout.
      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      return new PrActivitySplashBinding((ConstraintLayout) rootView, backgroundImage,
          btnBackSettings, gpu, launcherOrigText, loadingText, splashRoot);
    }
    // id still holds the first failed id. The message then carries its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
