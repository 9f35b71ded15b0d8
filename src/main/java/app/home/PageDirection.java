/*
 * Two-valued direction, with Previous declared before Next, so their ordinals are 0 and 1.
 */
package app.home;

public enum PageDirection {
  Previous,
  Next;
}
