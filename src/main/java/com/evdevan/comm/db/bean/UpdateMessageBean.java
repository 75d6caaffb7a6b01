package com.evdevan.comm.db.bean;

/**
 * One of the texts that the update prompt picks from, by number. A row of its greenDAO table.
 */
public class UpdateMessageBean {

    private Long id;
    private int number;
    private String content;

    public void setNumber(int number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
