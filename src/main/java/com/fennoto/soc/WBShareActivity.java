/*
 * Empty class with no fields or methods.
 */
package com.fennoto.soc;

public class WBShareActivity {
}
