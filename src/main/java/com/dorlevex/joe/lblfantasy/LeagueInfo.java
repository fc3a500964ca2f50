package com.dorlevex.joe.lblfantasy;

import java.util.ArrayList;

/**
 * A private league as MyLeagues lists it: its name, its size text such as "3/8" and its members.
 */
public class LeagueInfo {

    private String name;
    private String size;
    private ArrayList<String> usersInLeague;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public ArrayList<String> getUsersInLeague() {
        return usersInLeague;
    }

    public void setUsersInLeague(ArrayList<String> usersInLeague) {
        this.usersInLeague = usersInLeague;
    }
}
