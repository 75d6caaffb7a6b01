/*
 * Stand-in for UETool (me.ele.uetool), a debugging overlay that inspects the views on screen; no
 * registry serves it, and a whole inspection tool would outgrow its one caller. It shows no menu.
 */
package me.ele.uetool;

public class UETool {

    /** Would show the floating inspection menu; here nothing is shown, and false says so. */
    public static boolean showUETMenu() {
        return false;
    }
}
