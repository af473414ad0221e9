/*
 * Loads build.prop from the Android root directory into a Properties object once, in the private
 * constructor reached through newInstance. The lookups and views below all delegate to it. An
 * IOException from opening or parsing the file propagates out of newInstance.
 */
package device.props;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Represents a loaded .properties file.
 *
 */
public class  BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        // Environment.getRootDirectory() is the system partition, so this reads the build.prop at
        // its top level.
        FileInputStream inputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        properties.load(inputStream);
    }

    /**
     * Instantiates a new instance of BuildProperties class by loading
     * system properties.
     *
     * @return A BuildProperties object.
     * @throws IOException If an error occurs loading the properties.
     */
    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public boolean containsKey(final Object key) {
        return properties.containsKey(key);
    }

    public boolean containsValue(final Object value) {
        return properties.containsValue(value);
    }

    public Set<Map.Entry<Object, Object>> entrySet() {
        return properties.entrySet();
    }

    /**
     * Returns null when the key is absent.
     */
    public String getProperty(final String name) {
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

    public String getProperty(String key, String def) {
        try {
            // Returns def when the key is absent; any exception from the lookup is caught and
            // gives null instead.
            return properties.getProperty(key,def);// 参数为空 会抛出异常
        } catch (Exception exception) {
        }
        return null;
    }



}
