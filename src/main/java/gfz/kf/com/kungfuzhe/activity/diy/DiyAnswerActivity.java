/*
 * Question screen of the flow: it builds one list row per answer title from parallel arrays in
 * DiyInfo, each row carrying its options and current selected index. The adapter holds the rows
 * while the user answers. On next, the selected indexes are read back in row order, serialised as
 * a JSON array string into DiyInfo, and the summary screen opens.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.os.Bundle;
import android.widget.ListView;

import gfz.kf.com.core.DiyInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.adapter.listView.DiyAnswerAdapter;
import gfz.kf.com.kungfuzhe.fragment.DiyBottomFragment;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.DiyAnswerBO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 问答界面
 */
public class DiyAnswerActivity extends BaseActivity implements DiyBottomFragment.OnFragmentInteractionListener, NavigationView.NavigationBtnClickCallback {

    private DiyBottomFragment bottomFragment;
    private ListView listView;
    private DiyAnswerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_answer);
        initUI();
    }

    // 组装答案的数据
    private List<DiyAnswerBO> setupListData() {
        List<DiyAnswerBO> data = new ArrayList<>();
        int[] indexArr = DiyInfo.getInstance().getIndexArr();
        String[] titleArr = DiyInfo.getInstance().getAnswerTitleArr();
        String[][] questionArr = DiyInfo.getInstance().getQuestionArr();
        // titleArr sets the row count, and indexArr and questionArr are read with the same i, so
        // both must be at least as long as titleArr.
        for (int i = 0; i < titleArr.length; i++) {
            DiyAnswerBO answerBO = new DiyAnswerBO();
            answerBO.setItems(questionArr[i]);
            answerBO.setSelectIndex(indexArr[i]);
            answerBO.setTitle(titleArr[i]);
            data.add(answerBO);
        }
        return data;
    }

    // 获取用户当前选中的答案
    private String getAnswerStr() {
        // The indexes are read back from the adapter's items, so changes made in the rows are
        // captured; three rows with indexes 0, 2, 1 give "[0,2,1]".
        int count = adapter.getCount();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < count; i++) {
            DiyAnswerBO answerBO = (DiyAnswerBO) adapter.getItem(i);
            jsonArray.put(answerBO.getSelectIndex());
        }
        return jsonArray.toString();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("问答");
        listView = (ListView) findViewById(R.id.listView);
        adapter = new DiyAnswerAdapter(this);
        adapter.setDatas(setupListData());
        listView.setAdapter(adapter);
        // The bottom bar is a fragment declared in the layout; this screen relabels its right
        // button, and this activity handles its next action in onNextClick.
        bottomFragment = (DiyBottomFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_fragment);
        bottomFragment.setRightTitle("总结篇");
    }

    @Override
    public void onNextClick() {
        // 保存用户选择的答案
        DiyInfo.getInstance().setQuestionStr(getAnswerStr());
        jumpToActivity(DiySummarizeActivity.class);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
