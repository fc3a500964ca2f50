package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * HistoryScoresAdapter's rows for the given user; a tap opens that user's squad for the round.
 */
public class SecondHistoryScoresAdapter extends HistoryScoresAdapter {
    private String user;

    public SecondHistoryScoresAdapter(UserHistory mainActivity, ArrayList<Number> roundScore, String user) {
        super(mainActivity, roundScore, null);
        this.user = user;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return openRoundOnClick(super.getView(position, convertView, parent), context, user, position);
    }

    /**
     * Points the row's tap at the user's squad for its round: position 0 is "Round_1".
     */
    static View openRoundOnClick(View rowView, final Context context, final String user, final int position) {
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayersInRound.class);
                intent.putExtra("Username", user);
                intent.putExtra("Round", "Round_" + (position + 1));
                context.startActivity(intent);
            }
        });
        return rowView;
    }
}
