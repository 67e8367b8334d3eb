/*
 * Lets the user long-press an item of BackgroundAdapter's list and drag it sideways to reorder it,
 * while swiping is switched off. Whether an item can be picked up is decided by adapter.canDrag,
 * moves go to moveItem, picking an item up calls resetScale, and letting it go calls onItemClear.
 */
package com.valdavel.secretarea.mine.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valdavel.secretarea.mine.adapter.BackgroundAdapter;

public class BackgroundItemTouchCallback extends ItemTouchHelper.Callback {
    private BackgroundAdapter adapter;

    public BackgroundItemTouchCallback(BackgroundAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //如果想禁止长按拖动，isLongPressDragEnabled置为false
        int flag = adapter != null&&adapter.canDrag(viewHolder)  ? ItemTouchHelper.LEFT| ItemTouchHelper.RIGHT  : 0;
        // LEFT|RIGHT are the drag flags and the swipe flags are 0; with canDrag false both are 0,
        // so that item cannot be picked up.
        return makeMovementFlags(flag, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        //不允许侧滑
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (adapter!=null){
            adapter.moveItem(viewHolder, target);
        }
        // Returns true even when the adapter is null, which tells ItemTouchHelper that the move
        // has been carried out.
        return true;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When the state goes back to idle, ItemTouchHelper passes a null viewHolder, so
        // resetScale is called only when a drag starts.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (adapter!=null){
                 adapter.resetScale(viewHolder);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The adapter is told the item was released only when recyclerView.isComputingLayout() returns false.
        if (!recyclerView.isComputingLayout()) {
            if (adapter!=null){
                 adapter.onItemClear(viewHolder);
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
