/*
 * Supplies a Matrix dynamic configuration that ignores every key and returns the caller's default
 * value. As a result, each plugin runs with its built-in settings.
 */
package com.ixleria.toefl2019;

import com.tencent.mrs.plugin.IDynamicConfig;

public class DefaultDynamicConfig implements IDynamicConfig {

    @Override
    public int get(String key, int defVal) {
        return defVal;
    }

    @Override
    public long get(String key, long defVal) {
        return defVal;
    }

    @Override
    public boolean get(String key, boolean defVal) {
        return defVal;
    }

    @Override
    public float get(String key, float defVal) {
        return defVal;
    }

    @Override
    public String get(String key, String defVal) {
        return defVal;
    }
}
