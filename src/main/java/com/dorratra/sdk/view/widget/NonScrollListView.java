/*
 * ListView that measures tall enough to show every row, so it does not scroll by itself.
 */
package com.dorratra.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//禁止ListView滚动的工具类
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //设置不滚动
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)

    {

        // A very large AT_MOST height lets ListView measure all rows; the shift by 2 keeps the
        // size clear of the two mode bits of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
