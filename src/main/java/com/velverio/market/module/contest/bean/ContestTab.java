/*
 * Holds one contest name in a public field set at construction.
 */
package com.velverio.market.module.contest.bean;

public class ContestTab {

    public String contestName;

    public ContestTab(String contestName) {
        this.contestName = contestName;
    }
}
