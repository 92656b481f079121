/*
 * Under Robolectric, runs the app's CountDownTimer over a verification-code button for 60 seconds
 * in 1-second steps. Each tick writes the remaining whole seconds as the label, and onFinish
 * re-enables the button and restores its label. The test advances the main looper by two 30-second
 * steps and checks the button after each.
 */
package gfz.kf.com.kungfuzhe.util;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {

    @Test
    public void theCodeButtonCountsDownSixtySecondsThenComesBack() {
        final Button codeBtn = new Button(RuntimeEnvironment.getApplication());
        // as the registration screens do: the button is disabled and the timer started
        codeBtn.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                codeBtn.setEnabled(true);
                codeBtn.setText("获取验证码");
            }
        }.start();

        // After 30 of the 60 seconds, the expected label comes from the tick with 30000 ms left
        // (30000 / 1000 = 30, so "30秒"). onFinish must not have run yet, so the button stays
        // disabled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", codeBtn.getText().toString());
        assertFalse(codeBtn.isEnabled());
        // The second 30 seconds reaches the full 60000 ms, so onFinish must have run: the label is
        // restored and the button is enabled again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", codeBtn.getText().toString());
        assertTrue(codeBtn.isEnabled());
    }
}
