/*
 * Holds a serializable broker record: a ceref string and name variants in simplified and
 * traditional form, with pinyin and initial-letter fields. It also keeps an int Ratype and two
 * booleans for licence validity and trade support. Values come only from the constructor or the
 * setters, and the getters return them unchanged.
 */
package com.evdevan.comm.db.bean;

import java.io.Serializable;

public class BrokerCentralNumberDAOBean implements Serializable {
    private Long id;
    private String ceref;//编号
    private String NameStartLetter;//券商名第一字首字母
    private int Ratype;
    private String NameLetter;//简称
    private String NamePinYin;//开头字首字母拼音
    private String NameAllPinYin;//全拼音

    private String Name;//简称
    private String Name_CHS;//简称
    private String Name_CHT;//繁体名
    private boolean HasActiveLicence;//牌照是否生效,true表示有牌照效力

    private boolean isSupportTrade;//是否支持交易,true表示支持交易
    /**
     * A fixed value keeps serialized instances readable after recompiling; changing it makes data
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -49454722377L;

    /**
     * The twelve parameters follow field declaration order, and eight of them are Strings, so a
     * swapped pair of adjacent names compiles and lands in the wrong fields.
     */
    public BrokerCentralNumberDAOBean(Long id, String ceref, String NameStartLetter, int Ratype, String NameLetter,
                                      String NamePinYin, String NameAllPinYin,String Name, String Name_CHS,
                                      String Name_CHT, boolean HasActiveLicence, boolean isSupportTrade) {
        this.id = id;
        this.ceref = ceref;
        this.NameStartLetter = NameStartLetter;
        this.Ratype = Ratype;
        this.NameLetter = NameLetter;
        this.NamePinYin = NamePinYin;
        this.NameAllPinYin = NameAllPinYin;
        this.Name = Name;
        this.Name_CHS = Name_CHS;
        this.Name_CHT = Name_CHT;
        this.HasActiveLicence = HasActiveLicence;
        this.isSupportTrade = isSupportTrade;
    }

    /**
     * Leaves id and all Strings null, Ratype 0 and both flags false, so an empty bean reports no
     * active licence and no trade support.
     */
    public BrokerCentralNumberDAOBean() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCeref() {
        return this.ceref;
    }

    public void setCeref(String ceref) {
        this.ceref = ceref;
    }

    public String getNameStartLetter() {
        return NameStartLetter;
    }

    /**
     * The lowercase parameter differs from the capitalized field, so no this prefix is needed;
     * renaming the parameter to match the field would make this a self-assignment that leaves the
     * field unchanged.
     */
    public void setNameStartLetter(String nameStartLetter) {
        NameStartLetter = nameStartLetter;
    }

    public int getRatype() {
        return Ratype;
    }

    public void setRatype(int ratype) {
        Ratype = ratype;
    }

    public String getNameLetter() {
        return NameLetter;
    }

    public void setNameLetter(String nameLetter) {
        NameLetter = nameLetter;
    }

    public String getNamePinYin() {
        return NamePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        NamePinYin = namePinYin;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getName_CHS() {
        return Name_CHS;
    }

    public void setName_CHS(String name_CHS) {
        Name_CHS = name_CHS;
    }

    public String getName_CHT() {
        return Name_CHT;
    }

    public void setName_CHT(String name_CHT) {
        Name_CHT = name_CHT;
    }

    public boolean getHasActiveLicence() {
        return this.HasActiveLicence;
    }

    public void setHasActiveLicence(boolean HasActiveLicence) {
        this.HasActiveLicence = HasActiveLicence;
    }

    public boolean getIsSupportTrade() {
        return this.isSupportTrade;
    }

    public void setIsSupportTrade(boolean isSupportTrade) {
        this.isSupportTrade = isSupportTrade;
    }

    public String getNameAllPinYin() {
        return NameAllPinYin;
    }

    public void setNameAllPinYin(String nameAllPinYin) {
        NameAllPinYin = nameAllPinYin;
    }
}
