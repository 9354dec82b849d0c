/*
 * Process-wide registry of single instances: getInstance creates one instance of the given class
 * on first use, through its public no-argument constructor, and hands the same one back after.
 * The initializers, the preferences classes and TopWindow extend it to be reached this way.
 */
package com.renmerel.kit.library.util;

import java.util.HashMap;
import java.util.Map;

public class SingletonRegistry {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static <T> T getInstance(Class<T> cls) {
        synchronized (INSTANCES) {
            Object instance = INSTANCES.get(cls);
            if (instance == null) {
                try {
                    instance = cls.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("Cannot create " + cls.getName(), e);
                }
                INSTANCES.put(cls, instance);
            }
            return cls.cast(instance);
        }
    }
}
