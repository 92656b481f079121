/*
 * Shows a coach's own profile page. onCreateView inflates the layout, caches its views and builds
 * a sectioned menu list, and setUserData later fills those views from a UserInfoBO. Taps on the
 * header blocks and the preview button go through onClick, and menu taps go through onItemClick,
 * which identifies a row by its icon id. Both forward to the host activity through
 * OnFragmentInteractionListener, which is captured in onAttach and cleared in onDetach.
 * setUserData needs onCreateView to have run first, because it writes straight into the cached
 * views.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.MyAdapter;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.staticListView.MyItemBO;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CoachDataFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CoachDataFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set only while the fragment is attached; the click handlers call it without a null check, so
     * they rely on the fragment being attached.
     */
    private OnFragmentInteractionListener mListener;

    private ImageView headImage;
    private TextView nameText;
    private TextView sexText;
    private TextView ageText;
    private TextView signText;

    private RelativeLayout showLayout;
    private TextView showText;
    private RelativeLayout fansLayout;
    private TextView fansText;
    private RelativeLayout followLayout;
    private TextView followText;
    private LinearLayout balanceLayout;
    private TextView balanceText;
    private RelativeLayout creditLayout;

    private TextView studentText;
    private TextView greatText;
    private TextView voteText;
    private TextView experienceText;

    private ListView listView;
    private MyAdapter adapter;

    private Button previewBtn;   //预览按钮

    /**
     * Null until setUserData is called; the preview handler checks for that before using it.
     */
    private UserInfoBO userData;  //该用户数据
    /**
     * Stores the data and redraws at once, so every later call replaces what is shown.
     */
    public void setUserData (UserInfoBO userData) {
        this.userData = userData;
        updateUI();
    }

    public CoachDataFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view =inflater.inflate(R.layout.fragment_coach_data, container, false);

        headImage = (ImageView) view.findViewById(R.id.cover_image);
        nameText = (TextView) view.findViewById(R.id.name_text);
        ageText = (TextView) view.findViewById(R.id.age_text);
        sexText = (TextView) view.findViewById(R.id.sex_text);
        signText = (TextView) view.findViewById(R.id.sign_text);

        showText = (TextView) view.findViewById(R.id.show_text);
        fansText = (TextView) view.findViewById(R.id.fans_text);
        followText = (TextView) view.findViewById(R.id.follow_text);
        balanceText = (TextView) view.findViewById(R.id.balance_text);

        studentText = (TextView) view.findViewById(R.id.student_text);
        greatText = (TextView) view.findViewById(R.id.great_text);
        voteText = (TextView) view.findViewById(R.id.vote_text);
        experienceText = (TextView) view.findViewById(R.id.experience_text);

        listView = (ListView) view.findViewById(R.id.list_view);

        showLayout = (RelativeLayout) view.findViewById(R.id.show_layout);
        showLayout.setOnClickListener(this);
        fansLayout = (RelativeLayout) view.findViewById(R.id.fans_layout);
        fansLayout.setOnClickListener(this);
        followLayout = (RelativeLayout) view.findViewById(R.id.follow_layout);
        followLayout.setOnClickListener(this);
        balanceLayout = (LinearLayout) view.findViewById(R.id.balance_layout);
        balanceLayout.setOnClickListener(this);
        creditLayout = (RelativeLayout) view.findViewById(R.id.credit_layout);
        creditLayout.setOnClickListener(this);

        previewBtn = (Button) view.findViewById(R.id.preview_btn);
        previewBtn.setOnClickListener(this);

        // Runs after listView has been looked up, since setupListView sets its adapter and item
        // listener.
        setupListView();
        return view;
    }

    /**
     * Fills every cached view from userData without a null check, so it runs only from setUserData
     * with the data just stored.
     */
    private void updateUI(){
        //显示头像
        if (userData.getHeadUrl().length() > 0) {
            // A non-empty head URL is loaded by ImageLoader; an empty one shows the placeholder
            // drawable instead.
            ImageLoader.getInstance().displayImage(userData.getHeadUrl(), headImage);
        }
        else {
            headImage.setImageResource(R.drawable.my_head_placeholder);
        }

        nameText.setText(userData.getNickname());
        ageText.setText(userData.getAgeStr());
        sexText.setText(userData.getSexStr());
        signText.setText(userData.getSign());

        showText.setText(userData.getVideoNum());
        fansText.setText(userData.getFansStr());
        followText.setText(userData.getFocus());
        balanceText.setText(userData.getBalanceStr());

        studentText.setText(userData.getPeopleNum());
        greatText.setText(userData.getPraiseNum());
        voteText.setText(userData.getPeopreNum());
        experienceText.setText(userData.getYears());
    }

    /**
     * Builds the flat menu list, in which rows with isBlank true act as section separators. Three
     * of these separators carry a title and two carry none; every other row has an icon and a
     * title. The order is header, 7 rows, header, 3 rows, header, 3 rows, blank, 1 row, blank, 2
     * rows, for 21 items in all.
     */
    private void setupListView() {
        List<MyItemBO> listData = new ArrayList<MyItemBO>();

        MyItemBO myItemBO = new MyItemBO();
        myItemBO.setBlankTitle("我的资料");
        myItemBO.setIsBlank(true);
        listData.add(myItemBO);

        String[] titles= {"训练课程","个人资料", "我的钱包", "我的展示", "展示收藏", "课程收藏", "认证设置"};
        int[] iconIds= {R.drawable.my_training,R.drawable.my_data,R.drawable.my_wallet,R.drawable.my_show,
                R.drawable.my_show_collect, R.drawable.my_course_collect,R.drawable.my_verify};
        // titles and iconIds are parallel arrays indexed by i, so each pair must keep the same
        // length.
        for (int i=0; i<titles.length; i++) {
            MyItemBO myItemBO1 = new MyItemBO();
            myItemBO1.setIsBlank(false);
            myItemBO1.setIconId(iconIds[i]);
            myItemBO1.setTitle(titles[i]);
            // Index 2 is the wallet row, the only row flagged to show recharge.
            if (i==2) {
                myItemBO1.setIsShowRecharge(true);
            }
            listData.add(myItemBO1);
        }

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        myItemBO.setBlankTitle("业务管理");
        listData.add(myItemBO);
        titles= new String[]{"我的订单","学员管理", "私人预约"};
        iconIds= new int[]{R.drawable.my_order,R.drawable.my_student,R.drawable.my_booking};

        for (int i=0; i<titles.length; i++) {
            MyItemBO myItemBO1 = new MyItemBO();
            myItemBO1.setIsBlank(false);
            myItemBO1.setIconId(iconIds[i]);
            myItemBO1.setTitle(titles[i]);
            listData.add(myItemBO1);
        }

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        myItemBO.setBlankTitle("课程管理");
        listData.add(myItemBO);
        titles= new String[]{"视频课程设置","线下课程设置", "私人预约设置"};
        iconIds= new int[]{R.drawable.my_online_course,R.drawable.my_offline_course,R.drawable.my_booking_setting};
        for (int i=0; i<titles.length; i++) {
            MyItemBO myItemBO1 = new MyItemBO();
            myItemBO1.setIsBlank(false);
            myItemBO1.setIconId(iconIds[i]);
            myItemBO1.setTitle(titles[i]);
            listData.add(myItemBO1);
        }

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        listData.add(myItemBO);

        titles= new String[]{"推荐App给好友"};
        iconIds= new int[]{R.drawable.my_share};
        for (int i=0; i<titles.length; i++) {
            MyItemBO myItemBO1 = new MyItemBO();
            myItemBO1.setIsBlank(false);
            myItemBO1.setIconId(iconIds[i]);
            myItemBO1.setTitle(titles[i]);
            listData.add(myItemBO1);
        }
        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        listData.add(myItemBO);
        titles= new String[]{"设置", "关于"};
        iconIds= new int[]{R.drawable.my_setting,R.drawable.my_about};
        for (int i=0; i<titles.length; i++) {
            MyItemBO myItemBO1 = new MyItemBO();
            myItemBO1.setIsBlank(false);
            myItemBO1.setIconId(iconIds[i]);
            myItemBO1.setTitle(titles[i]);
            // Index 1 here is the about row, which hides the next arrow and shows a version text
            // at its tail.
            if (i==1) {
                myItemBO1.setIsShowNext(false);
                myItemBO1.setTailText("1.0.0版");
            }
            listData.add(myItemBO1);
        }

        // The icon id set on each row is the key onItemClick switches on, so two rows sharing an
        // icon would fire the same action.
        adapter = new MyAdapter(listData, getContext());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails at once with a
        // RuntimeException naming the context.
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
        // Dropping the reference stops the detached fragment from holding on to the activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the id of the tapped view to the matching listener callback.
        switch (v.getId()){
            case R.id.show_layout:
                mListener.myVideoClick();
                break;
            case R.id.fans_layout:
                mListener.myFansClick();
                break;
            case R.id.follow_layout:
                mListener.myFollowClick();
                break;
            case R.id.preview_btn:       //预览
                // The preview is skipped silently when no user data or no user id has been set.
                if(userData != null && userData.getUserId() != null){
                    mListener.myPreviewClick(userData.getUserId(), 1);  //1代表教练数据
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyItemBO myItemBO = (MyItemBO) adapter.getItem(position);
        // The row is matched by its icon id rather than by position, so reordering the arrays in
        // setupListView does not change which action a row fires. Rows with no matching case, such
        // as the about row, do nothing.
        switch (myItemBO.getIconId()){
            case R.drawable.my_training:
                mListener.myCourseClick();
                break;
            case R.drawable.my_data:
                mListener.myDataClick();
                break;
            case R.drawable.my_wallet:
                mListener.myWalletClick();
                break;
            case R.drawable.my_show:
                mListener.myShowClick();
                break;
            case R.drawable.my_show_collect:
                mListener.myShowCollectClick();
                break;
            case R.drawable.my_course_collect:
                mListener.myCourseCollectClick();
                break;
            case R.drawable.my_verify:
                // Passes the user's type and certification list through to the host, reading
                // userData directly.
                mListener.myVerifyClick(userData.getUserType(), userData.getCertifications());
                break;
            case R.drawable.my_order:
                mListener.myOrderClick();
                break;
            case R.drawable.my_student:
                mListener.myPeopleManageClick();
                break;
            case R.drawable.my_booking:
                mListener.myBookingClick();
                break;
            case R.drawable.my_online_course:
                mListener.myOnlineCourseClick();
                break;
            case R.drawable.my_offline_course:
                mListener.myOfflineCourseClick();
                break;
            case R.drawable.my_booking_setting:
                mListener.myBookingSettingClick();
                break;
            case R.drawable.my_share:
                mListener.myShareClick();
                break;
            case R.drawable.my_setting:
                mListener.mySettingClick();
                break;
            case R.drawable.my_apply:
                mListener.myApplyClick();
                break;
            default:
                break;
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        //预览
        void myPreviewClick(String userId, int previewType);

        //训练课程
        void myCourseClick();

        //个人资料
        void myDataClick();

        //我的钱包
        void myWalletClick();

        //我的展示
        void myShowClick();

        //视频
        void myVideoClick();

        //展示收藏
        void myShowCollectClick();

        //课程收藏
        void myCourseCollectClick();

        //认证设置
        void myVerifyClick(String userType, ArrayList<String> certifications);

        //我的粉丝
        void myFansClick();

        //我的关注
        void myFollowClick();

        //我的订单
        void myOrderClick();

        //学员管理
        void myPeopleManageClick();

        //私人预约
        void myBookingClick();

        //设置
        void mySettingClick();

        //申请
        void myApplyClick();

        //视频课程设置
        void myOnlineCourseClick();

        //线下课程设置
        void myOfflineCourseClick();

        //私人预约设置
        void myBookingSettingClick();

        //推荐App给好友
        void myShareClick();
    }
}
