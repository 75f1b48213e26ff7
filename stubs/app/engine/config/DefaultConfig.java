// Stands in for the engine's built-in defaults (also app.config.DefaultConfig). The built-in
// answer is an empty config, so remote config stays at its defaults.
package app.engine.config;

import android.content.Context;

public class DefaultConfig {
    public static final String DEFAULT_VALUE = "NA";
    // The action of the activity that a tap on an engine notification opens (MapperActivity).
    public static final String NOTIFICATION_CLICK_ACTION = "com.ralrovo.bluelightfilter.NOTIFICATION_CLICK";

    public DefaultConfig(Context context) {
    }

    public String getDefaultResponse() {
        return "{}";
    }
}
