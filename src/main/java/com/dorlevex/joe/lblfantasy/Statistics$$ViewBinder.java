/*
 * Assigns the four bound view fields of a Statistics activity by finding each required view by
 * resource id in source and casting it to the field's type. It then returns an unbinder that nulls
 * those fields again. bind fills the fields in a fixed order, and createUnbinder supplies the
 * unbinder. The unbinder works once: a second unbind finds its target cleared and throws.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class Statistics$$ViewBinder<T extends Statistics> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.statLv, "field 'statLv'");
    target.statLv = finder.castView(view, R.id.statLv, "field 'statLv'");
    view = finder.findRequiredView(source, R.id.globalImage, "field 'globalImage'");
    target.globalImage = finder.castView(view, R.id.globalImage, "field 'globalImage'");
    view = finder.findRequiredView(source, R.id.backButtonS, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonS, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.statAdBanner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.statAdBanner, "field 'adBanner'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Statistics> implements Unbinder {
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
     * Clears exactly the four fields that bind assigned, so the activity holds no view references
     * after unbinding.
     */
    protected void unbind(T target) {
      target.statLv = null;
      target.globalImage = null;
      target.backButton = null;
      target.adBanner = null;
    }
  }
}
