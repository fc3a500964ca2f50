/*
 * Takes each row that the league history adapter builds and adds the same round-opening tap that
 * SecondHistoryScoresAdapter uses. Both history lists therefore open PlayersInRound in the same
 * way.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * HistoryScoresAdapterPrivate's rows for a league member; a tap opens the member's squad for the
 * round.
 */
public class SecondHistoryScorsAdapterPrivate extends HistoryScoresAdapterPrivate {
    private String user;

    public SecondHistoryScorsAdapterPrivate(UserHistoryPrivate mainActivity, ArrayList<Number> roundScore,
                                            String user) {
        // The base class gets null as its third argument; the tap uses the user held here instead.
        super(mainActivity, roundScore, null);
        this.user = user;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row's position picks the round, so row 0 opens "Round_1".
        return SecondHistoryScoresAdapter.openRoundOnClick(super.getView(position, convertView, parent), context,
                user, position);
    }
}
