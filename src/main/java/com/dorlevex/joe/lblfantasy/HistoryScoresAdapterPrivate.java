/*
 * Shows a row for each round score with its round number, the score to two decimals, and a
 * progress bar where 150 points maps to 100. A tap fetches the current user's StatUser through
 * getStatUser if none is stored yet. It then starts PlayersInRound with that value and a "Round_"
 * key built from the row's 1-based number. The stored value lasts as long as this adapter, and the
 * fetch is a blocking Parse query run inside the click handler.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class HistoryScoresAdapterPrivate extends BaseAdapter{
    /**
     * Score of round i+1 at index i.
     */
    ArrayList<Number> roundScore;
    Context context;
    private LayoutInflater inflater = null;
    String currentState;
    String currentRound;
    private List<ParseObject> playersStat;
    private String statUser;
    public HistoryScoresAdapterPrivate(Context mainActivity, ArrayList<Number> roundScore, String currentRound) {

        this.roundScore = roundScore;
        this.currentRound = currentRound;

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
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView;

        // Every call inflates a fresh row from this layout; convertView is not reused.
        rowView = inflater.inflate(R.layout.istoryscoreprivatelayout, null);



        //to get the column number
        holder.columnNumber = (TextView) rowView.findViewById(R.id.colunNumberPrivate);
        holder.roundScoreText = (TextView) rowView.findViewById(R.id.scoreHistoryPrivate);
        holder.roundProgress = (ProgressBar) rowView.findViewById(R.id.progressScoreHistoryPrivate);


        holder.columnNumber.setText("" + (position+1));
        // Two-decimal display: 42.678 shows as 42.68.
        double theScore = round(roundScore.get(position).doubleValue(),2);

        holder.roundScoreText.setText("" + theScore);

        double roundScoreDouble = roundScore.get(position).doubleValue();

        // Share of 150 as a percentage; the int cast truncates, so 120 gives 80 and 50 gives 33.
        double percentDouble = (100*roundScoreDouble)/150;


        holder.roundProgress.setProgress((int) percentDouble);


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PlayersInRound.class);
                // Queries StatUser once it is needed; afterwards the stored value is reused. Without
                // one, the tap opens nothing.
                if ( statUser ==  null){

                    getStatUser();

                }
                if ( statUser == null){
                    return;
                }

                String roundPos = "Round_";

                // Adding 1 keeps the key aligned with the displayed number: position 0 gives
                // "Round_1".
                roundPos = roundPos + (position+1);
                intent.putExtra("Username",statUser);
                intent.putExtra("Round", roundPos);
                context.startActivity(intent);
            }
        });



        return rowView;
    }

    /**
     * Multiplies by 10 to the power points, rounds to the nearest long and divides back: 2.71828
     * with 2 points becomes 271.828, then 272, then 2.72. Negative points throw
     * IllegalArgumentException.
     */
    public static double round(double value, int points) {
        if (points < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, points);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    //method to get the player name
    public void getStatUser(){


// Create the query.
        ParseQuery queryStat = new ParseQuery<>("_User");
        ArrayList<String> theKey = new ArrayList<String>();
        theKey.add("StatUser");
        // Only the StatUser field is requested.
        queryStat.selectKeys(theKey);

// Set up additional query filters.
        queryStat.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());

// Run the query and get a collection of matching objects.
        try{
            // Matched on the logged-in user's username and run synchronously. A ParseException is
            // ignored and statUser keeps its old value, so the caller's null check then skips
            // opening the activity.
            playersStat = queryStat.find();


// Access the array of results and iterate over all of them.
            for (ParseObject object : playersStat) {
                // The last matching record wins. With no match, or no StatUser on the record,
                // statUser stays null.
                if (object.has("StatUser")) {
                    statUser = object.getString("StatUser");
                }

            }
        }
        catch (ParseException e){

        }

    }
}
