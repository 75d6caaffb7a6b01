/*
 * An empty class with no fields, no methods and no declared supertype.
 */
package com.evdevan.comm.moduleconfig;

public class BrokerConfigBean {
}
