/*
 * Empty Serializable base type that each IPay implementation casts to its own subclass.
 */
package com.meltero.paysdk.bean;

import java.io.Serializable;

public class PayInfo implements Serializable {
}
