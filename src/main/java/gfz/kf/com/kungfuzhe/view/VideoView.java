/*
 * An empty View subclass that can be declared in XML layouts and draws nothing itself.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends View {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
