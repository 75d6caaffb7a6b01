package com.evdevan.comm.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The model type that a callback class names as its type argument, e.g. ResponseX for
 * new BaseCallBack&lt;ResponseX&gt;() {}, found by walking up from the callback's class.
 */
public class ClassTypeReflect {

    public static Type getModelClazz(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(argument instanceof java.lang.reflect.TypeVariable)) {
                    return argument;
                }
            }
        }
        return Object.class;
    }
}
