/*
 * Holds generated styleable data: arrays of attribute resource IDs, plus int indices into the
 * RecyclerView array. Each RecyclerView_ index is the position of its attribute in that array, so
 * a TypedArray obtained with RecyclerView is read at RecyclerView_spanCount, which is position 10,
 * the eleventh entry. Four of the arrays are filled in the static initializer and the other two
 * inline. All fields are non-final, so changing an array's order without changing its indices
 * would make reads return the wrong attributes.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    public static int[] ColorStateListItem;
    public static int[] FontFamily = {2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968};
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968960, 2130968969, 2130968970, 2130968971, 2130969509};
    public static int[] GradientColor;
    public static int[] GradientColorItem;
    public static int[] RecyclerView;
    /**
     * Indices 0 to 2 are the android: attributes and lead the array; the library's own attributes
     * follow at 3 to 11.
     */
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;

    static {
        int[] colorStateListItem = {16843173, 16843551, 16844359, 2130968624, 2130969041};
        ColorStateListItem = colorStateListItem;
        GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        GradientColorItem = new int[]{16843173, 16844052};
        RecyclerView = new int[]{16842948, 16842987, 16842993, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969047, 2130969297, 2130969351, 2130969362};
    }
}
