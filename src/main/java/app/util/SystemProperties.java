/*
 * Loads the system partition's build.prop file into a Properties table when an instance is built,
 * and answers lookups by passing them straight to that table.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SystemProperties {

	private final Properties properties = new Properties();


	/**
	 * Reads build.prop from the system root directory on every construction; the stream is never
	 * closed here, and a missing or unreadable file leaves the properties empty.
	 */
	public SystemProperties() throws IOException {
		try {
			properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call builds a new instance and so reads the file again.
	 */
	public static SystemProperties newInstance() throws IOException {
		return new SystemProperties();
	}

	public boolean containsKey(Object key) {
		return properties.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return properties.containsValue(value);
	}

	/**
	 * entrySet, keySet and values return views backed by the loaded table, not copies.
	 */
	public Set<Map.Entry<Object, Object>> entrySet() {
		return properties.entrySet();
	}

	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	public boolean isEmpty() {
		return properties.isEmpty();
	}

	public Set<Object> keySet() {
		return properties.keySet();
	}

	public Enumeration<Object> keys() {
		return properties.keys();
	}

	public int size() {
		return properties.size();
	}

	public Collection<Object> values() {
		return properties.values();
	}

    /**
     * A missing key returns defaultValue, and the catch returns null if the lookup throws.
     */
    public String getProperty(String name, String defaultValue) {
	    try {
            return properties.getProperty(name, defaultValue);
        }catch (Exception e){
	        return null;
        }
    }
}
