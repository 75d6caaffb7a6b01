/*
 * Extends PermissionsChecker without adding anything, so these pages run exactly the parent's
 * permission checks.
 */
package com.evdevan.opensdk.utils;

import android.content.Context;

import com.brirovo.sdk.PermissionsChecker;

/**
 * 开户页的权限检查：与开户SDK的权限检查相同
 */
public class JybOpenPermissChecker extends PermissionsChecker {
    public JybOpenPermissChecker(Context context) {
        super(context);
    }
}
