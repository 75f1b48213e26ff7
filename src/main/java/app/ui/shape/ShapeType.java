/*
 * Lists three shape kinds; their declared order fixes the ordinals 0 to 2.
 */
package app.ui.shape;

public enum ShapeType {
  CIRCLE,
  SQUARE,
  ROUNDED_SQUARE
}
