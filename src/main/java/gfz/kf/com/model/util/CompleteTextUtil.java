/*
 * Builds Android text of the form done/total with the done part drawn in red.
 */
package gfz.kf.com.model.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class CompleteTextUtil {

	public static SpannableStringBuilder getCompleteSpanString(String completeNum, String totalNum) {
		SpannableStringBuilder style=new SpannableStringBuilder(completeNum + "/" + totalNum);   
		// For "3" and "10" the text is "3/10", and only index 0, the "3", turns red.
		style.setSpan(new ForegroundColorSpan(Color.RED),0,completeNum.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}
}
