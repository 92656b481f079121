/*
 * Under Robolectric, shows an ActionSheetDialog with two items on a fresh activity, finds the
 * second item's text view in the dialog window and clicks it. Each item's listener stores the
 * number it receives in its own slot of an array. The checks then show which listener ran, with
 * which number, and that the click closed the dialog.
 */
package gfz.kf.com.kungfuzhe.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

    @Test
    public void tappingAnItemCallsItsListenerWithItsNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slots 1 and 2 belong to the first and second item. Slot 0 is unused, and any slot no
        // listener writes keeps its starting value 0.
        final int[] tapped = new int[3];
        new ActionSheetDialog(activity).builder().setCancelable(true).setTitle("选择视频")
                .addSheetItem("录制视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tapped[1] = which;
                    }
                })
                .addSheetItem("相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tapped[2] = which;
                    }
                }).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "相册选取").performClick();
        // Slot 1 must still hold 0, the array's starting value. Slot 2 must hold 2, the number
        // expected for the second item added.
        assertEquals(0, tapped[1]);
        assertEquals(2, tapped[2]);
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches the view tree depth-first, in child order, for the first TextView whose whole text
     * equals text. It returns null when nothing matches, which would make the performClick call
     * above throw a NullPointerException and fail the test.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
