package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per round score of the given user, as in HistoryScoresAdapter; a tap opens that user's
 * squad for the round.
 */
public class SecondHistoryScoresAdapter extends BaseAdapter {
    ArrayList<Number> roundScore;
    Context context;
    private static LayoutInflater inflater = null;
    private String user;
    private int rowLayout, columnNumberId, scoreId, progressId;

    public SecondHistoryScoresAdapter(UserHistory mainActivity, ArrayList<Number> roundScore, String user) {
        this(mainActivity, roundScore, user, R.layout.historyscorelayout, R.id.columnNumber,
                R.id.scoreHistory, R.id.progrssScoreHistory);
    }

    protected SecondHistoryScoresAdapter(Context mainActivity, ArrayList<Number> roundScore, String user,
                                         int rowLayout, int columnNumberId, int scoreId, int progressId) {
        this.roundScore = roundScore;
        this.user = user;
        this.rowLayout = rowLayout;
        this.columnNumberId = columnNumberId;
        this.scoreId = scoreId;
        this.progressId = progressId;
        context = mainActivity;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return roundScore.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView columnNumber;
        TextView roundScoreText;
        ProgressBar roundProgress;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(rowLayout, null);
        holder.columnNumber = (TextView) rowView.findViewById(columnNumberId);
        holder.roundScoreText = (TextView) rowView.findViewById(scoreId);
        holder.roundProgress = (ProgressBar) rowView.findViewById(progressId);

        holder.columnNumber.setText("" + (position + 1));
        double roundScoreDouble = roundScore.get(position).doubleValue();
        holder.roundScoreText.setText("" + HistoryScoresAdapter.round(roundScoreDouble, 2));
        // 150 points fill the bar.
        holder.roundProgress.setProgress((int) ((100 * roundScoreDouble) / 150));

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
