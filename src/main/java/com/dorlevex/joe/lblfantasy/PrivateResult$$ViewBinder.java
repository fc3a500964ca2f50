/*
 * Connects PrivateResult's thirteen annotated view fields to their layout ids, and later undoes
 * that. bind looks up each required view in the source, casts it to the field's declared type and
 * assigns it on the target. It then returns an InnerUnbinder that holds the target. Calling unbind
 * on that object nulls the same fields exactly once, so the views are not kept after the screen is
 * torn down.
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

public class PrivateResult$$ViewBinder<T extends PrivateResult> implements ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id and casts it to the field type. The quoted description
   * names the field, so a view that is missing or of the wrong type in the layout fails with a
   * message naming that field. The unbinder is created first, but it holds only the target, so it
   * is valid before any field is set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.privateresultAdBanner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.privateresultAdBanner, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.resultsListPrivate, "field 'resultsListPrivate'");
    target.resultsListPrivate = finder.castView(view, R.id.resultsListPrivate, "field 'resultsListPrivate'");
    view = finder.findRequiredView(source, R.id.totalScorePrivate, "field 'totalScore'");
    target.totalScore = finder.castView(view, R.id.totalScorePrivate, "field 'totalScore'");
    view = finder.findRequiredView(source, R.id.currentResultTitlePrivate, "field 'currentTitle'");
    target.currentTitle = finder.castView(view, R.id.currentResultTitlePrivate, "field 'currentTitle'");
    view = finder.findRequiredView(source, R.id.backButtonPriR, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonPriR, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.allTimeStatePrivate, "field 'allTimeState'");
    target.allTimeState = finder.castView(view, R.id.allTimeStatePrivate, "field 'allTimeState'");
    view = finder.findRequiredView(source, R.id.thisRoundStatePrivate, "field 'thisRoundState'");
    target.thisRoundState = finder.castView(view, R.id.thisRoundStatePrivate, "field 'thisRoundState'");
    view = finder.findRequiredView(source, R.id.myScoreStatePrivate, "field 'myScoreState'");
    target.myScoreState = finder.castView(view, R.id.myScoreStatePrivate, "field 'myScoreState'");
    view = finder.findRequiredView(source, R.id.progAllTimePrivate, "field 'progAllTime'");
    target.progAllTime = finder.castView(view, R.id.progAllTimePrivate, "field 'progAllTime'");
    view = finder.findRequiredView(source, R.id.progThisRoundPrivate, "field 'progThisRound'");
    target.progThisRound = finder.castView(view, R.id.progThisRoundPrivate, "field 'progThisRound'");
    view = finder.findRequiredView(source, R.id.progMyScorePrivate, "field 'progMyScore'");
    target.progMyScore = finder.castView(view, R.id.progMyScorePrivate, "field 'progMyScore'");
    view = finder.findRequiredView(source, R.id.switchProgressPrivate, "field 'switchProgress'");
    target.switchProgress = finder.castView(view, R.id.switchProgressPrivate, "field 'switchProgress'");
    view = finder.findRequiredView(source, R.id.deleteLeagueImg, "field 'deleteLeagueImg'");
    target.deleteLeagueImg = finder.castView(view, R.id.deleteLeagueImg, "field 'deleteLeagueImg'");
    return unbinder;
  }

  /**
   * Overridable hook: a subclass may return its own InnerUnbinder subtype, for example one whose
   * unbind(T) also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PrivateResult> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the fields and then drops the target reference. The null check makes the unbinder
     * one-shot, so a second unbind throws IllegalStateException instead of touching a released
     * target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null the same thirteen fields that bind assigns. A field assigned in bind but not
     * cleared here would keep its view alive after unbinding.
     */
    protected void unbind(T target) {
      target.adBanner = null;
      target.resultsListPrivate = null;
      target.totalScore = null;
      target.currentTitle = null;
      target.backButton = null;
      target.allTimeState = null;
      target.thisRoundState = null;
      target.myScoreState = null;
      target.progAllTime = null;
      target.progThisRound = null;
      target.progMyScore = null;
      target.switchProgress = null;
      target.deleteLeagueImg = null;
    }
  }
}
