/*
 * A chart point for a profit line: an MPAndroidChart Entry that also carries a date label and a
 * total score, and neither constructor sets the entry's own coordinates.
 */
package com.velverio.market.module.contest.bean;

import android.annotation.SuppressLint;

import com.github.mikephil.charting.data.Entry;

/**
 * Entry is Parcelable, and this turns off lint's warning that the subclass has no CREATOR field of
 * its own.
 */
@SuppressLint("ParcelCreator")
public class ProfitLineBean extends Entry {

    private String dateName;

    private double totalScore;


    public double getTotalScore() {
        return totalScore;
    }

    /**
     * The setter takes a float while the field and the constructor use double, so a value set here
     * loses double precision.
     */
    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public String getDateName() {
        return dateName;
    }

    public void setDateName(String dateName) {
        this.dateName = dateName;
    }

    public ProfitLineBean(double totalScore, String dateName) {
        super();
        this.dateName = dateName;
        this.totalScore = totalScore;
    }

    public ProfitLineBean() {
        super();
    }
}
