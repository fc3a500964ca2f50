/*
 * Carries a fantasy squad between activities through a Parcel. It holds the player list, eight
 * slot-occupied flags, a completion flag and a count of foreigners. writeToParcel and the private
 * Parcel constructor must use the same order: the list, the boolean array, completion as an int,
 * then the count. CREATOR creates squads through that constructor.
 */
package com.dorlevex.joe.lblfantasy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Squad implements Parcelable{
    public static final Parcelable.Creator<Squad> CREATOR = new Parcelable.Creator<Squad>(){

        @Override
        public Squad createFromParcel(Parcel source) {
            return new Squad(source);
        }

        @Override
        public Squad[] newArray(int size) {
            return new Squad[size];
        }
    };
    /**
     * Fixed at 8, which matches the length of squadPositionBool.
     */
    private final int mSquadSize = 8;
    /**
     * Null on a squad built with the no-argument constructor until setPlayers is called. A squad
     * read from a Parcel always has a list.
     */
    private ArrayList<Player> players;
    private boolean isComplete;
    private boolean[] squadPositionBool = {false,false,false,false,false,false,false,false};
    private int foreignersCount;

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    public int getSquadSize(){
        return mSquadSize;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public Squad(){

    }

    private Squad(Parcel in){
        players = new ArrayList<>();
        // Reads into a fresh list, using the class loader of Player.CREATOR's class to rebuild the
        // Player items.
        in.readList(this.players, Player.CREATOR.getClass().getClassLoader());
        // Fills the existing eight-element array, so the array written must have the same length.
        in.readBooleanArray(squadPositionBool);
        isComplete = in.readInt() == 1;
        foreignersCount = in.readInt();
    }

    public int getForeignersCount() {
        return foreignersCount;
    }

    public void setForeignersCount(int foreignersCount) {
        this.foreignersCount = foreignersCount;
    }

    /**
     * Returns the internal array, not a copy, so changes made by a caller change the squad
     * directly.
     */
    public boolean[] getSquadPositionBool() {
        return squadPositionBool;
    }

    /**
     * Copies element by element into the existing array. A shorter input leaves the remaining
     * slots unchanged, and an input longer than 8 throws ArrayIndexOutOfBoundsException.
     */
    public void setSquadPositionBool(boolean[] squadPositionBool) {
        for(int i=0; i<squadPositionBool.length; i+=1){
            this.squadPositionBool[i] = squadPositionBool[i];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor.
        dest.writeList(players);
        dest.writeBooleanArray(squadPositionBool);
        dest.writeInt(isComplete ? 1 : 0);
        dest.writeInt(foreignersCount);
    }
}
