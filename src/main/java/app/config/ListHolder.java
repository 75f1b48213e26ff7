/*
 * Exposes one eagerly created shared instance through a static field.
 */
package app.config;

import java.util.ArrayList;

public class ListHolder {

    public static final ListHolder INSTANCE = new ListHolder();

    public ListHolder() {
        new ArrayList<>();
    }
}
