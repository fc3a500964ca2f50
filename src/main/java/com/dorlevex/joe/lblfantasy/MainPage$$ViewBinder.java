/*
 * Copies nine views from the main page layout into MainPage's fields and returns an unbinder that
 * clears them. bind looks up each view by id in the given source, casts it to the field's declared
 * type, and assigns it to the target. unbind sets every field back to null and may run only once
 * per bind.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public class MainPage$$ViewBinder<T extends com.dorlevex.joe.lblfantasy.MainPage>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, so the object returned after all nine
        // assignments already holds the target.
        InnerUnbinder unbinder = createUnbinder(target);

        View view;
        // findRequiredView fails if the id is absent from the source. The quoted field name is
        // only used in that failure message.
        view = finder.findRequiredView(source, R.id.transferButton, "field 'mTransferButton'");
        target.mTransferButton = finder.castView(view, R.id.transferButton, "field 'mTransferButton'");
        view = finder.findRequiredView(source, R.id.pickTeamButton, "field 'mPickTeamButton'");
        target.mPickTeamButton = finder.castView(view, R.id.pickTeamButton, "field 'mPickTeamButton'");
        view = finder.findRequiredView(source, R.id.logoutButton, "field 'logoutB'");
        target.logoutB = finder.castView(view, R.id.logoutButton, "field 'logoutB'");
        view = finder.findRequiredView(source, R.id.mainPageBanner, "field 'adBanner'");
        target.adBanner = finder.castView(view, R.id.mainPageBanner, "field 'adBanner'");
        view = finder.findRequiredView(source, R.id.fixtureButton, "field 'fixtureButton'");
        target.fixtureButton = finder.castView(view, R.id.fixtureButton, "field 'fixtureButton'");
        view = finder.findRequiredView(source, R.id.aboutBtn, "field 'aboutBtn'");
        target.aboutBtn = finder.castView(view, R.id.aboutBtn, "field 'aboutBtn'");
        view = finder.findRequiredView(source, R.id.statButton, "field 'statButton'");
        target.statButton = finder.castView(view, R.id.statButton, "field 'statButton'");
        view = finder.findRequiredView(source, R.id.resultButton, "field 'resultButton'");
        target.resultButton = finder.castView(view, R.id.resultButton, "field 'resultButton'");
        view = finder.findRequiredView(source, R.id.privateButton, "field 'privateButton'");
        target.privateButton = finder.castView(view, R.id.privateButton, "field 'privateButton'");
        return unbinder;
    }

    /**
     * This is a separate protected method, so a subclass can return its own InnerUnbinder that
     * clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the bound activity until unbind runs. The public unbind checks state and then
     * delegates the field clearing to the protected overload.
     */
    protected static class InnerUnbinder<T extends com.dorlevex.joe.lblfantasy.MainPage> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is cleared after the first unbind, so a second call throws instead of nulling
            // the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears the same nine fields that bind assigned, which releases the views held by the
         * activity.
         */
        protected void unbind(T target) {
            target.mTransferButton = null;
            target.mPickTeamButton = null;
            target.logoutB = null;
            target.adBanner = null;
            target.fixtureButton = null;
            target.aboutBtn = null;
            target.statButton = null;
            target.resultButton = null;
            target.privateButton = null;
        }
    }
}
