/*
 * Fills a list with one row per fixture, each showing two team names and their logos. The given
 * list is read in pairs, so row n uses entries 2n and 2n+1. A logo is found by turning the team
 * name into a drawable name with nameToDrawale and looking that up as a resource identifier in the
 * app's package. Every call inflates a new row, and convertView is ignored.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FixturesAdapter extends BaseAdapter {
    /**
     * Kept as the same list object the caller passes; no copy is made.
     */
    ArrayList<String> teamFixtures;
    Context context;
    private LayoutInflater inflater = null;
    String currentState;
    String currentRound;

    public FixturesAdapter( Fixtures mainActivity, ArrayList<String> teamFixtures) {

        this.teamFixtures = teamFixtures;

        context = mainActivity;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);




    }

    @Override
    public int getCount() {
        // Integer division: 10 names give 5 rows, 7 names give 3 and the last name never appears,
        // 0 names give 0.
        return teamFixtures.size() / 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the fixture.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views of one row; a new Holder is made for each getView call and is not attached to the row.
     */
    public class Holder {
        ImageView team1Img;
        ImageView team2Img;
        TextView team2Name;
        TextView team1Name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.fixtureslayout, null);



        holder.team1Img = (ImageView) rowView.findViewById(R.id.team1Img);
        holder.team2Img = (ImageView) rowView.findViewById(R.id.team2Img);
        holder.team1Name = (TextView) rowView.findViewById(R.id.team1Name);
        holder.team2Name = (TextView) rowView.findViewById(R.id.team2Name);

        // Positions 0 to 4 read the pairs (0,1) through (8,9); a row at position 5 or above is
        // returned with its layout's default text and images.
        if(position == 0){
            //--    First team fixtures
            holder.team1Name.setText(teamFixtures.get(0));
            // For example "Red Sharks" becomes "drawable/redsharks"; if no drawable has that name,
            // getIdentifier returns 0.
            String  drawableTeam1 = nameToDrawale(teamFixtures.get(0));
            int imgRess1 = context.getResources().getIdentifier(drawableTeam1, null, context.getPackageName());
            holder.team1Img.setImageResource(imgRess1);

            holder.team2Name.setText(teamFixtures.get(1));

            //--   Second team of team fixtures

            String drawableTeam2 = nameToDrawale(teamFixtures.get(1));
            int imgRess2 = context.getResources().getIdentifier(drawableTeam2, null,context.getPackageName());
            holder.team2Img.setImageResource(imgRess2);
        }

        else if(position == 1){
            //--    First team fixtures
            holder.team1Name.setText(teamFixtures.get(2));
            String  drawableTeam1 = nameToDrawale(teamFixtures.get(2));
            int imgRess1 = context.getResources().getIdentifier(drawableTeam1, null, context.getPackageName());
            holder.team1Img.setImageResource(imgRess1);

            holder.team2Name.setText(teamFixtures.get(3));

            //--   Second team of team fixtures

            String drawableTeam2 = nameToDrawale(teamFixtures.get(3));
            int imgRess2 = context.getResources().getIdentifier(drawableTeam2, null,context.getPackageName());
            holder.team2Img.setImageResource(imgRess2);
        }


        else if(position == 2){
            //--    First team fixtures
            holder.team1Name.setText(teamFixtures.get(4));
            String  drawableTeam1 = nameToDrawale(teamFixtures.get(4));
            int imgRess1 = context.getResources().getIdentifier(drawableTeam1, null, context.getPackageName());
            holder.team1Img.setImageResource(imgRess1);

            holder.team2Name.setText(teamFixtures.get(5));

            //--   Second team of team fixtures

            String drawableTeam2 = nameToDrawale(teamFixtures.get(5));
            int imgRess2 = context.getResources().getIdentifier(drawableTeam2, null,context.getPackageName());
            holder.team2Img.setImageResource(imgRess2);
        }

        else if(position == 3){
            //--    First team fixtures
            holder.team1Name.setText(teamFixtures.get(6));
            String  drawableTeam1 = nameToDrawale(teamFixtures.get(6));
            int imgRess1 = context.getResources().getIdentifier(drawableTeam1, null, context.getPackageName());
            holder.team1Img.setImageResource(imgRess1);

            holder.team2Name.setText(teamFixtures.get(7));

            //--   Second team of team fixtures

            String drawableTeam2 = nameToDrawale(teamFixtures.get(7));
            int imgRess2 = context.getResources().getIdentifier(drawableTeam2, null,context.getPackageName());
            holder.team2Img.setImageResource(imgRess2);
        }

        else if(position == 4){
            //--    First team fixtures
            holder.team1Name.setText(teamFixtures.get(8));
            String  drawableTeam1 = nameToDrawale(teamFixtures.get(8));
            int imgRess1 = context.getResources().getIdentifier(drawableTeam1, null, context.getPackageName());
            holder.team1Img.setImageResource(imgRess1);

            holder.team2Name.setText(teamFixtures.get(9));

            //--   Second team of team fixtures

            String drawableTeam2 = nameToDrawale(teamFixtures.get(9));
            int imgRess2 = context.getResources().getIdentifier(drawableTeam2, null,context.getPackageName());
            holder.team2Img.setImageResource(imgRess2);
        }


        return rowView;
    }


    /**
     * Scales by 10 to the power points, rounds to the nearest whole number, then scales back. For
     * 12.3456 with 2 points: 1234.56 rounds to 1235, giving 12.35. A negative points value throws
     * IllegalArgumentException.
     */
    public static double round(double value, int points) {
        if (points < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, points);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }


    /**
     * Prefixes "drawable/", lowercases the name and removes every space character; other
     * whitespace is kept.
     */
    public  String nameToDrawale(String team){
        String answer = "drawable/";

        answer = answer + team.toLowerCase();

        return answer.replace(" ","");
    }
}
