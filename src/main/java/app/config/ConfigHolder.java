/*
 * Exposes one eagerly created shared instance through a static field.
 */
package app.config;

import java.util.ArrayList;

public class ConfigHolder {

    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public ConfigHolder() {
        new ArrayList<>();
    }
}
