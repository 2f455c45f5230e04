/*
 * Reads the device's build.prop from the system root directory into a java.util.Properties once,
 * at construction, and offers lookups over it. Instances come only from load(), which rereads the
 * file each time and passes any IOException to the caller. Every other method delegates straight
 * to the loaded Properties, so the returned key, value and entry sets are views of it.
 */
package com.app.utils.statusbar;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

// 读取android设备属性
public class BuildProperties {
    private final Properties props;
    private BuildProperties() throws IOException {
        props = new Properties();
        // If the file cannot be opened or read, the IOException leaves the constructor and no
        // instance is created.
        props.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }
    public static BuildProperties load() throws IOException {
            return new BuildProperties();
    }
    public boolean hasKey(final Object key) {
            return props.containsKey(key);
    }
    public boolean hasValue(final Object value) {
            return props.containsValue(value);
    }
    public Set<Map.Entry<Object, Object>> entries() {
            return props.entrySet();
    }
    public String getProperty(final String name) {
            return props.getProperty(name);
    }
    public String getPropertyOr(final String name, final String defaultValue) {
            return props.getProperty(name, defaultValue);
    }
    public boolean isEmpty() {
            return props.isEmpty();
    }
    public Set<Object> keys() {
            return props.keySet();
    }
    public Enumeration<Object> keyEnumeration() {
            return props.keys();
    }
    public int size() {
            return props.size();
    }
    public Collection<Object> values() {
            return props.values();
    }
}
