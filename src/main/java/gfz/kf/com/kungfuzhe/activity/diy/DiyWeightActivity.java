/*
 * Lets the user pick a weight on a horizontally scrolling ruler and saves it for the DIY flow.
 * setupRulerView builds the ruler ticks into lineLayout and updates weightText on every scroll.
 * initUI then scrolls the ruler so that 60.0 sits under the screen centre. getWeightStr derives
 * the weight from the scroll offset, and onNextClick stores that string in DiyInfo and opens
 * DiyInterestActivity.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gfz.kf.com.core.DiyInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.fragment.DiyBottomFragment;
import gfz.kf.com.kungfuzhe.util.WindowUtil;
import gfz.kf.com.kungfuzhe.view.ListenerHorizontalScrollView;
import gfz.kf.com.kungfuzhe.view.ListenerVerticalScrollView;
import gfz.kf.com.kungfuzhe.view.NavigationView;

import java.text.DecimalFormat;

public class DiyWeightActivity extends BaseActivity implements DiyBottomFragment.OnFragmentInteractionListener, NavigationView.NavigationBtnClickCallback {

    ListenerHorizontalScrollView rulerView;
    LinearLayout numberLayout;
    LinearLayout lineLayout;
    TextView weightText;

    /**
     * Highest value on the ruler; setupRulerView adds one tick view for each value from 0 up to
     * this, 201 views in all.
     */
    private int maxRulerValue = 200;
    private View redLineView;
    /**
     * Pixel spacing between neighbouring tick values, read from the ruler_unit dimension; all
     * position-to-weight arithmetic multiplies or divides by it.
     */
    private int unitWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_weight);
        initUI();
    }

    private void initUI() {
        unitWidth = (int) getResources().getDimension(R.dimen.ruler_unit);

        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("体重");
        rulerView = (ListenerHorizontalScrollView) findViewById(R.id.ruler_view);
        numberLayout = (LinearLayout) findViewById(R.id.number_layout);
        lineLayout = (LinearLayout) findViewById(R.id.line_layout);
        weightText = (TextView) findViewById(R.id.weight_text);
        redLineView = findViewById(R.id.red_line_view);

        setupRulerView();
        // Keeps the red centre marker drawn above the ruler ticks.
        redLineView.bringToFront();

        // Delayed by 200 ms so that the first scroll runs after the ruler's views have been laid
        // out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll();
            }
        }, 200);

    }

    /**
     * 获取重量
     */
    public String getWeightStr() {
        // The weight is the pixel position under the screen centre divided by unitWidth, minus
        // one. For example, with unitWidth 10, a 1080 px screen and scrollX 100: (100 + 540) / 10
        // - 1 = 63.0, formatted to one decimal place.
        int position = rulerView.getScrollX();
        double weight = (position + (int) (WindowUtil.getScreenWidth(this) / 2)) / (float) unitWidth - 1;
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(weight);
    }

    private void scroll() {
        // Scrolls so that 61 units lie at the screen centre, which getWeightStr reads as 61 - 1 =
        // 60.0.
        rulerView.smoothScrollTo(unitWidth * 61 - (int) (WindowUtil.getScreenWidth(this) / 2.0f), 0);
    }

    /**
     * 设置标尺
     */
    private void setupRulerView() {

        for (int i = 0; i <= maxRulerValue; i++) {
            // Every tenth value gets a labelled indicator view. Every fifth value gets a long line
            // three units tall, and the rest get short lines one and a half units tall.
            if (i % 10 == 0) {
                View indicateView = LayoutInflater.from(this).inflate(R.layout.ruler_indicate_hor, null);
                TextView indicateText = (TextView) indicateView.findViewById(R.id.indicator_text);
                indicateText.setText(String.valueOf(i));
                lineLayout.addView(indicateView);
            } else if (i % 5 == 0) {
                lineLayout.addView(createLineView(unitWidth * 3, true));
            } else {
                // The short line right after a labelled indicator gets no left margin. Every other
                // line gets a margin of unitWidth minus the line width, so a line plus its margin
                // spans one unit.
                if (i % 10 == 1) {
                    lineLayout.addView(createLineView(unitWidth * 3 / 2, false));
                } else {
                    lineLayout.addView(createLineView(unitWidth * 3 / 2, true));
                }
            }
        }

        rulerView.setOnScrollListener(new ListenerVerticalScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                weightText.setText(getWeightStr());
            }
        });
    }

    /**
     * 创建线
     */
    private View createLineView(int height, boolean showMargin) {
        // Builds one grey tick of the given height, lineHeight wide and aligned to the bottom of
        // the row.
        int lineHeight = (int) getResources().getDimension(R.dimen.ruler_line_height);
        View view = new View(this);
        view.setBackgroundColor(Color.parseColor("#a1a3a3"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lineHeight, height);
        params.gravity = Gravity.BOTTOM;
        if (showMargin) {
            params.setMargins(unitWidth - lineHeight, 0, 0, 0);
        }
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onNextClick() {
        // Stores the weight shown when the user taps, in the same one-decimal format as
        // getWeightStr, for example "60.0".
        DiyInfo.getInstance().setWeight(getWeightStr());
        jumpToActivity(DiyInterestActivity.class);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

}
