/*
 * An ItemTouchHelper whose behaviour is controlled through one ItemDragCallback: each setter
 * forwards a drag or swipe switch, or a move, movement or state listener, to that callback.
 */
package au.com.eldeza.android;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DragSortRecyclerView extends ItemTouchHelper {

    private ItemDragCallback mSortAdapter;

    public DragSortRecyclerView() {
        this(new ItemDragCallback());
    }


    public void setDragEnabled(boolean dragEnabled) {
        mSortAdapter.setDragEnabled(dragEnabled);
    }


    public void setSwipeEnabled(boolean swipeEnabled) {
        mSortAdapter.setSwipeEnabled(swipeEnabled);
    }


    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        mSortAdapter.setOnItemMoveListener(onItemMoveListener);
    }


    public void setOnItemMovementListener(OnItemMovementListener onItemMoveListener) {
        mSortAdapter.setOnItemMovementListener(onItemMoveListener);
    }


    public void setOnItemStateChangedListener(OnItemStateChangedListener onItemStateChangedListener) {
        mSortAdapter.setOnItemStateChangedListener(onItemStateChangedListener);
    }

    /**
     * The callback must be both passed to the ItemTouchHelper constructor and kept in a field;
     * creating it first in the public constructor and handing it here makes that possible.
     */
    private DragSortRecyclerView(ItemDragCallback adapter) {
        super(adapter);
        mSortAdapter = adapter;
    }
}
