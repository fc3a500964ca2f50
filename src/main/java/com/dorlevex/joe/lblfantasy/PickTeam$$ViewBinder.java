/*
 * Binds views from a layout onto the fields of a PickTeam screen and returns an object that later
 * clears those fields. bind asks createUnbinder for the unbinder first, then looks up each view by
 * resource id and casts it into the matching field. It fills twenty-two fields, and InnerUnbinder
 * nulls the same twenty-two. The fields are written directly, so they must stay visible to this
 * package. A missing view stops binding with an exception from the ButterKnife finder.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T, so a subclass of PickTeam binds through this same code.
 */
public class PickTeam$$ViewBinder<T extends PickTeam> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup. If a later lookup throws, it is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The last argument only describes the field in the error message, so it names the field
    // (adBanner, backButton) even where the id differs (pickAdBanner, backButtonP).
    view = finder.findRequiredView(source, R.id.pickBankText, "field 'pickBankText'");
    // castView casts to the field's declared type, taken from the assignment target. A view of the
    // wrong class fails here with an exception naming the field.
    target.pickBankText = finder.castView(view, R.id.pickBankText, "field 'pickBankText'");
    view = finder.findRequiredView(source, R.id.pickAdBanner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.pickAdBanner, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.backButtonP, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.backButtonP, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.thebonusButton, "field 'bonusButton'");
    target.bonusButton = finder.castView(view, R.id.thebonusButton, "field 'bonusButton'");
    view = finder.findRequiredView(source, R.id.currentRoundPick, "field 'currentRoundPick'");
    target.currentRoundPick = finder.castView(view, R.id.currentRoundPick, "field 'currentRoundPick'");
    view = finder.findRequiredView(source, R.id.sub1, "field 'sub1'");
    target.sub1 = finder.castView(view, R.id.sub1, "field 'sub1'");
    view = finder.findRequiredView(source, R.id.sub2, "field 'sub2'");
    target.sub2 = finder.castView(view, R.id.sub2, "field 'sub2'");
    view = finder.findRequiredView(source, R.id.sub3, "field 'sub3'");
    target.sub3 = finder.castView(view, R.id.sub3, "field 'sub3'");
    view = finder.findRequiredView(source, R.id.captainLabel, "field 'captainLabel'");
    target.captainLabel = finder.castView(view, R.id.captainLabel, "field 'captainLabel'");
    view = finder.findRequiredView(source, R.id.secondCaptainButton, "field 'secondCaptainButton'");
    target.secondCaptainButton = finder.castView(view, R.id.secondCaptainButton, "field 'secondCaptainButton'");
    view = finder.findRequiredView(source, R.id.start1, "field 'start1'");
    target.start1 = finder.castView(view, R.id.start1, "field 'start1'");
    view = finder.findRequiredView(source, R.id.start2, "field 'start2'");
    target.start2 = finder.castView(view, R.id.start2, "field 'start2'");
    view = finder.findRequiredView(source, R.id.start3, "field 'start3'");
    target.start3 = finder.castView(view, R.id.start3, "field 'start3'");
    view = finder.findRequiredView(source, R.id.start4, "field 'start4'");
    target.start4 = finder.castView(view, R.id.start4, "field 'start4'");
    view = finder.findRequiredView(source, R.id.start5, "field 'start5'");
    target.start5 = finder.castView(view, R.id.start5, "field 'start5'");
    view = finder.findRequiredView(source, R.id.captainButton, "field 'captainButton'");
    target.captainButton = finder.castView(view, R.id.captainButton, "field 'captainButton'");
    view = finder.findRequiredView(source, R.id.confirmButton, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.confirmButton, "field 'confirmButton'");
    // The name fields read ids ending in PlayerName, so renaming either side means updating both
    // the id and the description string.
    view = finder.findRequiredView(source, R.id.start1PlayerName, "field 'start1Name'");
    target.start1Name = finder.castView(view, R.id.start1PlayerName, "field 'start1Name'");
    view = finder.findRequiredView(source, R.id.start2PlayerName, "field 'start2Name'");
    target.start2Name = finder.castView(view, R.id.start2PlayerName, "field 'start2Name'");
    view = finder.findRequiredView(source, R.id.start3PlayerName, "field 'start3Name'");
    target.start3Name = finder.castView(view, R.id.start3PlayerName, "field 'start3Name'");
    view = finder.findRequiredView(source, R.id.start4PlayerName, "field 'start4Name'");
    target.start4Name = finder.castView(view, R.id.start4PlayerName, "field 'start4Name'");
    view = finder.findRequiredView(source, R.id.start5PlayerName, "field 'start5Name'");
    target.start5Name = finder.castView(view, R.id.start5PlayerName, "field 'start5Name'");
    // Every field has been assigned by this point, and none is left null.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an InnerUnbinder subclass that also clears its
   * own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only until unbind, so the screen can be collected after its views are
   * released.
   */
  protected static class InnerUnbinder<T extends PickTeam> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This is one-shot. The first call clears the fields and drops the target, and a second call
     * throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields set in bind. A field added to bind must be added here, or the
     * screen keeps a view reference after unbinding.
     */
    protected void unbind(T target) {
      target.pickBankText = null;
      target.adBanner = null;
      target.backButton = null;
      target.bonusButton = null;
      target.currentRoundPick = null;
      target.sub1 = null;
      target.sub2 = null;
      target.sub3 = null;
      target.captainLabel = null;
      target.secondCaptainButton = null;
      target.start1 = null;
      target.start2 = null;
      target.start3 = null;
      target.start4 = null;
      target.start5 = null;
      target.captainButton = null;
      target.confirmButton = null;
      target.start1Name = null;
      target.start2Name = null;
      target.start3Name = null;
      target.start4Name = null;
      target.start5Name = null;
    }
  }
}
