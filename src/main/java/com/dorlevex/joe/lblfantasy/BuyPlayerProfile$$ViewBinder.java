/*
 * Looks up each view that a BuyPlayerProfile needs in the given source by resource id, casts it to
 * the field's type and stores it in the target's matching field, then returns an unbinder that
 * clears those same fields. The InnerUnbinder keeps the target only until its first unbind call.
 * After that call the reference is null, so a second call throws instead of running again. The
 * quoted field description is passed to the finder so the library can name the field when a view
 * is missing or has the wrong type.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BuyPlayerProfile$$ViewBinder<T extends BuyPlayerProfile> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any field is assigned and holds the target that unbind will
    // later clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The layout id and the field name differ here, so the description names the field rather than
    // the id.
    view = finder.findRequiredView(source, R.id.playerNameTextSell, "field 'playerNameText'");
    target.playerNameText = finder.castView(view, R.id.playerNameTextSell, "field 'playerNameText'");
    view = finder.findRequiredView(source, R.id.playerPositionTextSell, "field 'playerPositionText'");
    target.playerPositionText = finder.castView(view, R.id.playerPositionTextSell, "field 'playerPositionText'");
    view = finder.findRequiredView(source, R.id.avgeffText, "field 'avgeffText'");
    target.avgeffText = finder.castView(view, R.id.avgeffText, "field 'avgeffText'");
    view = finder.findRequiredView(source, R.id.playerPriceText, "field 'playerPriceText'");
    target.playerPriceText = finder.castView(view, R.id.playerPriceText, "field 'playerPriceText'");
    view = finder.findRequiredView(source, R.id.BankAccTextSell, "field 'bankAccText'");
    target.bankAccText = finder.castView(view, R.id.BankAccTextSell, "field 'bankAccText'");
    view = finder.findRequiredView(source, R.id.balanceText, "field 'balanceText'");
    target.balanceText = finder.castView(view, R.id.balanceText, "field 'balanceText'");
    view = finder.findRequiredView(source, R.id.playerProfilePicSell, "field 'playerProfilePic'");
    target.playerProfilePic = finder.castView(view, R.id.playerProfilePicSell, "field 'playerProfilePic'");
    view = finder.findRequiredView(source, R.id.buyButtonProfile, "field 'buyButtonProfile'");
    target.buyButtonProfile = finder.castView(view, R.id.buyButtonProfile, "field 'buyButtonProfile'");
    // The id cancelButtonSell feeds the field cancelButtonBuy, so renaming either side means
    // editing both this pair of lines and the unbinder.
    view = finder.findRequiredView(source, R.id.cancelButtonSell, "field 'cancelButtonBuy'");
    target.cancelButtonBuy = finder.castView(view, R.id.cancelButtonSell, "field 'cancelButtonBuy'");
    view = finder.findRequiredView(source, R.id.buyAdBanner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.buyAdBanner, "field 'adBanner'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BuyPlayerProfile> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the reference makes the check above reject repeat calls and drops this object's
      // hold on the activity.
      target = null;
    }

    /**
     * This must clear exactly the fields that bind assigns; add or remove a field in both places
     * together.
     */
    protected void unbind(T target) {
      target.playerNameText = null;
      target.playerPositionText = null;
      target.avgeffText = null;
      target.playerPriceText = null;
      target.bankAccText = null;
      target.balanceText = null;
      target.playerProfilePic = null;
      target.buyButtonProfile = null;
      target.cancelButtonBuy = null;
      target.adBanner = null;
    }
  }
}
