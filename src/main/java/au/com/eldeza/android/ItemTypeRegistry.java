/*
 * Holds a shared list of 27 ItemType instances, filled once in the class's static initializer in a
 * fixed order.
 */
package au.com.eldeza.android;

import java.util.ArrayList;
import java.util.List;

public class ItemTypeRegistry {

    /**
     * The list keeps insertion order, so FirstItemType sits at index 0 and TwentySeventhItemType
     * at index 26; any code that relies on positions depends on this order.
     */
    public static final List<ItemType<ItemModel>> ITEM_TYPES = new ArrayList<>();

    static {
        // Each entry is a new instance created when the class is first initialized; inserting a
        // type in the middle shifts the index of every later entry.
        ITEM_TYPES.add(new FirstItemType());
        ITEM_TYPES.add(new SecondItemType());
        ITEM_TYPES.add(new ThirdItemType());
        ITEM_TYPES.add(new FourthItemType());
        ITEM_TYPES.add(new FifthItemType());
        ITEM_TYPES.add(new SixthItemType());
        ITEM_TYPES.add(new SeventhItemType());
        ITEM_TYPES.add(new EighthItemType());
        ITEM_TYPES.add(new NinthItemType());
        ITEM_TYPES.add(new TenthItemType());
        ITEM_TYPES.add(new EleventhItemType());
        ITEM_TYPES.add(new TwelfthItemType());
        ITEM_TYPES.add(new ThirteenthItemType());
        ITEM_TYPES.add(new FourteenthItemType());
        ITEM_TYPES.add(new FifteenthItemType());
        ITEM_TYPES.add(new SixteenthItemType());
        ITEM_TYPES.add(new SeventeenthItemType());
        ITEM_TYPES.add(new EighteenthItemType());
        ITEM_TYPES.add(new NineteenthItemType());
        ITEM_TYPES.add(new TwentiethItemType());
        ITEM_TYPES.add(new TwentyFirstItemType());
        ITEM_TYPES.add(new TwentySecondItemType());
        ITEM_TYPES.add(new TwentyThirdItemType());
        ITEM_TYPES.add(new TwentyFourthItemType());
        ITEM_TYPES.add(new TwentyFifthItemType());
        ITEM_TYPES.add(new TwentySixthItemType());
        ITEM_TYPES.add(new TwentySeventhItemType());
    }
}
