/*
 * Binds the four Fixtures views marked with ids, and later clears them. bind finds each required
 * view in source by id, casts it to the field's type and stores it on the target. It then returns
 * an InnerUnbinder holding that target, whose unbind sets the same four fields to null and drops
 * the target.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class Fixtures$$ViewBinder<T extends Fixtures> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fixtureList, "field 'fixtureList'");
    target.fixtureList = finder.castView(view, R.id.fixtureList, "field 'fixtureList'");
    view = finder.findRequiredView(source, R.id.fixtureAdBanner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.fixtureAdBanner, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.fixtureRoundTitle, "field 'fixtureRoundTitle'");
    target.fixtureRoundTitle = finder.castView(view, R.id.fixtureRoundTitle, "field 'fixtureRoundTitle'");
    view = finder.findRequiredView(source, R.id.backButtonF, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonF, "field 'backButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Fixtures> implements Unbinder {
    /**
     * Becomes null once unbind has run; that null is the only record that the bindings were
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a second unbind fails here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.fixtureList = null;
      target.adBanner = null;
      target.fixtureRoundTitle = null;
      target.backButton = null;
    }
  }
}
