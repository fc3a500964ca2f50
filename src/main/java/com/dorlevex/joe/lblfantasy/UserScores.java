package com.dorlevex.joe.lblfantasy;

/**
 * One leaderboard row: a user's StatUser name and a score.
 */
public class UserScores {

    private String userName;
    private double totalScore;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }
}
