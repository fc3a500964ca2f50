/*
 * Binds the four views that UserHistoryPrivate uses from its layout into the activity's fields,
 * and clears them again later. bind looks up each view by id through the Finder, casts it to the
 * field's declared type and stores it on the target. It then returns an unbinder that holds that
 * target. The first unbind call nulls all four fields and drops the target, and any later call
 * throws.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class UserHistoryPrivate$$ViewBinder<T extends UserHistoryPrivate> implements ViewBinder<T> {
  /**
   * The quoted field names are only used as descriptions when a required view cannot be found or
   * cast; the ids themselves decide which view is bound.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.historyTotalScoreUserPrivate, "field 'historyTotalScoreUser'");
    target.historyTotalScoreUser = finder.castView(view, R.id.historyTotalScoreUserPrivate, "field 'historyTotalScoreUser'");
    view = finder.findRequiredView(source, R.id.lvHistoryPrivate, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lvHistoryPrivate, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.historyUserTitlePrivate, "field 'userTitle'");
    target.userTitle = finder.castView(view, R.id.historyUserTitlePrivate, "field 'userTitle'");
    view = finder.findRequiredView(source, R.id.backButtonPriUserHis, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonPriUserHis, "field 'backButton'");
    return unbinder;
  }

  /**
   * The method is protected so that a subclass binder can return its own InnerUnbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserHistoryPrivate> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so this check is what makes a repeated unbind
      // throw instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.historyTotalScoreUser = null;
      target.lvHistory = null;
      target.userTitle = null;
      target.backButton = null;
    }
  }
}
