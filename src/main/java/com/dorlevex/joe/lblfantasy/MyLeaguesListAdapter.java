/*
 * Supplies one row per LeagueInfo for the leagues list. Each row shows the league's name, capacity
 * text, and members split over two text lines. Tapping a row starts PrivateResult with that
 * league's name and member list.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevex.joe.lblfantasy.ImageLoader.ImageLoad;

import java.util.ArrayList;

public class MyLeaguesListAdapter extends BaseAdapter {

    ArrayList<Player> playersList;

    ArrayList<LeagueInfo> leaguesInfo;

    Context context;

    ImageLoad imageLoader;

    private LayoutInflater inflater = null;

    public class Holder {

        TextView leagueName;
        TextView leagueSize;
        TextView users1List;
        TextView users2List;

    }

    boolean isComp = true;
    public MyLeaguesListAdapter(MyLeagues mainActivity, ArrayList<LeagueInfo> leaguesInfo) {

        imageLoader = new ImageLoad(context);

        this.leaguesInfo = leaguesInfo;

        // The context is the MyLeagues activity. It supplies the inflater and starts PrivateResult
        // when a row is tapped.
        context = mainActivity;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return leaguesInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the LeagueInfo. Callers must index leaguesInfo themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call inflates a fresh row and builds a new holder.
        Holder holder = new Holder();

        View rowView;

        rowView = inflater.inflate(R.layout.myleaguelayout, null);



        holder.leagueName = (TextView) rowView.findViewById(R.id.myLeaguesName);
        holder.leagueSize = (TextView) rowView.findViewById(R.id.leagueSize);
        holder.users1List = (TextView) rowView.findViewById(R.id.list1UsersLeagues);
        holder.users2List = (TextView) rowView.findViewById(R.id.list2UsersLeagues);


        holder.leagueName.setText(leaguesInfo.get(position).getName().toString());
        holder.leagueSize.setText(leaguesInfo.get(position).getSize().toString());

        ArrayList<String> userInDaLeague = leaguesInfo.get(position).getUsersInLeague();

        // Up to four users fit on the first row, the rest go on the second
        if(userInDaLeague.size() <= 4) {

            String firstRowUsr = "";
            for(int i = 0; i < userInDaLeague.size(); i++) {
                firstRowUsr = firstRowUsr + userInDaLeague.get(i) + " ";
            }

            // This branch never sets the second line, so it keeps whatever text the layout gives
            // it.
            holder.users1List.setText(firstRowUsr);

        } else if (userInDaLeague.size() > 4) {

            // With six members a through f, the first line reads "a b c d " and the second "e f ".
            // Each name is followed by a space.
            String firstRowUsr = "";
            String secondRowUsr = "";
            for(int i = 0; i <= 3; i++)
            {
                firstRowUsr = firstRowUsr + userInDaLeague.get(i) + " ";
            }
            for(int x = 4; x < userInDaLeague.size(); x++)
            {
                secondRowUsr = secondRowUsr + userInDaLeague.get(x) + " ";
            }

            holder.users1List.setText(firstRowUsr);
            holder.users2List.setText(secondRowUsr);

        }

        // position is final, so each row's listener opens the league it was built for.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PrivateResult.class);
                intent.putStringArrayListExtra("UsersInLeague", leaguesInfo.get(position).getUsersInLeague());
                intent.putExtra("leagueName", leaguesInfo.get(position).getName());
                context.startActivity(intent);

            }
        });



        return rowView;
    }

}
