/*
 * Shows a coach summary card. updateUI sets the head image, name and intro texts, then drawLabel
 * lays out the coach and course label lists as rows of four fixed-width bordered TextViews inside
 * their LinearLayouts. onCreateView must run first so that the views exist, and the label parents
 * must already be measured, because label width comes from their width. A tap on the coach block
 * is forwarded to the host through OnFragmentInteractionListener, which is held between onAttach
 * and onDetach.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CoachInfoFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CoachInfoFragment extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    private static final int ROW_COUNT = 4;     //每行有4个标签
    private static final int LABEL_HEIGHT = 90;  //标签高度

    private ImageView coachHeadImage;
    private TextView coachNameText;
    private TextView signText;
    private TextView coachIntroText;
    private TextView courseIntroText;
    private LinearLayout coachLabelLayout;
    private LinearLayout courseLabelLayout;
    private LinearLayout coachLayout;

    public CoachInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Labels are drawn only once per layout, so a second call updates the texts and the image but
     * keeps the first set of labels.
     */
    public void updateUI(String headImageUrl, String coachIntro, String courseIntro,String coachName,
                         List<String> coachLabels,  List<String> courseLabels){
        coachIntroText.setText(coachIntro);
        courseIntroText.setText(courseIntro);
        signText.setText(coachIntro);
        //显示头像
        ImageLoader.getInstance().displayImage(headImageUrl, coachHeadImage,
                        new DisplayImageOptions.Builder().cacheInMemory(true).build()
        );
        coachNameText.setText(coachName);

        //绘制教练认证标签和课程标签
        drawLabel(coachLabels, coachLabelLayout);
        drawLabel(courseLabels, courseLabelLayout);
    }

    /**
     * 绘制标签
     */
    private void drawLabel(List<String> stringList, LinearLayout parent) {
        // Within a row of four, the first label gets only a right margin, the last only a left
        // one, and the middle two both. That gives 20 + 40 + 40 + 20 = 120 px of horizontal
        // margin, which is the leftMargin * 4 + rightMargin * 2 subtracted below.
        final int leftMargin = 20;
        final int rightMargin = 20;
        final int topMargin = 10;
        final int bottomMargin = 10;

        // Any existing child means the labels were drawn already, so they are left as they are.
        if(parent.getChildCount() != 0){
            return;
        }
        // The parent must already be laid out, because getWidth returns 0 before that.
        float parentWidth = parent.getWidth();
        // For a parent 1080 px wide: (1080 - 80 - 40) / 4 = 240 px per label, and 4 * 240 + 120 of
        // margin = 1080, so a full row fills the width exactly.
        float labelWidth = (parentWidth - leftMargin * 4 - rightMargin * 2) / ROW_COUNT;    //标签的宽度设为定值

        LinearLayout currentLinearLayout = null;
        for (int i =0; i<stringList.size(); i++) {
            // Every fourth index starts a new horizontal row 90 px tall, so 6 labels make one row
            // of 4 and one of 2. Index 0 always creates a row, so currentLinearLayout is set
            // before its first use, and an empty list adds nothing.
            if (i % ROW_COUNT == 0) {
                //绘制一个新的LinearLayout
                currentLinearLayout = new LinearLayout(getContext());

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        LABEL_HEIGHT);
                currentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                currentLinearLayout.setLayoutParams(linearParams);
                parent.addView(currentLinearLayout);
            }

            //绘制标签
            TextView textView = new TextView(getContext());
            textView.setText(stringList.get(i));
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            // The cast drops any fractional pixel of the width, and the height fills the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)labelWidth, ViewGroup.LayoutParams.FILL_PARENT);

            int marginLeft;
            int marginRight;
            if (i % ROW_COUNT == 0) {
                //第一个
                marginLeft = 0;
                marginRight = rightMargin;
            }
            else if ((i+1) % ROW_COUNT == 0) {
                //最后一个
                marginLeft = leftMargin;
                marginRight = 0;
            }
            else {
                marginLeft = leftMargin;
                marginRight = rightMargin;
            }

            textView.setBackgroundResource(R.drawable.border_view_gray);
            params.setMargins(marginLeft, topMargin, marginRight, bottomMargin);
            textView.setLayoutParams(params);
            currentLinearLayout.addView(textView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coach_info, container, false);
        //初始化组件
        coachHeadImage = (ImageView) view.findViewById(R.id.coach_head_image);
        coachIntroText = (TextView) view.findViewById(R.id.coach_intro_text);
        coachLabelLayout = (LinearLayout) view.findViewById(R.id.coach_label_layout);
        courseLabelLayout = (LinearLayout) view.findViewById(R.id.course_label_layout);
        coachLayout = (LinearLayout) view.findViewById(R.id.coach_layout);
        coachLayout.setOnClickListener(this);
        signText = (TextView)view.findViewById(R.id.sign_text);
        courseIntroText = (TextView)view.findViewById(R.id.course_intro_text);
        coachNameText = (TextView)view.findViewById(R.id.coach_name_text);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // The coach_layout case falls through to default, which only breaks.
        switch (v.getId()) {
            case R.id.coach_layout:
                mListener.coachClick();
            default:
                break;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void coachClick();
    }
}
