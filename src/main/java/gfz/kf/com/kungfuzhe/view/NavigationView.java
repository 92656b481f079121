/*
 * Title bar inflated from navigation_bar with left and right buttons, a text or image title, and a
 * two-segment switch. Button taps reach onClick, which this view registers on both buttons, and
 * are routed by view id to NavigationBtnClickCallback; segment changes are turned into index 0 or
 * 1 for SegmentCallBack. The text title starts hidden; setTitle shows it and hides the image,
 * setSegmentTitle shows the segment and hides both title views, and hideSegment swaps back.
 * Setting text on a button clears its background image.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class NavigationView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Delegates so that both constructors inflate the bar and wire the listeners.
	 */
	public NavigationView(Context context) {
		this(context, null);
	}

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// add navigation bar
		View navigationView = inflater.inflate(R.layout.navigation_bar, this,true);
		leftBtn = (Button) navigationView.findViewById(R.id.nav_left_btn);
		leftBtn.setOnClickListener(this);
		titleImageView = (ImageView) navigationView.findViewById(R.id.nav_image_title);
		titleTextView = (TextView)navigationView.findViewById(R.id.nav_text_title);
		titleTextView.setVisibility(GONE);
		rightBtn = (Button) navigationView.findViewById(R.id.nav_right_btn);
		rightBtn.setOnClickListener(this);
		// segment
		segmentedGroup  = (SegmentedGroup)findViewById(R.id.nav_segment_control);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(segmentCallBack != null) {
                    // Any other checked id, including -1 when the group is cleared, is reported as
                    // index 0.
                    int index = 0;
                    switch (checkedId) {
                        case R.id.first_rb:
                            index = 0;
                            break;
                        case R.id.second_rb:
                            index = 1;
                            break;
                    }
                    segmentCallBack.onSegmentClick(index);
                }
            }
        });
	}

	private TextView titleTextView;
	private ImageView titleImageView;
	private SegmentedGroup segmentedGroup;
	private Button leftBtn;
	private Button rightBtn;
	private int rightImageId;

    public void setTitle(String title,int colorId) {
        titleTextView.setText(title);
        titleTextView.setVisibility(View.VISIBLE);
        // colorId is a colour resource id, not a colour value.
        titleTextView.setTextColor(getResources().getColor(colorId));
        titleImageView.setVisibility(GONE);
    }

    public void setTitle(String title) {
        // An empty title leaves the bar unchanged; a null title throws from equals.
        if(!title.equals("")) {
            setTitle(title, R.color.nav_title_default);
        }
    }

    /**
     * The callback is stored for any non-empty array, but a single title changes no views, because
     * setSegmentTitle(String[]) needs at least two.
     */
    public void setSegmentTitle(String[] titles, SegmentCallBack callback) {
        if(titles.length > 0) {
            setSegmentTitle(titles);
            this.segmentCallBack = callback;
        }
    }

    public void setSegmentTitle(String[] titles) {
        // Only the first two titles are used; any more are ignored.
        if(titles.length > 1) {
            RadioButton first = (RadioButton) findViewById(R.id.first_rb);
            RadioButton second = (RadioButton) findViewById(R.id.second_rb);
            segmentedGroup.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
            titleImageView.setVisibility(View.GONE);
            first.setText(titles[0]);
            second.setText(titles[1]);
        }
    }

    public void hideSegment() {
        // INVISIBLE keeps the segment's space in the layout, unlike GONE.
        segmentedGroup.setVisibility(View.INVISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * With no segment callback this does nothing, not even change the check. An index other than 0
     * or 1 leaves the check as it is but is still reported.
     */
    public void setSegmentIndex(int index) {
        RadioButton first = (RadioButton) findViewById(R.id.first_rb);
        RadioButton second = (RadioButton) findViewById(R.id.second_rb);
        if(segmentCallBack != null) {
            switch (index) {
                case 0:
                    first.setChecked(true);
                    break;
                case 1:
                    second.setChecked(true);
                    break;
            }
            segmentCallBack.onSegmentClick(index);
        }
    }

    public int getRightImageResource() {
        return rightImageId;
    }

    public void setLeftImage(int id) {
        leftBtn.setBackgroundResource(id);
    }

    public void setRightImage(int id) {
        // The id is kept so callers can read which icon the right button shows.
        rightImageId = id;
        rightBtn.setBackgroundResource(id);
    }

	public void setLeftTitle(String title,int colorId) {
		// Background 0 removes the icon so the text is shown instead.
		leftBtn.setBackgroundResource(0);
        leftBtn.setText(title);
		leftBtn.setTextColor(getResources().getColor(colorId));
	}

    public void setLeftTitle(String title) {
        setLeftTitle(title,R.color.nav_btn_text_default);
    }

	public void setRightTitle(String title,int colorId) {
		rightBtn.setBackgroundResource(0);
        rightBtn.setText(title);
		rightBtn.setTextColor(getResources().getColor(colorId));
	}

    public void setRightTitle(String title) {
        setRightTitle(title,R.color.nav_btn_text_default);
    }

	private NavigationBtnClickCallback callback;
	
	public void setBtnClickCallback(NavigationBtnClickCallback callback) {
		this.callback = callback;		
	}

    private SegmentCallBack segmentCallBack;

    @Override
    public void onClick(View v) {
        // Taps are ignored until a callback is set.
        if(callback != null) {
            switch (v.getId()) {
                case R.id.nav_left_btn:
                    callback.onLeftBtnClick();
                    break;
                case R.id.nav_right_btn:
                    callback.onRightBtnClick();
                    break;
            }
        }
    }

    public interface SegmentCallBack {
        void onSegmentClick(int index);
    }

	public interface NavigationBtnClickCallback {
		void onLeftBtnClick();
		void onRightBtnClick();
	}

}
