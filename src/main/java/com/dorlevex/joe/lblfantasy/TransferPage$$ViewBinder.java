/*
 * Assigns the eighteen bound view fields of a TransferPage activity from views found by resource
 * id in source, each cast to its field's type. It returns an unbinder that nulls the same fields.
 * bind gets its unbinder from createUnbinder before any lookup and then runs the lookups in a
 * fixed order. unbind may be called once, because the unbinder drops its target after clearing it.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TransferPage$$ViewBinder<T extends TransferPage> implements ViewBinder<T> {
  /**
   * Each pair finds a view by id and then casts it to the field's type. The quoted text names the
   * field, not the id, for the error message, since several field names, such as currentBankText
   * for bankAcc, differ from their ids.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first; it holds only the target and needs none of the views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A failing lookup or cast ends bind with an exception, leaving the fields assigned before it
    // already set.
    view = finder.findRequiredView(source, R.id.listView, "field 'lv'");
    target.lv = finder.castView(view, R.id.listView, "field 'lv'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.pointGuardImg, "field 'pgImg'");
    target.pgImg = finder.castView(view, R.id.pointGuardImg, "field 'pgImg'");
    view = finder.findRequiredView(source, R.id.shootingGuardImg, "field 'sgImg'");
    target.sgImg = finder.castView(view, R.id.shootingGuardImg, "field 'sgImg'");
    view = finder.findRequiredView(source, R.id.GeneralGuardImg, "field 'generalGuardImg'");
    target.generalGuardImg = finder.castView(view, R.id.GeneralGuardImg, "field 'generalGuardImg'");
    view = finder.findRequiredView(source, R.id.smallForwardImg, "field 'sfImg'");
    target.sfImg = finder.castView(view, R.id.smallForwardImg, "field 'sfImg'");
    view = finder.findRequiredView(source, R.id.powerForwardImg, "field 'pfImg'");
    target.pfImg = finder.castView(view, R.id.powerForwardImg, "field 'pfImg'");
    view = finder.findRequiredView(source, R.id.GeneralForwardImg, "field 'generalForwardImg'");
    target.generalForwardImg = finder.castView(view, R.id.GeneralForwardImg, "field 'generalForwardImg'");
    view = finder.findRequiredView(source, R.id.center1Img, "field 'center1Img'");
    target.center1Img = finder.castView(view, R.id.center1Img, "field 'center1Img'");
    view = finder.findRequiredView(source, R.id.center2Img, "field 'center2Img'");
    target.center2Img = finder.castView(view, R.id.center2Img, "field 'center2Img'");
    view = finder.findRequiredView(source, R.id.bankAcc, "field 'currentBankText'");
    target.currentBankText = finder.castView(view, R.id.bankAcc, "field 'currentBankText'");
    view = finder.findRequiredView(source, R.id.completeStatus, "field 'completeStatus'");
    target.completeStatus = finder.castView(view, R.id.completeStatus, "field 'completeStatus'");
    view = finder.findRequiredView(source, R.id.posButton, "field 'posButton'");
    target.posButton = finder.castView(view, R.id.posButton, "field 'posButton'");
    view = finder.findRequiredView(source, R.id.teamButton, "field 'teamButton'");
    target.teamButton = finder.castView(view, R.id.teamButton, "field 'teamButton'");
    view = finder.findRequiredView(source, R.id.valueButton, "field 'valueButton'");
    target.valueButton = finder.castView(view, R.id.valueButton, "field 'valueButton'");
    // backButtonT is this layout's own back button id; other activities also have a backButton
    // field, but each binder uses its own layout's id.
    view = finder.findRequiredView(source, R.id.backButtonT, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonT, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.editTextSearchPlayer, "field 'searchPlayer'");
    target.searchPlayer = finder.castView(view, R.id.editTextSearchPlayer, "field 'searchPlayer'");
    view = finder.findRequiredView(source, R.id.transAdBannerT, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.transAdBannerT, "field 'adBanner'");
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass of TransferPage can return an InnerUnbinder subclass that
   * also clears the subclass's fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends TransferPage> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws rather than clearing the fields of an activity the unbinder no
      // longer holds.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same eighteen fields that bind set, so the activity keeps no references to the
     * views afterward.
     */
    protected void unbind(T target) {
      target.lv = null;
      target.mProgressBar = null;
      target.pgImg = null;
      target.sgImg = null;
      target.generalGuardImg = null;
      target.sfImg = null;
      target.pfImg = null;
      target.generalForwardImg = null;
      target.center1Img = null;
      target.center2Img = null;
      target.currentBankText = null;
      target.completeStatus = null;
      target.posButton = null;
      target.teamButton = null;
      target.valueButton = null;
      target.backButton = null;
      target.searchPlayer = null;
      target.adBanner = null;
    }
  }
}
