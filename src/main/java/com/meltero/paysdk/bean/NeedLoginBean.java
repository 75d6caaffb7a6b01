/*
 * Single-field holder for a boolean NeedLogin flag.
 */
package com.meltero.paysdk.bean;

public class NeedLoginBean {
  public boolean NeedLogin;
}
