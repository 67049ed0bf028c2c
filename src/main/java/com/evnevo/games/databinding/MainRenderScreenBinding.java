/*
 * Inflates the main_render_screen layout, or wraps a view already inflated from it, and exposes
 * its FrameLayout root, a SurfaceView and a FrameLayout named ui_layout. The root is cast first
 * and stored as mainFlRoot; bind then looks up the two children in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class MainRenderScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself, so mainFlRoot and getRoot() always return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout mainFlRoot;

  @NonNull
  public final SurfaceView mainSv;

  @NonNull
  public final FrameLayout uiLayout;

  private MainRenderScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainFlRoot,
      @NonNull SurfaceView mainSv, @NonNull FrameLayout uiLayout) {
    this.rootView = rootView;
    this.mainFlRoot = mainFlRoot;
    this.mainSv = mainSv;
    this.uiLayout = uiLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRenderScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRenderScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_render_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRenderScreenBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException immediately. That is the opposite of bindings that cast last and report
      // missing children first.
      FrameLayout mainFlRoot = (FrameLayout) rootView;

      // The id is first assigned here, after the cast; every break below happens after an
      // assignment, so id is always set when the failure path reads it.
      id = R.id.main_sv;
      SurfaceView mainSv = ViewBindings.findChildViewById(rootView, id);
      if (mainSv == null) {
        break missingId;
      }

      id = R.id.ui_layout;
      FrameLayout uiLayout = ViewBindings.findChildViewById(rootView, id);
      if (uiLayout == null) {
        break missingId;
      }

      // The root appears twice in this call, once as the binding root and once as mainFlRoot.
      return new MainRenderScreenBinding((FrameLayout) rootView, mainFlRoot, mainSv, uiLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
