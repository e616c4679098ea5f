/*
 * Adds evenly split gutters between the columns of a grid RecyclerView, plus a fixed gap above
 * each item.
 */
package com.dorratra.sdk.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpace;    // 行和行之间的距离
    private int horizontalSpace;  //列与列间的距离
    private int spanCount;    //列数

    public SpaceItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    //父容器中传入的是对应item的position
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        // The left and right insets below split horizontalSpace by column so that edges and inner
        // gaps match. With spanCount 3 and space 30, columns get left/right of 30/10, 20/20 and
        // 10/30, so every gap totals 30.
        int col = position % spanCount;
        //在每个item的左边设置距离
        outRect.left = horizontalSpace - col * horizontalSpace / spanCount;
        //右边设置距离
        outRect.right = (col + 1) * horizontalSpace / spanCount;
        //每个item上方加上距离
        outRect.top = verticalSpace;
    }
}
