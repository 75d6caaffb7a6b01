/*
 * Holds the fields of a pushed award message behind getters and setters, with no logic. All fields
 * are strings except one int. Because it is Serializable, an instance can be stored whole in an
 * Intent or Bundle extra.
 */
package com.velverio.market.module.contest.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape, and adding,
 * removing or retyping a field makes older serialized copies fail to deserialize.
 */
public class ResponsePushAward implements Serializable {

    private String pushpic;
    private String sound;
    /**
     * transparent is the only numeric field; rank and award are kept as text, so no number in them
     * is parsed here.
     */
    private int transparent;
    private String uid;
    private String matchno;
    private String unm;
    private String matchname;
    private String matchsimp;
    private String week;
    private String rank;
    private String award;
    private String cooperator;

    public String getPushpic() {
        return pushpic;
    }

    public void setPushpic(String pushpic) {
        this.pushpic = pushpic;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getTransparent() {
        return transparent;
    }

    public void setTransparent(int transparent) {
        this.transparent = transparent;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMatchno() {
        return matchno;
    }

    public void setMatchno(String matchno) {
        this.matchno = matchno;
    }

    public String getUnm() {
        return unm;
    }

    public void setUnm(String unm) {
        this.unm = unm;
    }

    public String getMatchname() {
        return matchname;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }

    public String getMatchsimp() {
        return matchsimp;
    }

    public void setMatchsimp(String matchsimp) {
        this.matchsimp = matchsimp;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getCooperator() {
        return cooperator;
    }

    public void setCooperator(String cooperator) {
        this.cooperator = cooperator;
    }
}
