/*
 * Shows a venue's detail page: head image, name, location, two intro texts and two grids of tag
 * labels. updateUI fills the bound views and rebuilds each label grid through drawLabel. drawLabel
 * lays the labels out four per row, as TextViews inside freshly created horizontal LinearLayouts.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;

import java.util.List;

public class VenuesInfoFragment extends Fragment {

    /**
     * Row height in pixels for each label row, passed straight into LayoutParams.
     */
    private static final int LABEL_HEIGHT = 90;
    /**
     * Number of labels per row. It sets both the row breaks and the share of width each label
     * gets.
     */
    private static final int ROW_COUNT = 4;

    private ImageView venuesHeadImage;
    private TextView venuesIntroText;
    private LinearLayout venuesLabelLayout;
    private LinearLayout activityLabelLayout;
    private TextView locationText;
    private TextView activityIntroText;
    private TextView venuesNameText;

    private int detailType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_venues_info, container, false);
        venuesHeadImage = (ImageView) view.findViewById(R.id.coach_head_image);
        venuesIntroText = (TextView) view.findViewById(R.id.coach_intro_text);
        venuesLabelLayout = (LinearLayout) view.findViewById(R.id.coach_label_layout);
        activityLabelLayout = (LinearLayout) view.findViewById(R.id.course_label_layout);
        locationText = (TextView) view.findViewById(R.id.location_text);
        activityIntroText = (TextView) view.findViewById(R.id.course_intro_text);
        venuesNameText = (TextView) view.findViewById(R.id.coach_name_text);
        return view;
    }

    /**
     * Must run after onCreateView. The head image is cached in memory, and both label grids are
     * cleared and redrawn on every call.
     */
    public void updateUI(String headImageUrl, String coachIntro, String courseIntro, String coachName, String coachLocation, List<String> coachLabels, List<String> courseLabels, String address) {
        venuesIntroText.setText(coachIntro);
        activityIntroText.setText(courseIntro);
        ImageLoader.getInstance().displayImage(headImageUrl, venuesHeadImage, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .build());
        venuesNameText.setText(coachName);
        locationText.setText(coachLocation);
        drawLabel(coachLabels, venuesLabelLayout);
        drawLabel(courseLabels, activityLabelLayout);
    }

    private void drawLabel(List<String> stringList, LinearLayout parent) {
        parent.removeAllViews();
        // 测量长度计算宽度，水平方向定位
        float totalWidth = parent.getWidth();
        int horMargin = 20;
        // A full row uses six margins of horMargin: 20 right of the first label, 20 on each side
        // of the two middle labels, and 20 left of the last. The remaining width is shared by four
        // labels; for a 1000 px parent, (1000 - 80 - 40) / 4 = 220 px each.
        float labelWidth = (totalWidth - horMargin * 4 - horMargin * 2) / ROW_COUNT;
        LinearLayout currentLinearLayout = null;
        for (int i = 0; i < stringList.size(); i++) {
            // With 6 labels, indexes 0 and 4 start rows and index 3 ends the first row. Index 5
            // sits in a partial row with margins on both sides.
            int marginLeft = 0;
            int marginRight = 0;
            // Every ROW_COUNT-th label opens a new horizontal row of LABEL_HEIGHT.
            if (i % ROW_COUNT == 0) {
                // 行开头的控件只在右边留间隔，并且每行建立一个新的水平布局
                marginRight = horMargin;
                currentLinearLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LABEL_HEIGHT);

                currentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                currentLinearLayout.setLayoutParams(linearParams);

                parent.addView(currentLinearLayout);
            } else if ((i + 1) % ROW_COUNT == 0) {
                // 行末尾控件只在左边留间隔
                marginLeft = horMargin;
            } else {
                marginLeft = horMargin;
                marginRight = horMargin;
            }

            TextView textView = new TextView(getContext());
            textView.setText(stringList.get(i));
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            // Width is the shared label width truncated to int. Height fills the row set by
            // LABEL_HEIGHT, less the 10 px top and bottom margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) labelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            textView.setBackgroundResource(R.drawable.border_view_gray);
            // 设置外边距
            params.setMargins(marginLeft, 10, marginRight, 10);
            textView.setLayoutParams(params);

            // currentLinearLayout is non-null here because index 0 always starts a row. An empty
            // list skips the loop and leaves the parent cleared.
            currentLinearLayout.addView(textView);
        }
    }
}
