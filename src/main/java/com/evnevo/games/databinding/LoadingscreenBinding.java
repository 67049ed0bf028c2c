/*
 * Inflates the loadingscreen layout, or wraps a view already inflated from it, and exposes a
 * ProgressBar, four guidelines, three text views, two plain views and the root itself. bind runs
 * ten id lookups in order and builds the binding only if all succeed; the first missing id ends
 * the checks with a NullPointerException naming that resource. The loadmain field is not looked
 * up: it is the root cast to ConstraintLayout, so loadmain and getRoot() return the same object.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class LoadingscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar MKLoader;

  @NonNull
  public final Guideline gl0;

  @NonNull
  public final Guideline gl1;

  @NonNull
  public final Guideline gl2;

  @NonNull
  public final Guideline gl3;

  @NonNull
  public final TextView loadingsrcText;

  @NonNull
  public final TextView loadingsrcTextVpn;

  @NonNull
  public final TextView loadingsrcVersion;

  /**
   * This is the same object as rootView, so changes made through loadmain, such as visibility or
   * background, affect the whole screen returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout loadmain;

  /**
   * This field and view7 are typed as plain View, so any view class at these ids satisfies bind;
   * only a missing id fails.
   */
  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  private LoadingscreenBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar MKLoader,
      @NonNull Guideline gl0, @NonNull Guideline gl1, @NonNull Guideline gl2, @NonNull Guideline gl3,
      @NonNull TextView loadingsrcText, @NonNull TextView loadingsrcTextVpn,
      @NonNull TextView loadingsrcVersion, @NonNull ConstraintLayout loadmain, @NonNull View view6,
      @NonNull View view7) {
    this.rootView = rootView;
    this.MKLoader = MKLoader;
    this.gl0 = gl0;
    this.gl1 = gl1;
    this.gl2 = gl2;
    this.gl3 = gl3;
    this.loadingsrcText = loadingsrcText;
    this.loadingsrcTextVpn = loadingsrcTextVpn;
    this.loadingsrcVersion = loadingsrcVersion;
    this.loadmain = loadmain;
    this.view6 = view6;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, which keeps root as the layout's own top view; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.loadingscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingscreenBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Ten lookups guard eleven fields. If loadingsrc_text_vpn is missing, seven lookups run,
    // MKLoader through loadingsrc_text_vpn, and the error names that id, leaving
    // loadingsrc_version, view6 and view7 unchecked.
    missingId: {
      id = R.id.MKLoader;
      ProgressBar MKLoader = ViewBindings.findChildViewById(rootView, id);
      if (MKLoader == null) {
        break missingId;
      }

      id = R.id.gl0;
      Guideline gl0 = ViewBindings.findChildViewById(rootView, id);
      if (gl0 == null) {
        break missingId;
      }

      id = R.id.gl1;
      Guideline gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.gl2;
      Guideline gl2 = ViewBindings.findChildViewById(rootView, id);
      if (gl2 == null) {
        break missingId;
      }

      id = R.id.gl3;
      Guideline gl3 = ViewBindings.findChildViewById(rootView, id);
      if (gl3 == null) {
        break missingId;
      }

      id = R.id.loadingsrc_text;
      TextView loadingsrcText = ViewBindings.findChildViewById(rootView, id);
      if (loadingsrcText == null) {
        break missingId;
      }

      id = R.id.loadingsrc_text_vpn;
      TextView loadingsrcTextVpn = ViewBindings.findChildViewById(rootView, id);
      if (loadingsrcTextVpn == null) {
        break missingId;
      }

      id = R.id.loadingsrc_version;
      TextView loadingsrcVersion = ViewBindings.findChildViewById(rootView, id);
      if (loadingsrcVersion == null) {
        break missingId;
      }

      // No id is assigned here because the root needs no lookup. This cast therefore cannot break
      // out of the block, and a root that is not a ConstraintLayout throws ClassCastException once
      // the eight earlier lookups have passed.
      ConstraintLayout loadmain = (ConstraintLayout) rootView;

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      return new LoadingscreenBinding((ConstraintLayout) rootView, MKLoader, gl0, gl1, gl2, gl3,
          loadingsrcText, loadingsrcTextVpn, loadingsrcVersion, loadmain, view6, view7);
    }
    // On failure, id still holds the last id assigned before the break, which getResourceName
    // renders as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
