/*
 * Holds one fixed table of four int values, read through a public static field.
 */
package app.ui.shape;

public final class ThemeColors {
  public static final int[] colors = {2130968795, 2130968796, 2130968797, 2130968798};
}
