package com.renvaza.common.utils;

/**
 * Helpers around classes and the call stack.
 */
public class ClassUtils {

    private ClassUtils() {
    }

    /**
     * Tells whether the current thread runs inside the given method of the given class.
     * @param clazz the class declaring the method
     * @param methodName the method's name
     * @return true if the method is on the current call stack
     */
    public static boolean isCalledFrom(Class<?> clazz, String methodName) {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().equals(clazz.getName()) && element.getMethodName().equals(methodName)) {
                return true;
            }
        }
        return false;
    }
}
