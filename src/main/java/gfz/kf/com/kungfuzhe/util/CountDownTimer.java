package gfz.kf.com.kungfuzhe.util;

/**
 * Counts down on the main thread: onTick every interval, then onFinish.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
