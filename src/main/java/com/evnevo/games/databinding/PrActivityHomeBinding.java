/*
 * Inflates the pr_activity_home layout, or takes an already inflated root, and finds its 36 views
 * by id so callers reach them as typed final fields. Both inflate overloads end in bind, which
 * searches each id in a fixed order, wraps the serverItem view in its own
 * LauncherSelectServerItemBinding, and calls the private constructor only when every lookup
 * succeeded. The first id that finds nothing stops binding with a NullPointerException naming that
 * id. Callers use getRoot for the top view and the fields for the views under it, with the nested
 * serverItem binding giving access to the included layout's views.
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

/**
 * Implements ViewBinding so generic code can reach the top view through getRoot; every view field
 * is public, final and non-null once an instance exists.
 */
public final class PrActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgMain;

  /**
   * bottomNav and each of its nav entries are found independently under the root by their own ids,
   * so nothing here depends on how they are nested in the layout.
   */
  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final View bottomNavDivider;

  @NonNull
  public final ImageView btnBackSettings;

  @NonNull
  public final Button btndonate;

  @NonNull
  public final ImageView btnvk;

  @NonNull
  public final Guideline l;

  @NonNull
  public final Guideline l10;

  @NonNull
  public final Guideline l12;

  @NonNull
  public final Guideline l13;

  @NonNull
  public final Guideline l7;

  @NonNull
  public final Guideline l8;

  @NonNull
  public final Guideline l9;

  @NonNull
  public final Guideline ll;

  @NonNull
  public final ConstraintLayout logButton;

  @NonNull
  public final ConstraintLayout logButtonTwo;

  @NonNull
  public final TextView logText;

  @NonNull
  public final TextView logTextTwo;

  @NonNull
  public final LinearLayout navGame;

  @NonNull
  public final ImageView navGameIcon;

  @NonNull
  public final TextView navGameText;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final ImageView navHomeIcon;

  @NonNull
  public final TextView navHomeText;

  @NonNull
  public final LinearLayout navSettings;

  @NonNull
  public final ImageView navSettingsIcon;

  @NonNull
  public final TextView navSettingsText;

  @NonNull
  public final ImageView selAccBtnDs;

  @NonNull
  public final ImageView selAccBtnDs2;

  @NonNull
  public final ImageView selAccBtnTg;

  @NonNull
  public final ImageView selAccBtnVk;

  @NonNull
  public final TextView serverHint;

  /**
   * Unlike the other fields this is a binding object, not a view; it is built by
   * LauncherSelectServerItemBinding.bind on the view found under R.id.serverItem.
   */
  @NonNull
  public final LauncherSelectServerItemBinding serverItem;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final TextView textviewHello;

  @NonNull
  public final TextView userLayout;

  /**
   * Private, so instances come only from bind once every view and the nested binding exist; each
   * argument is stored once.
   */
  private PrActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgMain,
      @NonNull LinearLayout bottomNav, @NonNull View bottomNavDivider,
      @NonNull ImageView btnBackSettings, @NonNull Button btndonate, @NonNull ImageView btnvk,
      @NonNull Guideline l, @NonNull Guideline l10, @NonNull Guideline l12, @NonNull Guideline l13,
      @NonNull Guideline l7, @NonNull Guideline l8, @NonNull Guideline l9, @NonNull Guideline ll,
      @NonNull ConstraintLayout logButton, @NonNull ConstraintLayout logButtonTwo,
      @NonNull TextView logText, @NonNull TextView logTextTwo, @NonNull LinearLayout navGame,
      @NonNull ImageView navGameIcon, @NonNull TextView navGameText,
      @NonNull LinearLayout navHome, @NonNull ImageView navHomeIcon, @NonNull TextView navHomeText,
      @NonNull LinearLayout navSettings, @NonNull ImageView navSettingsIcon,
      @NonNull TextView navSettingsText, @NonNull ImageView selAccBtnDs,
      @NonNull ImageView selAccBtnDs2, @NonNull ImageView selAccBtnTg,
      @NonNull ImageView selAccBtnVk, @NonNull TextView serverHint,
      @NonNull LauncherSelectServerItemBinding serverItem, @NonNull ImageView settingButton,
      @NonNull TextView textviewHello, @NonNull TextView userLayout) {
    this.rootView = rootView;
    this.bgMain = bgMain;
    this.bottomNav = bottomNav;
    this.bottomNavDivider = bottomNavDivider;
    this.btnBackSettings = btnBackSettings;
    this.btndonate = btndonate;
    this.btnvk = btnvk;
    this.l = l;
    this.l10 = l10;
    this.l12 = l12;
    this.l13 = l13;
    this.l7 = l7;
    this.l8 = l8;
    this.l9 = l9;
    this.ll = ll;
    this.logButton = logButton;
    this.logButtonTwo = logButtonTwo;
    this.logText = logText;
    this.logTextTwo = logTextTwo;
    this.navGame = navGame;
    this.navGameIcon = navGameIcon;
    this.navGameText = navGameText;
    this.navHome = navHome;
    this.navHomeIcon = navHomeIcon;
    this.navHomeText = navHomeText;
    this.navSettings = navSettings;
    this.navSettingsIcon = navSettingsIcon;
    this.navSettingsText = navSettingsText;
    this.selAccBtnDs = selAccBtnDs;
    this.selAccBtnDs2 = selAccBtnDs2;
    this.selAccBtnTg = selAccBtnTg;
    this.selAccBtnVk = selAccBtnVk;
    this.serverHint = serverHint;
    this.serverItem = serverItem;
    this.settingButton = settingButton;
    this.textviewHello = textviewHello;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout parameters, and
    // attachment, if asked for, is done by addView. attachToParent true requires a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pr_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding works the same whether or not the root was attached, because bind searches only
    // beneath the root it is given.
    return bind(root);
  }

  @NonNull
  public static PrActivityHomeBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Each step stores the id before searching, so when a lookup returns null the break leaves
      // the block with exactly that id; if both bg_main and userLayout are absent, the error names
      // bg_main because it is checked first.
      id = R.id.bg_main;
      ImageView bgMain = ViewBindings.findChildViewById(rootView, id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottomNavDivider;
      View bottomNavDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavDivider == null) {
        break missingId;
      }

      id = R.id.btn_back_settings;
      ImageView btnBackSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSettings == null) {
        break missingId;
      }

      id = R.id.btndonate;
      Button btndonate = ViewBindings.findChildViewById(rootView, id);
      if (btndonate == null) {
        break missingId;
      }

      id = R.id.btnvk;
      ImageView btnvk = ViewBindings.findChildViewById(rootView, id);
      if (btnvk == null) {
        break missingId;
      }

      // Guidelines are checked in this sequence, with l10 through l13 before l7, so if l10 and l7
      // are both absent the error names l10, not l7.
      id = R.id.l;
      Guideline l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.l10;
      Guideline l10 = ViewBindings.findChildViewById(rootView, id);
      if (l10 == null) {
        break missingId;
      }

      id = R.id.l12;
      Guideline l12 = ViewBindings.findChildViewById(rootView, id);
      if (l12 == null) {
        break missingId;
      }

      id = R.id.l13;
      Guideline l13 = ViewBindings.findChildViewById(rootView, id);
      if (l13 == null) {
        break missingId;
      }

      id = R.id.l7;
      Guideline l7 = ViewBindings.findChildViewById(rootView, id);
      if (l7 == null) {
        break missingId;
      }

      id = R.id.l8;
      Guideline l8 = ViewBindings.findChildViewById(rootView, id);
      if (l8 == null) {
        break missingId;
      }

      id = R.id.l9;
      Guideline l9 = ViewBindings.findChildViewById(rootView, id);
      if (l9 == null) {
        break missingId;
      }

      id = R.id.ll;
      Guideline ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // The lookup's result is cast to the declared type on assignment, so a view of another class
      // under one of these ids causes a ClassCastException here rather than the missing-view
      // error.
      id = R.id.logButton;
      ConstraintLayout logButton = ViewBindings.findChildViewById(rootView, id);
      if (logButton == null) {
        break missingId;
      }

      id = R.id.logButtonTwo;
      ConstraintLayout logButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (logButtonTwo == null) {
        break missingId;
      }

      id = R.id.logText;
      TextView logText = ViewBindings.findChildViewById(rootView, id);
      if (logText == null) {
        break missingId;
      }

      id = R.id.logTextTwo;
      TextView logTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (logTextTwo == null) {
        break missingId;
      }

      id = R.id.navGame;
      LinearLayout navGame = ViewBindings.findChildViewById(rootView, id);
      if (navGame == null) {
        break missingId;
      }

      id = R.id.navGameIcon;
      ImageView navGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (navGameIcon == null) {
        break missingId;
      }

      id = R.id.navGameText;
      TextView navGameText = ViewBindings.findChildViewById(rootView, id);
      if (navGameText == null) {
        break missingId;
      }

      id = R.id.navHome;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navHomeIcon;
      ImageView navHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (navHomeIcon == null) {
        break missingId;
      }

      id = R.id.navHomeText;
      TextView navHomeText = ViewBindings.findChildViewById(rootView, id);
      if (navHomeText == null) {
        break missingId;
      }

      id = R.id.navSettings;
      LinearLayout navSettings = ViewBindings.findChildViewById(rootView, id);
      if (navSettings == null) {
        break missingId;
      }

      id = R.id.navSettingsIcon;
      ImageView navSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (navSettingsIcon == null) {
        break missingId;
      }

      id = R.id.navSettingsText;
      TextView navSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (navSettingsText == null) {
        break missingId;
      }

      id = R.id.sel_acc_btn_ds;
      ImageView selAccBtnDs = ViewBindings.findChildViewById(rootView, id);
      if (selAccBtnDs == null) {
        break missingId;
      }

      id = R.id.sel_acc_btn_ds2;
      ImageView selAccBtnDs2 = ViewBindings.findChildViewById(rootView, id);
      if (selAccBtnDs2 == null) {
        break missingId;
      }

      id = R.id.sel_acc_btn_tg;
      ImageView selAccBtnTg = ViewBindings.findChildViewById(rootView, id);
      if (selAccBtnTg == null) {
        break missingId;
      }

      id = R.id.sel_acc_btn_vk;
      ImageView selAccBtnVk = ViewBindings.findChildViewById(rootView, id);
      if (selAccBtnVk == null) {
        break missingId;
      }

      id = R.id.serverHint;
      TextView serverHint = ViewBindings.findChildViewById(rootView, id);
      if (serverHint == null) {
        break missingId;
      }

      id = R.id.serverItem;
      // Fetched as a plain View because it is handed to the nested binding rather than stored; a
      // null result still reports R.id.serverItem.
      View serverItem = ViewBindings.findChildViewById(rootView, id);
      if (serverItem == null) {
        break missingId;
      }
      // The included layout is bound here, before the remaining lookups; its own absent views
      // raise whatever LauncherSelectServerItemBinding.bind throws, and if a later lookup below
      // fails, this nested binding is dropped along with the rest.
      LauncherSelectServerItemBinding binding_serverItem = LauncherSelectServerItemBinding.bind(serverItem);

      // id is reassigned before each search, so a failure after the nested bind reports
      // settingButton's or a later id, never serverItem's.
      id = R.id.settingButton;
      ImageView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.textview_hello;
      TextView textviewHello = ViewBindings.findChildViewById(rootView, id);
      if (textviewHello == null) {
        break missingId;
      }

      id = R.id.userLayout;
      TextView userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; binding_serverItem is passed in the
      // slot where the other fields take views.
      return new PrActivityHomeBinding((ConstraintLayout) rootView, bgMain, bottomNav,
          bottomNavDivider, btnBackSettings, btndonate, btnvk, l, l10, l12, l13, l7, l8, l9, ll,
          logButton, logButtonTwo, logText, logTextTwo, navGame, navGameIcon, navGameText, navHome,
          navHomeIcon, navHomeText, navSettings, navSettingsIcon, navSettingsText, selAccBtnDs,
          selAccBtnDs2, selAccBtnTg, selAccBtnVk, serverHint, binding_serverItem, settingButton,
          textviewHello, userLayout);
    }
    // The numeric id is turned back into its package:type/entry name for the message, which then
    // ends in something like :id/textview_hello instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
