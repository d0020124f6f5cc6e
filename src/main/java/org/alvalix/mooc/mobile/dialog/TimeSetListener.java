/*
 * Receives SetTimeDialog's picked time: morning flag, hour 1 to 12, minute 0 or 30.
 */
package org.alvalix.mooc.mobile.dialog;

public interface TimeSetListener {
    void onTimeSet(boolean isMorning, int hour, int minute);
}
