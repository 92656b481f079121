/*
 * Lets the user pick a height by scrolling a vertical ruler built from views, one row for each
 * value from 0 to 250. Rows are labelled counting down from the maximum, so the scroll offset
 * divided by the unit size and subtracted from maxRulerValue gives the displayed value. A scroll
 * listener refreshes that text on every move, and onNextClick stores the same string in DiyInfo
 * before the weight screen opens. After setup, a delayed smooth scroll moves the ruler to a preset
 * offset.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gfz.kf.com.core.DiyInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.fragment.DiyBottomFragment;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.view.ListenerVerticalScrollView;
import gfz.kf.com.kungfuzhe.view.NavigationView;

import java.text.DecimalFormat;

public class DiyHeightActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, DiyBottomFragment.OnFragmentInteractionListener {

    NavigationView navBar;
    private ListenerVerticalScrollView rulerView;
    private TextView bodyText;
    private TextView bodyTips;
    private LinearLayout rulerLayout;
    /**
     * Pixel size of one ruler step; getHeightStr and scroll convert between scroll offset and
     * ruler value with it.
     */
    private int unit;
    private int maxRulerValue;
    private ImageView bodyImageView;
    /**
     * Initial offset in units; 80 from the top reads 250 − 80 = 170, which matches the preset
     * "170.0" text.
     */
    private int setupScrollHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_height);
        initUI();
        getData();
    }

    public String getHeightStr() {
        // With unit 10 px and scrollY 805, this gives 80.5, and 250 − 80.5 is formatted as
        // "169.5"; the ".0" pattern keeps exactly one decimal digit.
        float scrollHeight = rulerView.getScrollY() / (float) unit;
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        return decimalFormat.format(maxRulerValue - scrollHeight);
    }

    private void initUI() {
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        bodyText = (TextView) findViewById(R.id.body_text);
        bodyTips = (TextView) findViewById(R.id.body_tips);
        rulerView = (ListenerVerticalScrollView) findViewById(R.id.ruler_view);
        rulerLayout = (LinearLayout) findViewById(R.id.ruler_layout);
        bodyImageView = (ImageView) findViewById(R.id.body_image);
        unit = (int) getResources().getDimension(R.dimen.ruler_unit);
    }

    private void getData() {
        // 默认数据
        maxRulerValue = 250;
        bodyTips.setText("cm");
        setupScrollHeight = 80;
        navBar.setTitle("身高");
        bodyText.setText("170.0");
        int sex = DiyInfo.getInstance().getSex();
        if (sex == 2) {
            bodyImageView.setImageBitmap(ImageUtil.getInstance().readBitMap(this, R.drawable.diy_female_full));
        } else if (sex == 1) {
            bodyImageView.setImageBitmap(ImageUtil.getInstance().readBitMap(this, R.drawable.diy_male_full));
        }
        setupRulerView();
        // The initial scroll runs on the main thread after 200 ms; the scroll listener then
        // updates bodyText as the ruler moves.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll();
            }
        }, 200);
    }

    private void scroll() {
        rulerView.smoothScrollTo(0, setupScrollHeight * unit);
    }

    private void setupRulerView() {
        // The loop covers 0 to maxRulerValue inclusive, which is 251 rows, and the labels count
        // down, so the top row reads 250.
        for (int i = 0; i <= maxRulerValue; i++) {
            if (i % 10 == 0) {
                // 长线的刻度，数字
                View indicateView = LayoutInflater.from(this).inflate(R.layout.ruler_indicate_ver, null);
                TextView indicateText = (TextView) indicateView.findViewById(R.id.indicator_text);
                indicateText.setText(String.valueOf(maxRulerValue - i));
                rulerLayout.addView(indicateView);
            } else if (i % 5 == 0) {
                // 中线的刻度
                rulerLayout.addView(createLineView(unit * 3, true));
            } else if (i % 10 == 1) {
                // 长线后的第一条短线，不加间距
                rulerLayout.addView(createLineView(unit * 3 / 2, false));
            } else {
                // 短线的刻度
                rulerLayout.addView(createLineView(unit * 3 / 2, true));
            }
        }
        // Every scroll change reformats the height from scrollY, so the text keeps matching the
        // ruler position.
        rulerView.setOnScrollListener(new ListenerVerticalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                bodyText.setText(getHeightStr());
            }
        });
    }

    /**
     * Draws one tick: width is the tick's length and line is its thickness. With a margin, a top
     * margin of unit − line makes the row take exactly one unit in total.
     */
    private View createLineView(int width, boolean shouldMargin) {
        int line = (int) getResources().getDimension(R.dimen.ruler_line_width);
        View view = new View(this);
        view.setBackgroundColor(Color.parseColor("#a1a3a3"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, line);
        if (shouldMargin) {
            layoutParams.setMargins(0, unit - line, 0, 0);
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onNextClick() {
        // The height is stored as the formatted string, such as "170.0", not as a number.
        DiyInfo.getInstance().setHeight(getHeightStr());
        jumpToActivity(DiyWeightActivity.class);
    }
}
