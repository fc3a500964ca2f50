package com.dorlevex.joe.lblfantasy;

import java.util.ArrayList;

/**
 * SecondHistoryScoresAdapter's rows in the private layout, for a league member's history.
 */
public class SecondHistoryScorsAdapterPrivate extends SecondHistoryScoresAdapter {

    public SecondHistoryScorsAdapterPrivate(UserHistoryPrivate mainActivity, ArrayList<Number> roundScore,
                                            String user) {
        super(mainActivity, roundScore, user, R.layout.istoryscoreprivatelayout, R.id.colunNumberPrivate,
                R.id.scoreHistoryPrivate, R.id.progressScoreHistoryPrivate);
    }
}
