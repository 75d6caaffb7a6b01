/*
 * Static wrappers over android.util.Log that add a fixed prefix to every tag and drop all output
 * when isLog is false. The s method prints to standard output instead of the log.
 */
package com.brirovo.sdk;

import android.util.Log;

public class LogUtils {

    private final static String pre = "youtobe-";

    /**
     * Never reassigned within this class, so every call here produces output.
     */
    private static boolean isLog = true;

    public static void d(String tag,String msg){
        if(isLog){
            Log.d(pre+tag,msg);
        }
    }

    public static void e(String tag,String msg){
        if(isLog){
            Log.e(pre+tag,msg);
        }
    }

    public static void i(String tag,String msg){
        if(isLog){
            Log.i(pre+tag,msg);
        }
    }

    public static void w(String tag,String msg){
        if(isLog){
            Log.w(pre+tag,msg);
        }
    }

    public static void v(String tag,String msg){
        if(isLog){
            Log.v(pre+tag,msg);
        }
    }

    public static void s(String msg){
        if(isLog){
            System.out.println(msg);
        }
    }

}
