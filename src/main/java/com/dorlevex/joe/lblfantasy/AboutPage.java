/*
 * Shows the how-to-play screen full screen, with one button that leads to the bonus shop. The
 * button asks the server for the Rounds table in background and looks for the first round still
 * ahead of the current time. It then starts BonusMainPage with that round's number minus one as
 * the "RoundNumber" extra. If no round is later than now, or the query fails, no screen opens.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

/**
 * How the game is played, and the way to the bonus shop for the round now open.
 */
public class AboutPage extends AppCompatActivity {

    Button bonusPageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_page);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bonusPageButton = (Button) findViewById(R.id.bonusPageButton);
        bonusPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open round is found as PickTeam finds it: the first round, oldest created
                // first, dated after now. "Round 4" is index 3 of BonusEachRound.
                ParseQuery<ParseObject> getRounds = ParseQuery.getQuery("Rounds");
                // Only the 200 oldest rounds are fetched, so a round created after those is never
                // considered.
                getRounds.setLimit(200);
                getRounds.orderByAscending("createdAt");
                getRounds.findInBackground(new FindCallback<ParseObject>() {
                    public void done(List<ParseObject> roundsList, ParseException e) {
                        if (e == null) {
                            Date currentDate = new Date(System.currentTimeMillis());
                            for (ParseObject object : roundsList) {
                                // Date.compareTo gives -1 when now is before the round's date.
                                // Rows come oldest-created first, so the first match wins, and the
                                // break stops any second start.
                                if (currentDate.compareTo(object.getDate("Date")) == -1) {
                                    String roundString = object.getString("Name");
                                    // The number is read from the text after the first space in
                                    // Name: "Round 4" gives 4.
                                    int roundNumber = Integer.valueOf(roundString.substring(roundString.indexOf(" ") + 1));

                                    Intent intent = new Intent(AboutPage.this, BonusMainPage.class);
                                    intent.putExtra("RoundNumber", roundNumber - 1);
                                    startActivity(intent);
                                    break;
                                }
                            }
                        } else {
                            // A failed query is only logged, and the button can simply be tapped
                            // again.
                            Log.d("App", "Error: " + e.getMessage());
                        }
                    }
                });
            }
        });
    }
}
