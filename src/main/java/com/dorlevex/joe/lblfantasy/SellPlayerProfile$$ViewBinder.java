/*
 * Fills the nine view fields of a SellPlayerProfile by finding each required view by id in the
 * given source and casting it to the field's type. It returns an unbinder that later sets those
 * same fields back to null. The bind call must come before any of the fields are used. The
 * unbinder can be used only once: after the first unbind it keeps no target, and a second call
 * throws IllegalStateException.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SellPlayerProfile$$ViewBinder<T extends SellPlayerProfile>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created through an overridable factory, so a subclass can supply its own
    // InnerUnbinder that also clears any extra fields it binds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of calls first finds the view by id, then casts it to the field's type. The quoted
    // text names the field in Butterknife's error when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.playerNameTextSell, "field 'playerNameText'");
    target.playerNameText = finder.castView(view, R.id.playerNameTextSell, "field 'playerNameText'");
    view = finder.findRequiredView(source, R.id.playerPositionTextSell, "field 'playerPositionText'");
    target.playerPositionText = finder.castView(view, R.id.playerPositionTextSell, "field 'playerPositionText'");
    view = finder.findRequiredView(source, R.id.playerPriceTextSell, "field 'playerPriceText'");
    target.playerPriceText = finder.castView(view, R.id.playerPriceTextSell, "field 'playerPriceText'");
    view = finder.findRequiredView(source, R.id.BankAccTextSell, "field 'bankAccText'");
    target.bankAccText = finder.castView(view, R.id.BankAccTextSell, "field 'bankAccText'");
    view = finder.findRequiredView(source, R.id.balanceTextSell, "field 'balanceText'");
    target.balanceText = finder.castView(view, R.id.balanceTextSell, "field 'balanceText'");
    view = finder.findRequiredView(source, R.id.playerProfilePicSell, "field 'playerProfilePic'");
    target.playerProfilePic = finder.castView(view, R.id.playerProfilePicSell, "field 'playerProfilePic'");
    view = finder.findRequiredView(source, R.id.sellButtonProfile, "field 'sellButtonProfile'");
    target.sellButtonProfile = finder.castView(view, R.id.sellButtonProfile, "field 'sellButtonProfile'");
    view = finder.findRequiredView(source, R.id.sellAdBanner, "field 'adBanner'");
    target.adBanner = finder.castView(view, R.id.sellAdBanner, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.cancelButtonSell, "field 'cancelButtonSell'");
    target.cancelButtonSell = finder.castView(view, R.id.cancelButtonSell, "field 'cancelButtonSell'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind runs. A null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends SellPlayerProfile> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This protected hook must null the same fields that bind assigns. Keeping the two lists
     * matched keeps the activity from holding views after unbinding.
     */
    protected void unbind(T target) {
      target.playerNameText = null;
      target.playerPositionText = null;
      target.playerPriceText = null;
      target.bankAccText = null;
      target.balanceText = null;
      target.playerProfilePic = null;
      target.sellButtonProfile = null;
      target.adBanner = null;
      target.cancelButtonSell = null;
    }
  }
}
