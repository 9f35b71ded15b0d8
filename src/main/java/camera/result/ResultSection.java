/*
 * Enumerates five named sections; ordinal() follows declaration order, starting at Waiting.
 */
package camera.result;

public enum ResultSection {
    Waiting,
    Name,
    Calories,
    Nutrition,
    Tips
}
