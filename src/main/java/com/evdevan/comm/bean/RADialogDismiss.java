/*
 * Has no fields; an instance signals only by its type.
 */
package com.evdevan.comm.bean;

public class RADialogDismiss {
}
