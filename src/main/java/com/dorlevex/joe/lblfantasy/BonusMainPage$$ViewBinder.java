/*
 * Binds BonusMainPage's lvBonus and backButton fields to the views with ids lvBonus and
 * backButtonBonus, and returns an unbinder that sets both fields back to null.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BonusMainPage$$ViewBinder<T extends BonusMainPage> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // missing either view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.lvBonus, "field 'lvBonus'");
    target.lvBonus = finder.castView(view, R.id.lvBonus, "field 'lvBonus'");
    view = finder.findRequiredView(source, R.id.backButtonBonus, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonBonus, "field 'backButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BonusMainPage> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works once only: the target is cleared after the first call, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept separate from unbind() so a subclass can clear further fields.
     */
    protected void unbind(T target) {
      target.lvBonus = null;
      target.backButton = null;
    }
  }
}
