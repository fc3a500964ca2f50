/*
 * Holds one player's fields and is Parcelable, so it travels in Intent extras between the market,
 * sell and squad screens. writeToParcel and the private Parcel constructor must keep the same
 * field order: name, position, price, foreigner, efficiency, slot, team. The parcel is read back
 * by position, so a change to one side without the other shifts every later field.
 */
package com.dorlevex.joe.lblfantasy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player of the Player class on the server, as the transfer market, the squad and the lists
 * pass it between screens.
 */
public class Player implements Parcelable {
    /**
     * Android needs this static CREATOR to rebuild a Player from a parcel, for example one read
     * from an Intent extra.
     */
    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {

        @Override
        public Player createFromParcel(Parcel source) {
            return new Player(source);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    private String name;
    private String position;
    private double price;
    private boolean foreigner;
    private double avgEfficiency;
    /**
     * Slot in the squad: 0 PG, 1 SG, 2 guard bench, 3 SF, 4 PF, 5 forward bench, 6 and 7 C.
     */
    private int playerSquadPosition = -1;
    private String team;

    /**
     * TransferPage creates players with this constructor and fills them through the setters.
     */
    public Player() {

    }

    private Player(Parcel in) {
        name = in.readString();
        position = in.readString();
        price = in.readDouble();
        // The flag is stored as an int, 1 for true, and any other value reads back as false.
        foreigner = in.readInt() == 1;
        avgEfficiency = in.readDouble();
        // Carries the squad slot, so a player passed to the sell screen keeps its slot.
        playerSquadPosition = in.readInt();
        team = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isForeigner() {
        return foreigner;
    }

    public void setForeigner(boolean foreigner) {
        this.foreigner = foreigner;
    }

    public double getAvgEfficiency() {
        return avgEfficiency;
    }

    public void setAvgEfficiency(double avgEfficiency) {
        this.avgEfficiency = avgEfficiency;
    }

    public void setPlayerSquadPosition(int playerSquadPosition) {
        this.playerSquadPosition = playerSquadPosition;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    @Override
    public int describeContents() {
        // There are no file descriptors among the fields, hence no flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(position);
        dest.writeDouble(price);
        dest.writeInt(foreigner ? 1 : 0);
        dest.writeDouble(avgEfficiency);
        dest.writeInt(playerSquadPosition);
        dest.writeString(team);
    }
}
