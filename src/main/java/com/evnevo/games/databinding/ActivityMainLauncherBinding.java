/*
 * Wraps the activity_main_launcher layout, whose root FrameLayout is the only view it exposes.
 * inflate creates the layout and hands it to bind, which looks up no children and simply casts the
 * root.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnevo.games.R;

public final class ActivityMainLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills both fields from the one root.
   */
  @NonNull
  public final FrameLayout mainLauncherActivityRootView;

  private ActivityMainLauncherBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainLauncherActivityRootView) {
    this.rootView = rootView;
    this.mainLauncherActivityRootView = mainLauncherActivityRootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLauncherBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this check is the only place a null root is
    // reported; the message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout.
    FrameLayout mainLauncherActivityRootView = (FrameLayout) rootView;

    return new ActivityMainLauncherBinding((FrameLayout) rootView, mainLauncherActivityRootView);
  }
}
