/*
 * Shows a user's profile page with a header of stats and a fixed menu list. onCreateView binds the
 * header views, registers click listeners and builds the menu. setUserData later stores a
 * UserInfoBO and copies its fields into those views, so it must only be called once the view
 * exists. Taps on header areas and on menu rows are not handled here. They are forwarded to the
 * host activity through OnFragmentInteractionListener, which onAttach requires the host to
 * implement and onDetach clears.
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
 * 我的资料
 */
public class PersonDataFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * The host activity, cast in onAttach and set back to null in onDetach; the click handlers
     * call it directly, so they rely on running only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    private ImageView headImage;
    private TextView nameText, ageText, sexText;
    private TextView balanceText, creditText;
    private TextView showText, fansText, followText;
    private TextView signText;
    private Button previewBtn;
    /**
     * Null until setUserData runs, which is why the preview click checks it before use.
     */
    private UserInfoBO userData;
    private ListView listView;
    /**
     * Holds the menu rows built in setupListView; onItemClick reads a row back from it by
     * position.
     */
    private MyAdapter adapter;

    private LinearLayout balanceLayout;
    private RelativeLayout creditLayout, checkInLayout, showLayout, fansLayout, followLayout;

    public PersonDataFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces the shown data and refreshes every bound view at once; the views come from
     * onCreateView, so this must run after the view has been created.
     */
    public void setUserData(UserInfoBO userData) {
        this.userData = userData;
        updateUI();
    }

    /**
     * Each clickable header area and the preview button registers this fragment as its listener,
     * so all their taps arrive in onClick. setupListView runs last because it needs listView to be
     * assigned already.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_person_data, container, false);

        headImage = (ImageView) view.findViewById(R.id.cover_image);
        nameText = (TextView) view.findViewById(R.id.name_text);
        ageText = (TextView) view.findViewById(R.id.age_text);
        sexText = (TextView) view.findViewById(R.id.sex_text);
        signText = (TextView) view.findViewById(R.id.sign_text);

        showText = (TextView) view.findViewById(R.id.show_text);
        fansText = (TextView) view.findViewById(R.id.fans_text);
        followText = (TextView) view.findViewById(R.id.follow_text);

        balanceText = (TextView) view.findViewById(R.id.balance_text);
        creditText = (TextView) view.findViewById(R.id.credit_text);

        listView = (ListView) view.findViewById(R.id.list_view);

        showLayout = (RelativeLayout) view.findViewById(R.id.show_layout);
        showLayout.setOnClickListener(this);

        fansLayout = (RelativeLayout) view.findViewById(R.id.fans_layout);
        fansLayout.setOnClickListener(this);

        followLayout = (RelativeLayout) view.findViewById(R.id.follow_layout);
        followLayout.setOnClickListener(this);

        checkInLayout = (RelativeLayout) view.findViewById(R.id.check_in_layout);
        checkInLayout.setOnClickListener(this);

        balanceLayout = (LinearLayout) view.findViewById(R.id.balance_layout);
        balanceLayout.setOnClickListener(this);

        creditLayout = (RelativeLayout) view.findViewById(R.id.credit_layout);
        creditLayout.setOnClickListener(this);

        previewBtn = (Button) view.findViewById(R.id.preview_btn);
        previewBtn.setOnClickListener(this);

        setupListView();
        return view;
    }

    private void updateUI() {

        // A head URL of length 0 shows the bundled placeholder. Any other URL is handed to the
        // shared ImageLoader singleton, which loads the image into headImage.
        if(userData.getHeadUrl().length() > 0){
            ImageLoader.getInstance().displayImage(userData.getHeadUrl(), headImage);
        }else{
            headImage.setImageResource(R.drawable.my_head_placeholder);
        }

        nameText.setText(userData.getNickname());
        ageText.setText(userData.getAgeStr());
        sexText.setText(userData.getSexStr());
        signText.setText(userData.getSign());

        showText.setText(userData.getShowStr());
        fansText.setText(userData.getFansStr());
        followText.setText(userData.getFocus());

        balanceText.setText(userData.getBalanceStr());
        creditText.setText(userData.getCreditStr());
    }

    /**
     * Builds the fixed menu of 15 rows in this order: a titled blank header and the seven icon
     * rows from the arrays. Then come a blank separator, the apply row, a blank separator, the
     * share row, a blank separator, and finally the settings and about rows.
     */
    private void setupListView(){
        List<MyItemBO> listData = new ArrayList<>();
        MyItemBO myItemBO = new MyItemBO();
        myItemBO.setBlankTitle("我的资料");
        myItemBO.setIsBlank(true);
        listData.add(myItemBO);

        // iconIds and titles are parallel arrays read with the same index; they must keep equal
        // length and matching order, since the loop runs to titles.length and each icon later
        // selects the action in onItemClick.
        int[] iconIds = new int[]{R.drawable.my_training, R.drawable.my_data, R.drawable.my_wallet,
                R.drawable.my_show, R.drawable.my_show_collect, R.drawable.my_course_collect,
                R.drawable.my_verify};
        String[] titles = new String[]{"训练课程", "个人资料", "我的钱包", "我的展示", "展示收藏", "课程收藏", "认证设置"};

        for(int i=0; i<titles.length; i++){
            MyItemBO myItemBO1 = new MyItemBO();
            myItemBO1.setIsBlank(false);
            myItemBO1.setIconId(iconIds[i]);
            myItemBO1.setTitle(titles[i]);

            // Index 2 pairs with my_wallet, so the wallet row is the only one marked to show the
            // recharge flag.
            if(i == 2){
                myItemBO1.setIsShowRecharge(true);
            }

            listData.add(myItemBO1);
        }

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_apply);
        myItemBO.setTitle("申请成为教练");
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_share);
        myItemBO.setTitle("推荐App给好友");
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_setting);
        myItemBO.setTitle("设置");
        listData.add(myItemBO);

        // The about row turns off the next indicator and shows tail text instead; its icon has no
        // case in onItemClick, so tapping it does nothing.
        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_about);
        myItemBO.setTitle("关于");
        myItemBO.setIsShowNext(false);
        myItemBO.setTailText("1.0.0版");
        listData.add(myItemBO);

        adapter = new MyAdapter(listData, getContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here makes a host without the interface crash as soon as it attaches, rather
        // than on the first click.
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
        // Ids without a case here are ignored.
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
            case R.id.preview_btn:
                // Preview needs a known user id; without one the click does nothing. Before
                // setUserData has run, the click is ignored as well.
                if(userData != null && userData.getUserId() != null){
                    mListener.myPreviewClick(userData.getUserId(), 0);
                }
                break;
            case R.id.check_in_layout:
                mListener.mySignInClick();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The action is chosen by the row's icon resource, not by its position, so reordering the
        // menu keeps each action with its row. Example: position 3 is header (0), training (1),
        // data (2), wallet (3), so it yields my_wallet and calls myWalletClick. Rows whose icon
        // matches no case, such as the blank rows, do nothing.
        MyItemBO myItemBO = (MyItemBO) adapter.getItem(position);
        int iconId = myItemBO.getIconId();
        switch (iconId){
            case R.drawable.my_apply:
                mListener.myApplyClick();
                break;
            case R.drawable.my_course_collect:
                mListener.myCourseCollectClick();
                break;
            case R.drawable.my_data:
                mListener.myDataClick();
                break;
            case R.drawable.my_setting:
                mListener.mySettingClick();
                break;
            case R.drawable.my_share:
                mListener.myShareClick();
                break;
            case R.drawable.my_show:
                mListener.myShowClick();
                break;
            case R.drawable.my_show_collect:
                mListener.myShowCollectClick();
                break;
            case R.drawable.my_training:
                mListener.myCourseClick();
                break;
            case R.drawable.my_verify:
                // Reads userData, which is only set by setUserData.
                mListener.myVerifyClick(userData.getUserType(), userData.getCertifications());
                break;
            case R.drawable.my_wallet:
                mListener.myWalletClick();
                break;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void myVideoClick();
        void myFansClick();
        void myFollowClick();
        /**
         * This fragment always passes 0 as the type.
         */
        void myPreviewClick(String userId, int type);
        void mySignInClick();

        void myCourseClick();
        void myDataClick();
        void myWalletClick();
        void myShowClick();
        void myShowCollectClick();
        void myCourseCollectClick();
        void myVerifyClick(String userType, ArrayList<String> certifications);

        void myApplyClick();
        void myShareClick();
        void mySettingClick();
    }
}
