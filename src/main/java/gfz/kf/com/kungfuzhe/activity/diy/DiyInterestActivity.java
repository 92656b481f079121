/*
 * Shows three grids of interest labels from one server call, lets the user pick one label across
 * all of them, and passes that pick to the next questionnaire step. initUI wires up the grids,
 * their headers and one adapter per grid. getData fills the adapters and then sizes each grid to
 * its rows. Clicks arrive through onClickInterestItem, which records itemId and the highlighted
 * view. onNextClick turns that id into a type code via getType, stores both in the shared DiyInfo
 * singleton and opens DiyAnswerActivity.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.DiyInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.adapter.listView.DiyInterestAdapter;
import gfz.kf.com.kungfuzhe.fragment.DiyBottomFragment;
import gfz.kf.com.kungfuzhe.view.HeaderGridView;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.DiyInterestBO;
import gfz.kf.com.model.simple.SimpleLabelBO;

import java.util.List;

public class DiyInterestActivity extends BaseActivity implements DiyBottomFragment.OnFragmentInteractionListener, DiyInterestAdapter.DiyInterestAdapterCallback, NavigationView.NavigationBtnClickCallback {

    /**
     * Each grid has its own adapter, built with this activity as both context and click callback,
     * so taps in any grid reach onClickInterestItem.
     */
    private DiyInterestAdapter martialArtAdapter;
    private DiyInterestAdapter fightAdapter;
    private DiyInterestAdapter regimenAdapter;
    private HeaderGridView martialArtGrid;
    private HeaderGridView fightGrid;
    private HeaderGridView regimenGrid;
    /**
     * Server response kept so that getType can search its three label lists; it stays null until
     * getData succeeds.
     */
    private DiyInterestBO interestBO;
    /**
     * Id of the selected label; it stays null until the user taps one, and onNextClick refuses to
     * continue while it is null.
     */
    private String itemId;
    /**
     * The item view currently shown as selected. It is shared by all three grids, so only one
     * label is highlighted at a time.
     */
    private View currentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_interest);
        initUI();
        getData();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("兴趣");
        martialArtGrid = (HeaderGridView) findViewById(R.id.martial_art_grid);
        fightGrid = (HeaderGridView) findViewById(R.id.fight_grid);
        regimenGrid = (HeaderGridView) findViewById(R.id.regimen_grid);
        martialArtAdapter = new DiyInterestAdapter(this, this);
        fightAdapter = new DiyInterestAdapter(this, this);
        regimenAdapter = new DiyInterestAdapter(this, this);

        // Each header is inflated with its grid as parent but not attached, so it gets layout
        // params suited to the grid and addHeaderView does the attaching.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout martialArtLayout = (LinearLayout) inflater.inflate(R.layout.simple_list_header, martialArtGrid, false);
        TextView arrowText = (TextView) martialArtLayout.findViewById(R.id.title_text);
        arrowText.setText("健身搏击");
        martialArtGrid.addHeaderView(martialArtLayout);

        LinearLayout fightLayout = (LinearLayout) inflater.inflate(R.layout.simple_list_header, fightGrid, false);
        TextView titleText = (TextView) fightLayout.findViewById(R.id.title_text);
        titleText.setText("功夫训练");
        fightGrid.addHeaderView(fightLayout);

        LinearLayout regimenLayout = (LinearLayout) inflater.inflate(R.layout.simple_list_header, regimenGrid, false);
        TextView contentText = (TextView) regimenLayout.findViewById(R.id.title_text);
        contentText.setText("健身塑形");
        regimenGrid.addHeaderView(regimenLayout);

        martialArtGrid.setAdapter(martialArtAdapter);
        fightGrid.setAdapter(fightAdapter);
        regimenGrid.setAdapter(regimenAdapter);
    }

    /**
     * Sets a grid's height to the sum of its row heights. It assumes three columns and takes each
     * row's height from the first item in that row. Measuring with 0, 0 uses unspecified specs, so
     * each item reports its natural size. For example, 7 items give rows starting at 0, 3 and 6;
     * at 120 px each the grid becomes 360 px tall. With a null adapter the height is left
     * unchanged.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        int top = 0;        // 总高度

        int rowHeight = 0;  // 每一行的高度

        int col = 3;        // 几列，这里假设为3

        if (listAdapter != null) {

            for (int i = 0; i < listAdapter.getCount(); i += col) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);  // 计算子项View 的宽高
                rowHeight = listItem.getMeasuredHeight();
                top += rowHeight; // 统计所有行的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = top;
            listView.setLayoutParams(params);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        appAction.getDiyInterestList(new ActionCallbackListener<DiyInterestBO>() {
            @Override
            public void onSuccess(DiyInterestBO data) {
                // Stored first so that getType can look up the selected id later. The lists go to
                // grids by getter: getThere fills the fight grid, getOne the regimen grid and
                // getTwo the martial-art grid.
                interestBO = data;
                fightAdapter.setDatas(data.getThere());
                regimenAdapter.setDatas(data.getOne());
                martialArtAdapter.setDatas(data.getTwo());
                // Heights are measured only after setDatas, because the adapters must already hold
                // the items that get measured.
                setListViewHeightBasedOnChildren(martialArtGrid);
                setListViewHeightBasedOnChildren(fightGrid);
                setListViewHeightBasedOnChildren(regimenGrid);
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);

            }
        });
    }

    /**
     * 获取type的值
     */
    private int getType() {
        // Maps the selected id to the list that holds it: getOne gives 3, getTwo gives 2, getThere
        // gives 1, and 0 if no list contains it. The lists are searched in that order, so an id
        // present in two lists takes the first match.
        List<SimpleLabelBO> regimenArr = interestBO.getOne();
        for (SimpleLabelBO bo : regimenArr) {
            if (bo.getId().equals(itemId)) {
                return 3;
            }
        }

        List<SimpleLabelBO> martialArtArr = interestBO.getTwo();
        for (SimpleLabelBO bo : martialArtArr) {
            if (bo.getId().equals(itemId)) {
                return 2;
            }
        }

        List<SimpleLabelBO> fightArr = interestBO.getThere();
        for (SimpleLabelBO bo : fightArr) {
            if (bo.getId().equals(itemId)) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onClickInterestItem(View view, String id) {
        this.itemId = id;
        // The first selection has nothing to clear; after that the previous view is deselected, so
        // the highlight follows each tap.
        if (currentView == null) {
            view.setSelected(true);
            currentView = view;
        }else {
            currentView.setSelected(false);
            view.setSelected(true);
            currentView = view;
        }
    }

    @Override
    public void onButtonClick(int index) {

    }

    @Override
    public void onNextClick() {
        if (itemId == null) {
            showMessage("请先选择兴趣");
        }else {
            // getType reads interestBO, so the type can only be derived once the label data has
            // loaded; both values are in DiyInfo before DiyAnswerActivity opens.
            DiyInfo.getInstance().setType(getType());
            DiyInfo.getInstance().setInterestId(itemId);
            jumpToActivity(DiyAnswerActivity.class);
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
