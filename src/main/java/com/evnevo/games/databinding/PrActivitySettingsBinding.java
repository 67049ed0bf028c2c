/*
 * Binds the settings layout, R.layout.pr_activity_settings, to typed fields so that callers can
 * reach its views without their own id lookups. A caller starts with one of the inflate overloads,
 * which inflate the layout and pass its root to bind, or calls bind directly on a root that is
 * already inflated. bind finds thirty-five child views by id and builds an instance through the
 * private constructor only when every one of them is present; otherwise it throws a
 * NullPointerException naming the first id it could not find. Every field is final and set once,
 * so a binding always points at the views it found during bind.
 */
package com.evnevo.games.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevo.games.R;

/**
 * Instances come only from bind, because the constructor is private. So any binding a caller holds
 * has every one of its thirty-five view fields set to a view that was found under the root.
 */
public final class PrActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to ConstraintLayout, so a layout
   * whose top view has another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgMain;

  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final View bottomNavDivider;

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

  /**
   * navGame, navHome and navSettings each have an Icon field and a Text field with the same
   * prefix. bind requires all nine of these views, not just the containers.
   */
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

  /**
   * The three chat-line TextViews are separate required views, and the field order here follows
   * the names, so 10 and 15 come before 5. Removing any one of them from the layout makes bind
   * throw.
   */
  @NonNull
  public final TextView settingsChatLines10;

  @NonNull
  public final TextView settingsChatLines15;

  @NonNull
  public final TextView settingsChatLines5;

  @NonNull
  public final LinearLayout settingsChatLinesContainer;

  @NonNull
  public final TextView settingsChatLinesLabel;

  @NonNull
  public final TextView settingsFpsCounterLabel;

  /**
   * Declared as the appcompat SwitchCompat. The view at this id must be that class or a subclass,
   * because the lookup result is cast to this type.
   */
  @NonNull
  public final SwitchCompat settingsFpsCounterSwitch;

  @NonNull
  public final EditText settingsFpsLimitInput;

  @NonNull
  public final TextView settingsFpsLimitLabel;

  @NonNull
  public final TextView settingsNicknameChangeBtn;

  @NonNull
  public final ImageView settingsNicknameIcon;

  @NonNull
  public final EditText settingsNicknameInput;

  @NonNull
  public final TextView settingsNicknameLabel;

  @NonNull
  public final ScrollView settingsScroll;

  @NonNull
  public final TextView settingsTitle;

  /**
   * bind calls this constructor exactly once, passing arguments in the same order as these
   * parameters. Many parameters share a type, such as the Guidelines and the chat-line TextViews,
   * so swapping two of them would still compile but would wire the wrong view into a field.
   */
  private PrActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgMain,
      @NonNull LinearLayout bottomNav, @NonNull View bottomNavDivider, @NonNull Guideline l,
      @NonNull Guideline l10, @NonNull Guideline l12, @NonNull Guideline l13,
      @NonNull Guideline l7, @NonNull Guideline l8, @NonNull Guideline l9, @NonNull Guideline ll,
      @NonNull LinearLayout navGame, @NonNull ImageView navGameIcon,
      @NonNull TextView navGameText, @NonNull LinearLayout navHome,
      @NonNull ImageView navHomeIcon, @NonNull TextView navHomeText,
      @NonNull LinearLayout navSettings, @NonNull ImageView navSettingsIcon,
      @NonNull TextView navSettingsText, @NonNull TextView settingsChatLines10,
      @NonNull TextView settingsChatLines15, @NonNull TextView settingsChatLines5,
      @NonNull LinearLayout settingsChatLinesContainer, @NonNull TextView settingsChatLinesLabel,
      @NonNull TextView settingsFpsCounterLabel, @NonNull SwitchCompat settingsFpsCounterSwitch,
      @NonNull EditText settingsFpsLimitInput, @NonNull TextView settingsFpsLimitLabel,
      @NonNull TextView settingsNicknameChangeBtn, @NonNull ImageView settingsNicknameIcon,
      @NonNull EditText settingsNicknameInput, @NonNull TextView settingsNicknameLabel,
      @NonNull ScrollView settingsScroll, @NonNull TextView settingsTitle) {
    this.rootView = rootView;
    this.bgMain = bgMain;
    this.bottomNav = bottomNav;
    this.bottomNavDivider = bottomNavDivider;
    this.l = l;
    this.l10 = l10;
    this.l12 = l12;
    this.l13 = l13;
    this.l7 = l7;
    this.l8 = l8;
    this.l9 = l9;
    this.ll = ll;
    this.navGame = navGame;
    this.navGameIcon = navGameIcon;
    this.navGameText = navGameText;
    this.navHome = navHome;
    this.navHomeIcon = navHomeIcon;
    this.navHomeText = navHomeText;
    this.navSettings = navSettings;
    this.navSettingsIcon = navSettingsIcon;
    this.navSettingsText = navSettingsText;
    this.settingsChatLines10 = settingsChatLines10;
    this.settingsChatLines15 = settingsChatLines15;
    this.settingsChatLines5 = settingsChatLines5;
    this.settingsChatLinesContainer = settingsChatLinesContainer;
    this.settingsChatLinesLabel = settingsChatLinesLabel;
    this.settingsFpsCounterLabel = settingsFpsCounterLabel;
    this.settingsFpsCounterSwitch = settingsFpsCounterSwitch;
    this.settingsFpsLimitInput = settingsFpsLimitInput;
    this.settingsFpsLimitLabel = settingsFpsLimitLabel;
    this.settingsNicknameChangeBtn = settingsNicknameChangeBtn;
    this.settingsNicknameIcon = settingsNicknameIcon;
    this.settingsNicknameInput = settingsNicknameInput;
    this.settingsNicknameLabel = settingsNicknameLabel;
    this.settingsScroll = settingsScroll;
    this.settingsTitle = settingsTitle;
  }

  /**
   * Returns the same view that bind received, narrowed to ConstraintLayout. This is the top of the
   * inflated hierarchy, and every public field refers to a view somewhere below it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached. Because there is no parent to build
   * LayoutParams from, the root's layout_ attributes that need a parent are not applied.
   */
  @NonNull
  public static PrActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is optional unless attachToParent is true. In that case it must be non-null, or the
   * addView call throws NullPointerException.
   */
  @NonNull
  public static PrActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when parent is given. That way the inflater still
    // builds LayoutParams from parent but returns the layout's own root, which is what bind needs.
    // Passing true would return parent instead.
    View root = inflater.inflate(R.layout.pr_activity_settings, parent, false);
    // Attaching is done by hand after inflation, so the view is added to parent only when the
    // caller asks for it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root already inflated from this layout. Each child is searched for below rootView,
   * and the result is cast to its field type. If an id exists but belongs to a view of another
   * class, the cast raises ClassCastException, not the missing-view error.
   */
  @NonNull
  public static PrActivitySettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // The lookups run in field-name order, not in layout order, and stop at the first null.
    // Example: if bottomNav and settingsTitle are both absent, id holds R.id.bottomNav when the
    // block exits, so only bottomNav is reported. In this ordering l10, l12 and l13 come before
    // l7.
    missingId: {
      // The resource name bg_main maps to the field bgMain. The other ids in this layout already
      // match their field names.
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
      // Typed as a plain View, so any view class at this id is accepted.
      View bottomNavDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavDivider == null) {
        break missingId;
      }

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

      id = R.id.settingsChatLines10;
      TextView settingsChatLines10 = ViewBindings.findChildViewById(rootView, id);
      if (settingsChatLines10 == null) {
        break missingId;
      }

      id = R.id.settingsChatLines15;
      TextView settingsChatLines15 = ViewBindings.findChildViewById(rootView, id);
      if (settingsChatLines15 == null) {
        break missingId;
      }

      id = R.id.settingsChatLines5;
      TextView settingsChatLines5 = ViewBindings.findChildViewById(rootView, id);
      if (settingsChatLines5 == null) {
        break missingId;
      }

      id = R.id.settingsChatLinesContainer;
      LinearLayout settingsChatLinesContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsChatLinesContainer == null) {
        break missingId;
      }

      id = R.id.settingsChatLinesLabel;
      TextView settingsChatLinesLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsChatLinesLabel == null) {
        break missingId;
      }

      id = R.id.settingsFpsCounterLabel;
      TextView settingsFpsCounterLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsFpsCounterLabel == null) {
        break missingId;
      }

      id = R.id.settingsFpsCounterSwitch;
      // findChildViewById returns a generic type, and the check against SwitchCompat happens at
      // this assignment.
      SwitchCompat settingsFpsCounterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsFpsCounterSwitch == null) {
        break missingId;
      }

      id = R.id.settingsFpsLimitInput;
      EditText settingsFpsLimitInput = ViewBindings.findChildViewById(rootView, id);
      if (settingsFpsLimitInput == null) {
        break missingId;
      }

      id = R.id.settingsFpsLimitLabel;
      TextView settingsFpsLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsFpsLimitLabel == null) {
        break missingId;
      }

      id = R.id.settingsNicknameChangeBtn;
      TextView settingsNicknameChangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsNicknameChangeBtn == null) {
        break missingId;
      }

      id = R.id.settingsNicknameIcon;
      ImageView settingsNicknameIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsNicknameIcon == null) {
        break missingId;
      }

      id = R.id.settingsNicknameInput;
      EditText settingsNicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (settingsNicknameInput == null) {
        break missingId;
      }

      id = R.id.settingsNicknameLabel;
      TextView settingsNicknameLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsNicknameLabel == null) {
        break missingId;
      }

      id = R.id.settingsScroll;
      ScrollView settingsScroll = ViewBindings.findChildViewById(rootView, id);
      if (settingsScroll == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // Reached only after all thirty-five lookups return non-null. The cast here is the only
      // point where the root's class is checked.
      return new PrActivitySettingsBinding((ConstraintLayout) rootView, bgMain, bottomNav,
          bottomNavDivider, l, l10, l12, l13, l7, l8, l9, ll, navGame, navGameIcon, navGameText,
          navHome, navHomeIcon, navHomeText, navSettings, navSettingsIcon, navSettingsText,
          settingsChatLines10, settingsChatLines15, settingsChatLines5, settingsChatLinesContainer,
          settingsChatLinesLabel, settingsFpsCounterLabel, settingsFpsCounterSwitch,
          settingsFpsLimitInput, settingsFpsLimitLabel, settingsNicknameChangeBtn,
          settingsNicknameIcon, settingsNicknameInput, settingsNicknameLabel, settingsScroll,
          settingsTitle);
    }
    // Runs only after a break, when id holds the first missing id. getResourceName returns the
    // full package:type/entry form, so a missing bottomNav is reported as
    // "<package>:id/bottomNav". If id is unknown to these resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, not returning null, keeps the @NonNull return contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
