/*
 * Plain holder pairing a name with a rule string, both null by default.
 */
package com.evdevan.comm.service.response;

/**
 * 赛选规则的返回bean
 */

public class ResponseMatchRule {
    public String name;
    public String rule;
}
