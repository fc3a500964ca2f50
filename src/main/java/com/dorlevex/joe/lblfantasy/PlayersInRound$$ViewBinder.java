/*
 * Looks up every view the PlayersInRound screen uses in a layout source, stores each one in the
 * matching field of that screen, and hands back an object that later sets those same fields to
 * null. bind performs all lookups in a fixed order and returns the unbinder made by
 * createUnbinder. The unbinder keeps the target only until its first unbind call. The field list
 * in bind and the one in unbind must stay in step with the fields of PlayersInRound. A field added
 * to one list and not the other either stays null or keeps a view reference after unbinding.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the ButterKnife ViewBinder contract for PlayersInRound or any subclass of it, writing
 * directly into the target's package-private fields.
 */
public class PlayersInRound$$ViewBinder<T extends PlayersInRound> implements ViewBinder<T> {
  /**
   * Fills the target's view fields from source, which the finder searches. If any lookup throws,
   * bind ends with that exception, fields already assigned stay assigned, and the unbinder made on
   * the first line is never returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so it holds the target; createUnbinder is the hook that decides
    // its concrete type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines finds a required view by id, failing with an exception whose message
    // names the field if the id is absent, then casts the view to the field's type. The quoted
    // field name only shapes that error text.
    view = finder.findRequiredView(source, R.id.roundIdNumber, "field 'roundNumber'");
    target.roundNumber = finder.<TextView>castView(view, R.id.roundIdNumber, "field 'roundNumber'");
    // Each squad slot, 1 to 8, binds three views: image, name and score. The lookup order only
    // decides which missing view is reported first.
    view = finder.findRequiredView(source, R.id.Player1ImgRound, "field 'player1Img'");
    target.player1Img = finder.<CircleImageView>castView(view, R.id.Player1ImgRound, "field 'player1Img'");
    view = finder.findRequiredView(source, R.id.player1NameRound, "field 'player1Name'");
    target.player1Name = finder.<TextView>castView(view, R.id.player1NameRound, "field 'player1Name'");
    view = finder.findRequiredView(source, R.id.player1RoundScore, "field 'player1Score'");
    target.player1Score = finder.<TextView>castView(view, R.id.player1RoundScore, "field 'player1Score'");
    view = finder.findRequiredView(source, R.id.Player2ImgRound, "field 'player2Img'");
    target.player2Img = finder.<CircleImageView>castView(view, R.id.Player2ImgRound, "field 'player2Img'");
    view = finder.findRequiredView(source, R.id.player2NameRound, "field 'player2Name'");
    target.player2Name = finder.<TextView>castView(view, R.id.player2NameRound, "field 'player2Name'");
    view = finder.findRequiredView(source, R.id.player2RoundScore, "field 'player2Score'");
    target.player2Score = finder.<TextView>castView(view, R.id.player2RoundScore, "field 'player2Score'");
    view = finder.findRequiredView(source, R.id.Player3ImgRound, "field 'player3Img'");
    target.player3Img = finder.<CircleImageView>castView(view, R.id.Player3ImgRound, "field 'player3Img'");
    view = finder.findRequiredView(source, R.id.player3NameRound, "field 'player3Name'");
    target.player3Name = finder.<TextView>castView(view, R.id.player3NameRound, "field 'player3Name'");
    view = finder.findRequiredView(source, R.id.player3RoundScore, "field 'player3Score'");
    target.player3Score = finder.<TextView>castView(view, R.id.player3RoundScore, "field 'player3Score'");
    // The back button sits between slots 3 and 4 in the sequence; moving it changes nothing but
    // the order of failure reports.
    view = finder.findRequiredView(source, R.id.backButtonPInRound, "field 'backButton'");
    target.backButton = finder.<ImageView>castView(view, R.id.backButtonPInRound, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.Player4ImgRound, "field 'player4Img'");
    target.player4Img = finder.<CircleImageView>castView(view, R.id.Player4ImgRound, "field 'player4Img'");
    view = finder.findRequiredView(source, R.id.player4NameRound, "field 'player4Name'");
    target.player4Name = finder.<TextView>castView(view, R.id.player4NameRound, "field 'player4Name'");
    view = finder.findRequiredView(source, R.id.player4RoundScore, "field 'player4Score'");
    target.player4Score = finder.<TextView>castView(view, R.id.player4RoundScore, "field 'player4Score'");
    view = finder.findRequiredView(source, R.id.Player5ImgRound, "field 'player5Img'");
    target.player5Img = finder.<CircleImageView>castView(view, R.id.Player5ImgRound, "field 'player5Img'");
    view = finder.findRequiredView(source, R.id.player5NameRound, "field 'player5Name'");
    target.player5Name = finder.<TextView>castView(view, R.id.player5NameRound, "field 'player5Name'");
    view = finder.findRequiredView(source, R.id.player5RoundScore, "field 'player5Score'");
    target.player5Score = finder.<TextView>castView(view, R.id.player5RoundScore, "field 'player5Score'");
    view = finder.findRequiredView(source, R.id.Player6ImgRound, "field 'player6Img'");
    target.player6Img = finder.<CircleImageView>castView(view, R.id.Player6ImgRound, "field 'player6Img'");
    view = finder.findRequiredView(source, R.id.player6NameRound, "field 'player6Name'");
    target.player6Name = finder.<TextView>castView(view, R.id.player6NameRound, "field 'player6Name'");
    view = finder.findRequiredView(source, R.id.player6RoundScore, "field 'player6Score'");
    target.player6Score = finder.<TextView>castView(view, R.id.player6RoundScore, "field 'player6Score'");
    view = finder.findRequiredView(source, R.id.Player7ImgRound, "field 'player7Img'");
    target.player7Img = finder.<CircleImageView>castView(view, R.id.Player7ImgRound, "field 'player7Img'");
    view = finder.findRequiredView(source, R.id.player7NameRound, "field 'player7Name'");
    target.player7Name = finder.<TextView>castView(view, R.id.player7NameRound, "field 'player7Name'");
    view = finder.findRequiredView(source, R.id.player7RoundScore, "field 'player7Score'");
    target.player7Score = finder.<TextView>castView(view, R.id.player7RoundScore, "field 'player7Score'");
    view = finder.findRequiredView(source, R.id.Player8ImgRound, "field 'player8Img'");
    target.player8Img = finder.<CircleImageView>castView(view, R.id.Player8ImgRound, "field 'player8Img'");
    view = finder.findRequiredView(source, R.id.player8NameRound, "field 'player8Name'");
    target.player8Name = finder.<TextView>castView(view, R.id.player8NameRound, "field 'player8Name'");
    view = finder.findRequiredView(source, R.id.player8RoundScore, "field 'player8Score'");
    target.player8Score = finder.<TextView>castView(view, R.id.player8RoundScore, "field 'player8Score'");
    // The remaining lookups cover the bonus confirmation label, round total, header, bonus-state
    // label, history button, ad banner and scroll view, which PlayersInRound reads right after
    // binding.
    view = finder.findRequiredView(source, R.id.confirmationBonusScore, "field 'confirmationLabel'");
    target.confirmationLabel = finder.<TextView>castView(view, R.id.confirmationBonusScore, "field 'confirmationLabel'");
    view = finder.findRequiredView(source, R.id.totalScoreRound, "field 'totalScoreRound'");
    target.totalScoreRound = finder.<TextView>castView(view, R.id.totalScoreRound, "field 'totalScoreRound'");
    view = finder.findRequiredView(source, R.id.headerRoundUser, "field 'headerTitle'");
    target.headerTitle = finder.<TextView>castView(view, R.id.headerRoundUser, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.bonusStateLabel, "field 'bonusStateLabel'");
    target.bonusStateLabel = finder.<TextView>castView(view, R.id.bonusStateLabel, "field 'bonusStateLabel'");
    view = finder.findRequiredView(source, R.id.goUserHist, "field 'goUserHist'");
    target.goUserHist = finder.<Button>castView(view, R.id.goUserHist, "field 'goUserHist'");
    view = finder.findRequiredView(source, R.id.playersAdBanner, "field 'adBanner'");
    target.adBanner = finder.<ImageView>castView(view, R.id.playersAdBanner, "field 'adBanner'");
    view = finder.findRequiredView(source, R.id.scrollResult, "field 'scrollView'");
    target.scrollView = finder.<ScrollView>castView(view, R.id.scrollResult, "field 'scrollView'");
    // The caller must keep this object to release the views later; the binder itself keeps no
    // reference to it.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an InnerUnbinder subclass that also clears fields of
   * its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Static, so it holds no reference to the binder that created it, only to the target.
   */
  protected static class InnerUnbinder<T extends PlayersInRound> implements Unbinder {
    /**
     * Non-null until the first unbind; its null value is what marks the bindings as already
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the one-shot check always runs; subclasses extend the clearing through unbind(T)
     * instead.
     */
    @Override public final void unbind() {
      // A second call throws IllegalStateException instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropped after clearing so the unbinder no longer keeps the screen reachable.
      target = null;
    }

    /**
     * Nulls each field that bind assigned, so the views can be collected while the target object
     * lives on.
     */
    protected void unbind(T target) {
      target.roundNumber = null;
      target.player1Img = null;
      target.player1Name = null;
      target.player1Score = null;
      target.player2Img = null;
      target.player2Name = null;
      target.player2Score = null;
      target.player3Img = null;
      target.player3Name = null;
      target.player3Score = null;
      target.backButton = null;
      target.player4Img = null;
      target.player4Name = null;
      target.player4Score = null;
      target.player5Img = null;
      target.player5Name = null;
      target.player5Score = null;
      target.player6Img = null;
      target.player6Name = null;
      target.player6Score = null;
      target.player7Img = null;
      target.player7Name = null;
      target.player7Score = null;
      target.player8Img = null;
      target.player8Name = null;
      target.player8Score = null;
      target.confirmationLabel = null;
      target.totalScoreRound = null;
      target.headerTitle = null;
      target.bonusStateLabel = null;
      target.goUserHist = null;
      target.adBanner = null;
      target.scrollView = null;
    }
  }
}
