/*
 * Turns two quick clicks into one onDoubleClick call, keeping only the time of the last click that
 * has not yet been paired.
 */
package com.zallalio.pedidosdicampo.classes;

import android.os.SystemClock;
import android.view.View;

/**
 * Calls onDoubleClick when a second click follows the first within 300 ms.
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME = 300;
    /**
     * Because elapsedRealtime is never negative, now minus -300 is at least 300, so the very first
     * click can never count as a second one.
     */
    private long lastClick = -DOUBLE_CLICK_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < DOUBLE_CLICK_TIME) {
            onDoubleClick(v);
            // The reset makes a third quick click start a new pair instead of firing again.
            lastClick = -DOUBLE_CLICK_TIME;
        } else {
            lastClick = now;
        }
    }

    public abstract void onDoubleClick(View v);
}
