/*
 * Callback receiving system time, current time and buffer percentage.
 */
package player.event;

public interface TimerUpdateListener {

    void onTimerUpdate(int sysTime, int currTime, int bufferPercentage);

}
