/*
 * Copies the league list and back button from the layout into MyLeagues' two fields, and returns
 * an unbinder that nulls them. bind looks up, casts and assigns each view by id. The unbinder may
 * run only once.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public class MyLeagues$$ViewBinder<T extends com.dorlevex.joe.lblfantasy.MyLeagues>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created before the lookups so it can hold the target for the later unbind call.
        InnerUnbinder unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.myLeaguesList, "field 'myLeaguesList'");
        target.myLeaguesList = finder.castView(view, R.id.myLeaguesList, "field 'myLeaguesList'");
        view = finder.findRequiredView(source, R.id.backButtonPriMyL, "field 'backButton'");
        target.backButton = finder.castView(view, R.id.backButtonPriMyL, "field 'backButton'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.dorlevex.joe.lblfantasy.MyLeagues> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // After the first unbind the target is gone, so a repeated call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.myLeaguesList = null;
            target.backButton = null;
        }
    }
}
