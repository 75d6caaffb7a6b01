/*
 * Carries one int language type, which the constructor sets.
 */
package com.evdevan.comm.bean;

public class OnChangeLanguageEvent {

    public int languageType;

    public OnChangeLanguageEvent(int languageType) {
        this.languageType = languageType;
    }

}
