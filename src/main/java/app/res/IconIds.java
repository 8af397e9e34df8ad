/*
 * Holds three fixed int tables of 3, 12 and 9 entries. final fixes only each array reference, so
 * code that writes an element changes it for every reader of that table.
 */
package app.res;

public final class IconIds {

    public static final int[] ICON_IDS_SMALL = new int[]{
            2130903090,
            2130903610,
            2130903788
    };

    public static final int[] ICON_IDS_LARGE = new int[]{
            2130903726,
            2130903727,
            2130903728,
            2130903729,
            2130903730,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903735,
            2130903736,
            2130903737,
    };

    public static final int[] ICON_IDS_MENU = new int[]{
            2130903210,
            2130903330,
            2130903332,
            2130903746,
            2130903800,
            2130903868,
            2130903869,
            2130903870,
            2130904003,
    };
}
