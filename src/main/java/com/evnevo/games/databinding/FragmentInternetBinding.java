/*
 * Gives typed access to the custom-server button and the server RecyclerView of the
 * fragment_internet layout. inflate builds the layout and passes its root to bind, which finds the
 * button first and the RecyclerView second. bind returns a binding only when both exist and
 * otherwise throws a NullPointerException that names the first id not found.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

public final class FragmentInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCustomServer;

  @NonNull
  public final RecyclerView serverRecycler;

  private FragmentInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCustomServer, @NonNull RecyclerView serverRecycler) {
    this.rootView = rootView;
    this.buttonCustomServer = buttonCustomServer;
    this.serverRecycler = serverRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root by hand afterwards keeps the return
    // value as the inflated root, which bind needs; attaching through the inflater would return
    // the parent instead.
    View root = inflater.inflate(R.layout.fragment_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonCustomServer;
      Button buttonCustomServer = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomServer == null) {
        break missingId;
      }

      id = R.id.server_recycler;
      RecyclerView serverRecycler = ViewBindings.findChildViewById(rootView, id);
      if (serverRecycler == null) {
        break missingId;
      }

      return new FragmentInternetBinding((ConstraintLayout) rootView, buttonCustomServer,
          serverRecycler);
    }
    // getResourceName turns the int id into a readable name of the form
    // package:id/server_recycler, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
