/*
 * Binds LeaguesMainPage's view fields to the views in its layout by resource id, and clears them
 * again later. bind looks up each required view in source, casts it to the field's declared type
 * and assigns it, then returns an InnerUnbinder that holds the target. Calling unbind on that
 * object once nulls the same ten fields.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LeaguesMainPage$$ViewBinder<T extends LeaguesMainPage> implements ViewBinder<T> {
  /**
   * The description string passed with each id is what ButterKnife quotes in its error when a
   * required view is missing or has the wrong type; the returned unbinder must be kept to release
   * the views later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.leagueNameCreate, "field 'leagueNameCreate'");
    target.leagueNameCreate = finder.castView(view, R.id.leagueNameCreate, "field 'leagueNameCreate'");
    view = finder.findRequiredView(source, R.id.leaguePasswordCreate, "field 'leaguePasswordCreate'");
    target.leaguePasswordCreate = finder.castView(view, R.id.leaguePasswordCreate, "field 'leaguePasswordCreate'");
    // The id and field name differ here, and also for backButtonPri and leagueAdBanner, so
    // renaming either side means changing both the id and the description text.
    view = finder.findRequiredView(source, R.id.leagueConfirmPassword, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.leagueConfirmPassword, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.createLeagueButton, "field 'createLeagueButton'");
    target.createLeagueButton = finder.castView(view, R.id.createLeagueButton, "field 'createLeagueButton'");
    view = finder.findRequiredView(source, R.id.backButtonPri, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonPri, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.leagueNameJoin, "field 'leagueNameJoin'");
    target.leagueNameJoin = finder.castView(view, R.id.leagueNameJoin, "field 'leagueNameJoin'");
    view = finder.findRequiredView(source, R.id.leaguePasswordJoin, "field 'leaguePasswordJoin'");
    target.leaguePasswordJoin = finder.castView(view, R.id.leaguePasswordJoin, "field 'leaguePasswordJoin'");
    view = finder.findRequiredView(source, R.id.joinLeagueButton, "field 'joinLeagueButton'");
    target.joinLeagueButton = finder.castView(view, R.id.joinLeagueButton, "field 'joinLeagueButton'");
    view = finder.findRequiredView(source, R.id.myLeagueButton, "field 'myLeagueButton'");
    target.myLeagueButton = finder.castView(view, R.id.myLeagueButton, "field 'myLeagueButton'");
    view = finder.findRequiredView(source, R.id.leagueAdBanner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.leagueAdBanner, "field 'adBanner'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can supply an unbinder that also clears its
   * own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LeaguesMainPage> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Setting target to null after the first call makes a second unbind throw instead of quietly
     * running again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the activity stops holding its views; any
     * field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.leagueNameCreate = null;
      target.leaguePasswordCreate = null;
      target.confirmPassword = null;
      target.createLeagueButton = null;
      target.backButton = null;
      target.leagueNameJoin = null;
      target.leaguePasswordJoin = null;
      target.joinLeagueButton = null;
      target.myLeagueButton = null;
      target.adBanner = null;
    }
  }
}
