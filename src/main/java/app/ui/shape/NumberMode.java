/*
 * Gives two number modes an int code each, 0 for DECIMAL and 1 for HEX.
 */
package app.ui.shape;

public enum NumberMode {
  DECIMAL(0),
  HEX(1);

  NumberMode(int value) {}
}
