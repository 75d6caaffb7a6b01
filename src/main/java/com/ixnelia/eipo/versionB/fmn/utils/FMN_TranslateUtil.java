/*
 * Converts text by reflectively loading com.ixnelia.fmn.FMN_Agent, creating it with its
 * no-argument constructor and invoking its getTraditionalChinese(String) method.
 */
package com.ixnelia.eipo.versionB.fmn.utils;

import java.lang.reflect.Method;

public class FMN_TranslateUtil {

    /**
     * 简体翻译成繁体
     */
    public static String getTraditionalChinese(String simpleStr) {
        String result = simpleStr;
        try {
            Class fmn_agentClass = Class.forName("com.ixnelia.fmn.FMN_Agent");
            // 获取实例化对象
            Object fmn_agent = fmn_agentClass.newInstance();
            Method getTraditionalChineseM = fmn_agentClass.getDeclaredMethod("getTraditionalChinese", String.class);
            result = (String) getTraditionalChineseM.invoke(fmn_agent, simpleStr);
        } catch (Exception e) {
            // Any failure, such as the class being absent, is only logged, so the input string is
            // returned unchanged.
            e.printStackTrace();
        }
        return result;
    }

}
