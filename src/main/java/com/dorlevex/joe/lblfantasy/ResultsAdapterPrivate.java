package com.dorlevex.joe.lblfantasy;

import java.util.ArrayList;

/**
 * The league leaderboard: ResultsAdapter's rows, opening the private history screen.
 */
public class ResultsAdapterPrivate extends ResultsAdapter {

    public ResultsAdapterPrivate(PrivateResult mainActivity, ArrayList<UserScores> userScores,
                                 String currentState, String currentRound) {
        super(mainActivity, userScores, currentState, currentRound, UserHistoryPrivate.class);
    }
}
