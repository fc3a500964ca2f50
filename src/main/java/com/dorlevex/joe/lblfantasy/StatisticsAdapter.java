/*
 * Turns a list of Player into ListView rows showing name, score and picture. getView inflates a
 * new statlayout row on every call without reusing convertView, then fills the two text views. It
 * finds the picture by turning the player name into a drawable name with nametoDrawable. When no
 * such drawable exists, getIdentifier returns 0 and the row shows black_image.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevex.joe.lblfantasy.ImageLoader.ImageLoad;

import java.util.ArrayList;

public class StatisticsAdapter extends BaseAdapter {
    Context context;
    ArrayList<Player>playersList;
    private LayoutInflater inflater=null;
    ImageLoad imageLoader;
    boolean isComp = true;
    public StatisticsAdapter(Statistics mainActivity, ArrayList<Player>arrTrans) {

        imageLoader=new ImageLoad(context);
        playersList = arrTrans;
        context = mainActivity;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return playersList.size();
    }

    /**
     * Returns the position itself, not the Player at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.statlayout, null);
        holder.playerName = (TextView) rowView.findViewById(R.id.playerNameStat);
        holder.averageEff = (TextView) rowView.findViewById(R.id.averageStat);

        holder.playerImage = (ImageView) rowView.findViewById(R.id.statPlayerImage);
        String playerName = playersList.get(position).getName();

        String playerImageName = nametoDrawable(playerName);

        holder.playerName.setText(playerName);
        // Concatenating with an empty string turns the double into text, e.g. 12.5 becomes "12.5".
        holder.averageEff.setText(""+playersList.get(position).getAvgEfficiency());
        int resId = context.getResources().getIdentifier(playerImageName, null, context.getPackageName());
        if(resId == 0){
            holder.playerImage.setImageResource(R.drawable.black_image);
        }
        else {
            holder.playerImage.setImageResource(resId);
        }
        return rowView;
    }

    public class Holder
    {
        TextView playerName;
        TextView averageEff;
        ImageView playerImage;

    }
    /**
     * Adds the drawable/ prefix, lower-cases the name and replaces each single space with an
     * underscore, e.g. "Big Man" gives "drawable/big_man".
     */
    public String nametoDrawable(String name){
        String playerName = "drawable/";
        String nameF = playerName + name.toLowerCase();
        return nameF.replaceAll(" ","_");
    }
}
