/*
 * Assigns the four bound view fields of a UserHistory activity from views found by resource id in
 * source and cast to each field's type. It returns a one-use unbinder that nulls them again.
 * createUnbinder supplies the unbinder before the lookups. unbind throws if it is called after the
 * target was already cleared.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class UserHistory$$ViewBinder<T extends UserHistory> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.historyTotalScoreUser, "field 'historyTotalScoreUser'");
    target.historyTotalScoreUser = finder.castView(view, R.id.historyTotalScoreUser, "field 'historyTotalScoreUser'");
    view = finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lvHistory, "field 'lvHistory'");
    // Id backButtonUserHis feeds the field backButton; the quoted text names the field for the
    // error message when the view is missing.
    view = finder.findRequiredView(source, R.id.backButtonUserHis, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonUserHis, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.historyUserTitle, "field 'userTitle'");
    target.userTitle = finder.castView(view, R.id.historyUserTitle, "field 'userTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserHistory> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields set in bind, in the same order.
     */
    protected void unbind(T target) {
      target.historyTotalScoreUser = null;
      target.lvHistory = null;
      target.backButton = null;
      target.userTitle = null;
    }
  }
}
