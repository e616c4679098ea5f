/*
 * Button that gives touch feedback by swapping its background colour: each constructor calls init,
 * which installs a touch listener that paints the pressed colour on down and restores the normal
 * colour on up or cancel.
 */
package com.dorratra.sdk.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class CustomAmountButton extends Button {
    // 正常时的颜色
    private int normalColor = Color.WHITE;
    // 按下时的颜色
    private int pressedColor = Color.LTGRAY;
    public CustomAmountButton(Context context) {
        super(context);
        init();
    }

    public CustomAmountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAmountButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setBackgroundColor(pressedColor);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setBackgroundColor(normalColor);
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's own press and click
            // handling still runs after the colour change.
            return false;
        });
    }
}
