/*
 * Shows a venue owner's profile page: a header of counts and details filled from a UserInfoBO,
 * plus a fixed menu list built once when the view is created. The host activity must implement the
 * nested listener interface, and onAttach enforces this. Each tap on a header area or menu row is
 * forwarded to the host as a named callback. Menu rows are told apart by their icon resource id,
 * so the same drawable ids tie setupListView to onItemClick. setUserData rebinds the header each
 * time it is called and needs the views from onCreateView to exist.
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

public class VenuesDataFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView headImage;
    private TextView nameText;
    private TextView signText;
    private TextView showText;
    private TextView fansText;
    private TextView followText;
    private TextView balanceText;
    private TextView studentText;
    private TextView greatText;
    private TextView voteText;
    private TextView locationText;
    private ListView listView;
    private RelativeLayout showLayout;
    private RelativeLayout fansLayout;
    private RelativeLayout followLayout;
    private LinearLayout balanceLayout;
    private RelativeLayout creditLayout;
    private Button previewBtn;

    /**
     * Host activity, cast in onAttach and cleared in onDetach. The click handlers call through it
     * directly, so taps are only expected to be handled while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    private MyAdapter adapter;
    /**
     * Latest data passed to setUserData, null until the first call. The preview and verify
     * handlers read it again at tap time.
     */
    private UserInfoBO userData;
    public VenuesDataFragment() {
    }

    /**
     * Stores the data and at once writes it into the header views, so it must be called after
     * onCreateView has bound them. Calling it again overwrites every header field.
     */
    public void setUserData(UserInfoBO userData) {
        this.userData = userData;
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_venues_data, container, false);
        headImage = (ImageView) view.findViewById(R.id.cover_image);
        nameText = (TextView) view.findViewById(R.id.name_text);
        signText = (TextView) view.findViewById(R.id.sign_text);
        showText = (TextView) view.findViewById(R.id.show_text);
        fansText = (TextView) view.findViewById(R.id.fans_text);
        followText = (TextView) view.findViewById(R.id.follow_text);
        balanceText = (TextView) view.findViewById(R.id.balance_text);
        studentText = (TextView) view.findViewById(R.id.student_text);
        greatText = (TextView) view.findViewById(R.id.great_text);
        voteText = (TextView) view.findViewById(R.id.vote_text);
        locationText = (TextView) view.findViewById(R.id.location_text);
        listView = (ListView) view.findViewById(R.id.list_view);

        // Each tappable header area uses this fragment as its listener, and onClick tells them
        // apart by view id.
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

        // Runs after listView is found, since setupListView installs the adapter and the item
        // listener on it.
        setupListView();

        return view;
    }

    // 绑定数据
    private void updateUI() {
        // The length of getHeadUrl is read here, so it must not be null. An empty URL shows the
        // bundled placeholder without starting a load; a non-empty one is handed to ImageLoader,
        // which fills headImage later.
        if (userData.getHeadUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(userData.getHeadUrl(), headImage);
        } else {
            headImage.setImageResource(R.drawable.my_head_placeholder);
        }
        nameText.setText(userData.getNickname());
        signText.setText(userData.getSign());
        showText.setText(userData.getShowStr());
        fansText.setText(userData.getFansStr());
        followText.setText(userData.getFocus());
        balanceText.setText(userData.getBalanceStr());
        studentText.setText(userData.getPeopleNum());
        greatText.setText(userData.getPraiseNum());
        voteText.setText(userData.getPeopreNum());
        locationText.setText(userData.getAddress());
    }
    // 设置Listview
    private void setupListView() {
        // Rows are either blank section rows (setIsBlank(true), optionally titled) or item rows
        // with an icon and title. The adapter receives them in exactly this order.
        List<MyItemBO> listData = new ArrayList<>();

        MyItemBO myItemBO = new MyItemBO();
        myItemBO.setBlankTitle("场馆资料");
        myItemBO.setIsBlank(true);
        listData.add(myItemBO);

        // iconIds and titles are parallel arrays: entry i of one pairs with entry i of the other.
        // The loop below indexes iconIds up to titles.length, so both arrays must keep the same
        // length and order.
        int[] iconIds = new int[]{
                R.drawable.my_training,
                R.drawable.my_data,
                R.drawable.my_wallet,
                R.drawable.my_show,
                R.drawable.my_show_collect,
                R.drawable.my_course_collect,
                R.drawable.my_verify,
        };
        String[] titles = new String[]{
                "训练课程",
                "场馆资料",
                "场馆钱包",
                "场馆展示",
                "展示收藏",
                "课程收藏",
                "认证设置",
        };

        for (int i = 0; i < titles.length; i++) {
            MyItemBO myItemBO1 = new MyItemBO();
            myItemBO1.setIsBlank(false);
            myItemBO1.setIconId(iconIds[i]);
            myItemBO1.setTitle(titles[i]);
            // Index 2 is the third pair, the wallet entry, which is the only row flagged to show
            // the recharge control. Reordering the arrays would move this flag to a different row.
            if (i == 2) {
                // 场馆钱包充值
                myItemBO1.setIsShowRecharge(true);
            }
            listData.add(myItemBO1);
        }

        // The remaining rows are added one at a time, alternating section rows and item rows.
        // Blank rows with no title act as plain spacers.
        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        myItemBO.setBlankTitle("业务管理");
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_order);
        myItemBO.setTitle("场馆订单");
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_student);
        myItemBO.setTitle("学员管理");
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(true);
        myItemBO.setBlankTitle("课程管理");
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_online_course);
        myItemBO.setTitle("视频课程设置");
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_offline_course);
        myItemBO.setTitle("线下课程设置");
        listData.add(myItemBO);

        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_activity);
        myItemBO.setTitle("户外活动设置");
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

        // The last row shows a fixed tail text instead of the next arrow. Its icon id has no case
        // in onItemClick, so tapping it falls through to default.
        myItemBO = new MyItemBO();
        myItemBO.setIsBlank(false);
        myItemBO.setIconId(R.drawable.my_about);
        myItemBO.setTitle("关于");
        myItemBO.setIsShowNext(false);
        myItemBO.setTailText("1.0.0版");
        listData.add(myItemBO);

        // The adapter is created with the full list, refreshed once, and then the item listener is
        // attached. onItemClick later reads rows back through this same adapter.
        adapter = new MyAdapter(listData, getContext());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException, rather than later at the first tap.
        if (context instanceof VenuesDataFragment.OnFragmentInteractionListener) {
            mListener = (VenuesDataFragment.OnFragmentInteractionListener) context;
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
        // Only the show, fans, follow and preview views have cases here. The balance and credit
        // layouts also have this listener set, so their taps land in default.
        switch (v.getId()) {
            case R.id.show_layout:
                mListener.myShowClick();
                break;
            case R.id.fans_layout:
                mListener.myFansClick();
                break;
            case R.id.follow_layout:
                mListener.myFollowClick();
                break;
            case R.id.preview_btn:
                // Preview fires only once user data carrying a user id has arrived. It passes that
                // id together with the fixed type value 2.
                if (userData != null && userData.getUserId() != null) {
                    mListener.myPreviewClick(userData.getUserId(), 2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is fetched by position and matched on its icon resource id, not on its
        // position or title, so changing a row's icon also changes which callback it triggers.
        // Example: position 3 holds the header at 0, then training, data and wallet, so it carries
        // my_wallet and reaches myWalletClick.
        MyItemBO myItemBO = (MyItemBO) adapter.getItem(position);
        switch (myItemBO.getIconId()) {
            case R.drawable.my_activity:
                mListener.myActivityClick();
                break;
            case R.drawable.my_apply:
                mListener.myApplyClick();
                break;
            case R.drawable.my_course_collect:
                mListener.myCourseCollectClick();
                break;
            case R.drawable.my_data:
                mListener.myDataClick();
                break;
            case R.drawable.my_offline_course:
                mListener.myOfflineCourseClick();
                break;
            case R.drawable.my_online_course:
                mListener.myOnlineCourseClick();
                break;
            case R.drawable.my_order:
                mListener.myOrderClick();
                break;
            case R.drawable.my_student:
                mListener.myPeopleManageClick();
                break;
            case R.drawable.my_setting:
                mListener.mySettingClick();
                break;
            case R.drawable.my_share:
                mListener.myShareClick();
                break;
            // The my_show row and the show header area both lead to myShowClick.
            case R.drawable.my_show:
                mListener.myShowClick();
                break;
            case R.drawable.my_show_collect:
                mListener.myShowCollectClick();
                break;
            case R.drawable.my_training:
                mListener.myCourseClick();
                break;
            // Verification passes the user type and certification list from userData, so it uses
            // whatever data the last setUserData call gave.
            case R.drawable.my_verify:
                mListener.myVerifyClick(userData.getUserType(), userData.getCertifications());
                break;
            case R.drawable.my_wallet:
                mListener.myWalletClick();
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks the host activity implements, one per menu row or header action. The fragment only
     * signals which item was chosen and passes what the host needs: the user id for preview, or
     * the type and certifications for verification.
     */
    public interface OnFragmentInteractionListener {
        // 训练课程点击
        void myCourseClick();
        // 场馆资料
        void myDataClick();
        // 场馆钱包
        void myWalletClick();
        // 场馆展示
        void myShowClick();
        // 展示收藏
        void myShowCollectClick();
        // 课程收藏
        void myCourseCollectClick();
        // 认证设置
        void myVerifyClick(String type, ArrayList<String> certifications);
        // 场馆订单
        void myOrderClick();
        // 学员管理
        void myPeopleManageClick();
        // 视频课程设置
        void myOnlineCourseClick();
        // 线下课程设置
        void myOfflineCourseClick();
        // 户外活动设置
        void myActivityClick();
        // 入驻申请
        void myApplyClick();
        // 推荐应用
        void myShareClick();
        // 设置
        void mySettingClick();
        // 关注
        void myFollowClick();
        // 粉丝
        void myFansClick();
        // 预览
        void myPreviewClick(String userId, int type);
    }
}
