/*
 * Lets a module run its own setup by receiving the Application object through init.
 */
package com.evdevan.comm.moduleconfig;

import android.app.Application;

public interface IModuleApplication {

    void init(Application application);
}
