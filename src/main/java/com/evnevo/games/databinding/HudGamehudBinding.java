/*
 * Collects the views of the hud_gamehud layout into one object: five guidelines, three circular
 * progress bars, several text views including a clock, five star images, further images, an image
 * button, nested layouts and the root itself. inflate builds the layout and hands its root to
 * bind. bind looks up each child id in turn and constructs the binding only after all 43 lookups
 * succeed. The root ConstraintLayout is reachable both through getRoot and through the
 * hudgamehudroot field. A missing view ends bind with a NullPointerException naming the first
 * absent id, so the layout and this class must keep the same set of ids.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Instances exist only through bind, since the constructor is private, so each public field holds
 * a non-null view by the time a caller can read it.
 */
public final class HudGamehudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five Guideline fields are ConstraintLayout helpers, yet bind requires each of them by id
   * like any other view, so dropping one from the layout makes binding of the whole HUD fail.
   */
  @NonNull
  public final Guideline guideline31;

  @NonNull
  public final Guideline guideline311;

  @NonNull
  public final Guideline guideline37;

  @NonNull
  public final Guideline guideline371;

  @NonNull
  public final Guideline guideline38;

  /**
   * The binding itself sets no text or state on any view; it only holds references, so all content
   * comes from code that uses these fields.
   */
  @NonNull
  public final TextView hudAmmo;

  @NonNull
  public final TextView hudAmmoinclip;

  /**
   * CircularProgressBar comes from the circularprogressbar library, not the platform, so the
   * layout must declare that class for hud_ar, hud_ea and hud_hp.
   */
  @NonNull
  public final CircularProgressBar hudAr;

  @NonNull
  public final TextView hudButtonHint;

  @NonNull
  public final ImageView hudCam2;

  @NonNull
  public final TextView hudCashtext;

  @NonNull
  public final TextView hudCustomGameText;

  /**
   * TextClock is a platform view that formats the current time on its own once attached to a
   * window.
   */
  @NonNull
  public final TextClock hudDatatime;

  @NonNull
  public final CircularProgressBar hudEa;

  @NonNull
  public final ImageView hudFist;

  @NonNull
  public final ImageView hudFistbg;

  @NonNull
  public final ImageView hudFistsubbg;

  @NonNull
  public final CircularProgressBar hudHp;

  @NonNull
  public final ImageView hudIcar;

  @NonNull
  public final ImageView hudIcea;

  @NonNull
  public final ImageView hudIchp;

  /**
   * The five stars are separate fields, bound in order from hud_star_1 to hud_star_5, so code that
   * changes how many are shown has to address each field.
   */
  @NonNull
  public final ImageView hudStar1;

  @NonNull
  public final ImageView hudStar2;

  @NonNull
  public final ImageView hudStar3;

  @NonNull
  public final ImageView hudStar4;

  @NonNull
  public final ImageView hudStar5;

  @NonNull
  public final TextView hudTextar;

  @NonNull
  public final TextView hudTextea;

  @NonNull
  public final TextView hudTexthp;

  @NonNull
  public final ConstraintLayout hudWantedframe;

  /**
   * hudgamehudroot is the same object as rootView: bind casts the root instead of searching for
   * it, so it costs no lookup and can never be the reported missing id.
   */
  @NonNull
  public final ConstraintLayout hudgamehudroot;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView37;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final LinearLayout linearLayout23;

  @NonNull
  public final TextView logoInfo;

  @NonNull
  public final ImageView map;

  @NonNull
  public final TextView nameServer;

  @NonNull
  public final ImageView prlogo;

  @NonNull
  public final ImageView prlogo2;

  @NonNull
  public final LinearLayout prsublogo;

  @NonNull
  public final ImageView wantedBg;

  /**
   * The constructor only stores references, in the order bind passes them. Many of its 45
   * parameters share a type and could be swapped without a compile error, so keep the field order,
   * this parameter list and the call in bind aligned when adding a view.
   */
  private HudGamehudBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline31,
      @NonNull Guideline guideline311, @NonNull Guideline guideline37, @NonNull Guideline guideline371,
      @NonNull Guideline guideline38, @NonNull TextView hudAmmo, @NonNull TextView hudAmmoinclip,
      @NonNull CircularProgressBar hudAr, @NonNull TextView hudButtonHint, @NonNull ImageView hudCam2,
      @NonNull TextView hudCashtext, @NonNull TextView hudCustomGameText, @NonNull TextClock hudDatatime,
      @NonNull CircularProgressBar hudEa, @NonNull ImageView hudFist, @NonNull ImageView hudFistbg,
      @NonNull ImageView hudFistsubbg, @NonNull CircularProgressBar hudHp, @NonNull ImageView hudIcar,
      @NonNull ImageView hudIcea, @NonNull ImageView hudIchp, @NonNull ImageView hudStar1,
      @NonNull ImageView hudStar2, @NonNull ImageView hudStar3, @NonNull ImageView hudStar4,
      @NonNull ImageView hudStar5, @NonNull TextView hudTextar, @NonNull TextView hudTextea,
      @NonNull TextView hudTexthp, @NonNull ConstraintLayout hudWantedframe,
      @NonNull ConstraintLayout hudgamehudroot, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView37, @NonNull ImageView imageView48, @NonNull LinearLayout linearLayout12,
      @NonNull LinearLayout linearLayout22, @NonNull LinearLayout linearLayout23,
      @NonNull TextView logoInfo, @NonNull ImageView map, @NonNull TextView nameServer,
      @NonNull ImageView prlogo, @NonNull ImageView prlogo2, @NonNull LinearLayout prsublogo,
      @NonNull ImageView wantedBg) {
    this.rootView = rootView;
    this.guideline31 = guideline31;
    this.guideline311 = guideline311;
    this.guideline37 = guideline37;
    this.guideline371 = guideline371;
    this.guideline38 = guideline38;
    this.hudAmmo = hudAmmo;
    this.hudAmmoinclip = hudAmmoinclip;
    this.hudAr = hudAr;
    this.hudButtonHint = hudButtonHint;
    this.hudCam2 = hudCam2;
    this.hudCashtext = hudCashtext;
    this.hudCustomGameText = hudCustomGameText;
    this.hudDatatime = hudDatatime;
    this.hudEa = hudEa;
    this.hudFist = hudFist;
    this.hudFistbg = hudFistbg;
    this.hudFistsubbg = hudFistsubbg;
    this.hudHp = hudHp;
    this.hudIcar = hudIcar;
    this.hudIcea = hudIcea;
    this.hudIchp = hudIchp;
    this.hudStar1 = hudStar1;
    this.hudStar2 = hudStar2;
    this.hudStar3 = hudStar3;
    this.hudStar4 = hudStar4;
    this.hudStar5 = hudStar5;
    this.hudTextar = hudTextar;
    this.hudTextea = hudTextea;
    this.hudTexthp = hudTexthp;
    this.hudWantedframe = hudWantedframe;
    this.hudgamehudroot = hudgamehudroot;
    this.imageButton = imageButton;
    this.imageView37 = imageView37;
    this.imageView48 = imageView48;
    this.linearLayout12 = linearLayout12;
    this.linearLayout22 = linearLayout22;
    this.linearLayout23 = linearLayout23;
    this.logoInfo = logoInfo;
    this.map = map;
    this.nameServer = nameServer;
    this.prlogo = prlogo;
    this.prlogo2 = prlogo2;
    this.prsublogo = prsublogo;
    this.wantedBg = wantedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HudGamehudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not turned into layout params and
    // the root is not attached; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HudGamehudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because the inflater would then
    // return the parent, while bind must receive the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.hud_gamehud, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException before any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HudGamehudBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failures one exit. Each lookup assigns id before searching, so a
    // break leaves id naming the absent view, and the shared code after the block reports it.
    missingId: {
      id = R.id.guideline31;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none of them carries the id.
      Guideline guideline31 = ViewBindings.findChildViewById(rootView, id);
      if (guideline31 == null) {
        break missingId;
      }

      id = R.id.guideline311;
      Guideline guideline311 = ViewBindings.findChildViewById(rootView, id);
      if (guideline311 == null) {
        break missingId;
      }

      id = R.id.guideline37;
      Guideline guideline37 = ViewBindings.findChildViewById(rootView, id);
      if (guideline37 == null) {
        break missingId;
      }

      id = R.id.guideline371;
      Guideline guideline371 = ViewBindings.findChildViewById(rootView, id);
      if (guideline371 == null) {
        break missingId;
      }

      id = R.id.guideline38;
      Guideline guideline38 = ViewBindings.findChildViewById(rootView, id);
      if (guideline38 == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first failure; with hud_ammo absent,
      // hud_ammoinclip is never checked even if it is missing too.
      id = R.id.hud_ammo;
      TextView hudAmmo = ViewBindings.findChildViewById(rootView, id);
      if (hudAmmo == null) {
        break missingId;
      }

      id = R.id.hud_ammoinclip;
      TextView hudAmmoinclip = ViewBindings.findChildViewById(rootView, id);
      if (hudAmmoinclip == null) {
        break missingId;
      }

      id = R.id.hud_ar;
      // The local variable's type fixes the cast: a view with id hud_ar of another class throws
      // ClassCastException here, not the missing-view NullPointerException.
      CircularProgressBar hudAr = ViewBindings.findChildViewById(rootView, id);
      if (hudAr == null) {
        break missingId;
      }

      id = R.id.hudButtonHint;
      TextView hudButtonHint = ViewBindings.findChildViewById(rootView, id);
      if (hudButtonHint == null) {
        break missingId;
      }

      id = R.id.hud_cam2;
      ImageView hudCam2 = ViewBindings.findChildViewById(rootView, id);
      if (hudCam2 == null) {
        break missingId;
      }

      id = R.id.hud_cashtext;
      TextView hudCashtext = ViewBindings.findChildViewById(rootView, id);
      if (hudCashtext == null) {
        break missingId;
      }

      id = R.id.hudCustomGameText;
      TextView hudCustomGameText = ViewBindings.findChildViewById(rootView, id);
      if (hudCustomGameText == null) {
        break missingId;
      }

      id = R.id.hud_datatime;
      TextClock hudDatatime = ViewBindings.findChildViewById(rootView, id);
      if (hudDatatime == null) {
        break missingId;
      }

      id = R.id.hud_ea;
      CircularProgressBar hudEa = ViewBindings.findChildViewById(rootView, id);
      if (hudEa == null) {
        break missingId;
      }

      id = R.id.hud_fist;
      ImageView hudFist = ViewBindings.findChildViewById(rootView, id);
      if (hudFist == null) {
        break missingId;
      }

      id = R.id.hud_fistbg;
      ImageView hudFistbg = ViewBindings.findChildViewById(rootView, id);
      if (hudFistbg == null) {
        break missingId;
      }

      id = R.id.hud_fistsubbg;
      ImageView hudFistsubbg = ViewBindings.findChildViewById(rootView, id);
      if (hudFistsubbg == null) {
        break missingId;
      }

      id = R.id.hud_hp;
      CircularProgressBar hudHp = ViewBindings.findChildViewById(rootView, id);
      if (hudHp == null) {
        break missingId;
      }

      id = R.id.hud_icar;
      ImageView hudIcar = ViewBindings.findChildViewById(rootView, id);
      if (hudIcar == null) {
        break missingId;
      }

      id = R.id.hud_icea;
      ImageView hudIcea = ViewBindings.findChildViewById(rootView, id);
      if (hudIcea == null) {
        break missingId;
      }

      id = R.id.hud_ichp;
      ImageView hudIchp = ViewBindings.findChildViewById(rootView, id);
      if (hudIchp == null) {
        break missingId;
      }

      id = R.id.hud_star_1;
      ImageView hudStar1 = ViewBindings.findChildViewById(rootView, id);
      if (hudStar1 == null) {
        break missingId;
      }

      id = R.id.hud_star_2;
      ImageView hudStar2 = ViewBindings.findChildViewById(rootView, id);
      if (hudStar2 == null) {
        break missingId;
      }

      id = R.id.hud_star_3;
      ImageView hudStar3 = ViewBindings.findChildViewById(rootView, id);
      if (hudStar3 == null) {
        break missingId;
      }

      id = R.id.hud_star_4;
      ImageView hudStar4 = ViewBindings.findChildViewById(rootView, id);
      if (hudStar4 == null) {
        break missingId;
      }

      id = R.id.hud_star_5;
      ImageView hudStar5 = ViewBindings.findChildViewById(rootView, id);
      if (hudStar5 == null) {
        break missingId;
      }

      id = R.id.hud_textar;
      TextView hudTextar = ViewBindings.findChildViewById(rootView, id);
      if (hudTextar == null) {
        break missingId;
      }

      id = R.id.hud_textea;
      TextView hudTextea = ViewBindings.findChildViewById(rootView, id);
      if (hudTextea == null) {
        break missingId;
      }

      id = R.id.hud_texthp;
      TextView hudTexthp = ViewBindings.findChildViewById(rootView, id);
      if (hudTexthp == null) {
        break missingId;
      }

      // Views placed inside nested layouts like this one are still found from rootView, because
      // the search descends through every level of the tree.
      id = R.id.hud_wantedframe;
      ConstraintLayout hudWantedframe = ViewBindings.findChildViewById(rootView, id);
      if (hudWantedframe == null) {
        break missingId;
      }

      // For a non-null root the cast cannot give null, so no check follows; a root of another type
      // throws ClassCastException out of bind.
      ConstraintLayout hudgamehudroot = (ConstraintLayout) rootView;

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView37;
      ImageView imageView37 = ViewBindings.findChildViewById(rootView, id);
      if (imageView37 == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = ViewBindings.findChildViewById(rootView, id);
      if (imageView48 == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      LinearLayout linearLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout22 == null) {
        break missingId;
      }

      id = R.id.linearLayout23;
      LinearLayout linearLayout23 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout23 == null) {
        break missingId;
      }

      id = R.id.logo_info;
      TextView logoInfo = ViewBindings.findChildViewById(rootView, id);
      if (logoInfo == null) {
        break missingId;
      }

      id = R.id.map;
      ImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.nameServer;
      TextView nameServer = ViewBindings.findChildViewById(rootView, id);
      if (nameServer == null) {
        break missingId;
      }

      id = R.id.prlogo;
      ImageView prlogo = ViewBindings.findChildViewById(rootView, id);
      if (prlogo == null) {
        break missingId;
      }

      id = R.id.prlogo2;
      ImageView prlogo2 = ViewBindings.findChildViewById(rootView, id);
      if (prlogo2 == null) {
        break missingId;
      }

      id = R.id.prsublogo;
      LinearLayout prsublogo = ViewBindings.findChildViewById(rootView, id);
      if (prsublogo == null) {
        break missingId;
      }

      id = R.id.wantedBg;
      ImageView wantedBg = ViewBindings.findChildViewById(rootView, id);
      if (wantedBg == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded. The root is passed twice, as rootView and
      // as hudgamehudroot, both the same object.
      return new HudGamehudBinding((ConstraintLayout) rootView, guideline31, guideline311,
          guideline37, guideline371, guideline38, hudAmmo, hudAmmoinclip, hudAr, hudButtonHint,
          hudCam2, hudCashtext, hudCustomGameText, hudDatatime, hudEa, hudFist, hudFistbg,
          hudFistsubbg, hudHp, hudIcar, hudIcea, hudIchp, hudStar1, hudStar2, hudStar3, hudStar4,
          hudStar5, hudTextar, hudTextea, hudTexthp, hudWantedframe, hudgamehudroot, imageButton,
          imageView37, imageView48, linearLayout12, linearLayout22, linearLayout23, logoInfo, map,
          nameServer, prlogo, prlogo2, prsublogo, wantedBg);
    }
    // getResourceName gives the full name, for example package:id/hud_star_3 when that star is the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field can exist; the failure shows at bind time
    // instead of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
