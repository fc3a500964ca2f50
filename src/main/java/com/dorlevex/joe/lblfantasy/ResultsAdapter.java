/*
 * Backs a leaderboard ListView with UserScores in the order given, so a row's position is its
 * rank: position 0 shows 1. getView inflates a new row each time, without reusing convertView. It
 * fills the rank, the name and the total score rounded to two places by
 * HistoryScoresAdapter.round, then sets a tap that starts historyPage with the username and
 * currentRound. The public constructor sends taps to UserHistory; the protected one lets a
 * subclass choose another screen.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One leaderboard row per user: rank, name and score. A tap opens that user's history.
 */
public class ResultsAdapter extends BaseAdapter {
    ArrayList<UserScores> userScores;
    Context context;
    private LayoutInflater inflater = null;
    String currentState;
    String currentRound;
    /**
     * The history screen a row opens.
     */
    private Class<?> historyPage;

    /**
     * Used for the public leaderboard opened from Results; taps go to UserHistory.
     */
    public ResultsAdapter(Results mainActivity, ArrayList<UserScores> userScores, String currentState,
                          String currentRound) {
        this(mainActivity, userScores, currentState, currentRound, UserHistory.class);
    }

    /**
     * Takes the history screen as a parameter so a league leaderboard can reuse these rows.
     */
    protected ResultsAdapter(Context mainActivity, ArrayList<UserScores> userScores, String currentState,
                             String currentRound, Class<?> historyPage) {
        this.userScores = userScores;
        this.currentState = currentState;
        this.currentRound = currentRound;
        this.historyPage = historyPage;
        context = mainActivity;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return userScores.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the UserScores object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView rank;
        TextView userName;
        TextView score;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.resultslayout, null);
        holder.rank = (TextView) rowView.findViewById(R.id.rankResult);
        holder.userName = (TextView) rowView.findViewById(R.id.userNameResult);
        holder.score = (TextView) rowView.findViewById(R.id.scoreResult);

        // Final so the tap listener below can use this row's user.
        final String user = userScores.get(position).getUserName();
        holder.rank.setText("" + (position + 1));
        holder.userName.setText(user);
        holder.score.setText("" + HistoryScoresAdapter.round(userScores.get(position).getTotalScore(), 2));

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, historyPage);
                intent.putExtra("Username", user);
                // Every row passes the same round, the one this leaderboard was built for.
                intent.putExtra("Round", currentRound);
                context.startActivity(intent);
            }
        });
        return rowView;
    }
}
