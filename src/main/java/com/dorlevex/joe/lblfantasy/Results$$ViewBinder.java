/*
 * Binds the twelve view fields of a Results screen to views looked up by resource id, and clears
 * them again on request. bind asks the Finder for each required view in source, casts it to the
 * field's type and stores it on the target, then returns an unbinder that holds that target. The
 * unbinder nulls the same twelve fields and drops its target reference, so it can be used only
 * once.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * T is bounded by Results so bind can assign the target's package-visible view fields directly.
 */
public class Results$$ViewBinder<T extends Results> implements ViewBinder<T> {
  /**
   * Each lookup passes a description of the field so that the Finder can name it if the view is
   * absent or of the wrong type. Fields assigned before a failing lookup stay set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.resultAdBanner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.resultAdBanner, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.resultsList, "field 'resultsList'");
    target.resultsList = finder.castView(view, R.id.resultsList, "field 'resultsList'");
    view = finder.findRequiredView(source, R.id.totalScore, "field 'totalScore'");
    target.totalScore = finder.castView(view, R.id.totalScore, "field 'totalScore'");
    view = finder.findRequiredView(source, R.id.backButtonR, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonR, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.allTimeStateRes, "field 'allTimeState'");
    target.allTimeState = finder.castView(view, R.id.allTimeStateRes, "field 'allTimeState'");
    view = finder.findRequiredView(source, R.id.thisRoundSateRes, "field 'thisRoundState'");
    target.thisRoundState = finder.castView(view, R.id.thisRoundSateRes, "field 'thisRoundState'");
    view = finder.findRequiredView(source, R.id.myScoreStateRes, "field 'myScoreState'");
    target.myScoreState = finder.castView(view, R.id.myScoreStateRes, "field 'myScoreState'");
    view = finder.findRequiredView(source, R.id.currentResultTitle, "field 'currentResult'");
    target.currentResult = finder.castView(view, R.id.currentResultTitle, "field 'currentResult'");
    view = finder.findRequiredView(source, R.id.progAllTime, "field 'progAllTime'");
    target.progAllTime = finder.castView(view, R.id.progAllTime, "field 'progAllTime'");
    view = finder.findRequiredView(source, R.id.progThisRound, "field 'progThisRound'");
    target.progThisRound = finder.castView(view, R.id.progThisRound, "field 'progThisRound'");
    view = finder.findRequiredView(source, R.id.progMyScore, "field 'progMyScore'");
    target.progMyScore = finder.castView(view, R.id.progMyScore, "field 'progMyScore'");
    view = finder.findRequiredView(source, R.id.switchProgress, "field 'switchProgress'");
    target.switchProgress = finder.castView(view, R.id.switchProgress, "field 'switchProgress'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an InnerUnbinder subclass that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound target until unbind is called; a null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends Results> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only guard and the reference drop cannot be bypassed; subclasses extend
     * the per-field clearing instead.
     */
    @Override public final void unbind() {
      // A second unbind call lands here because the first set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields bind assigned, so the activity no longer holds the views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.adBanner = null;
      target.resultsList = null;
      target.totalScore = null;
      target.backButton = null;
      target.allTimeState = null;
      target.thisRoundState = null;
      target.myScoreState = null;
      target.currentResult = null;
      target.progAllTime = null;
      target.progThisRound = null;
      target.progMyScore = null;
      target.switchProgress = null;
    }
  }
}
