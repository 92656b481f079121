/*
 * List picker that returns one chosen condition to its caller. The "condition_type" extra selects
 * the source: types 1 and 2 build fixed lists locally, and type 3 loads a classification list from
 * appAction. The "condition_title" extra sets the title. Tapping a row returns its id and name
 * under "condition_id" and "condition_name" with RESULT_OK, then closes.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.ConditionAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.condition.ConditionBO;

import java.util.ArrayList;
import java.util.List;

public class ChooseConditionActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    private ListView listView;
    private ConditionAdapter adapter;
    private NavigationView navBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_condition);
        initUI();
        // Must follow initUI, because getData writes the title into navBar and the rows into the
        // adapter.
        getData();
    }

    private void initUI(){
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ConditionAdapter(this);
        listView.setAdapter(adapter);
        // 选中监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are ConditionBO objects from either getConditionArr or the getClassify
                // result.
                ConditionBO conditionBO = (ConditionBO) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("condition_id",conditionBO.getId());
                intent.putExtra("condition_name",conditionBO.getName());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getData(){
        // When the extra is missing (0) or holds any other unlisted type, only the title is set
        // and the list stays empty.
        int conditionType = getIntent().getIntExtra("condition_type",0);
        navBar.setTitle(getIntent().getStringExtra("condition_title"));
        switch (conditionType){
            case 1:{
                // The empty middle entry is skipped by getConditionArr, so this list has ids "0"
                // and "2" and no "1".
                adapter.setDatas(getConditionArr(new String[]{"所有","","评分最高"}));
                break;
            }
            case 2:{
                adapter.setDatas(getConditionArr(new String[]{"所有","免费","付费"}));
                break;
            }
            case 3:{
                appAction.getClassify(new ActionCallbackListener<List<ConditionBO>>() {
                    @Override
                    public void onSuccess(List<ConditionBO> data) {
                        adapter.setDatas(data);
                    }

                    @Override
                    public void onFailure(String errorEvent) {
                        showMessage(errorEvent);
                    }
                },1);
                break;
            }
            default:break;
        }
    }

    /**
     * Each non-empty name gets its array position as a string id, so ids keep their original slot
     * even when entries are skipped; {"所有","免费","付费"} gives ids "0", "1" and "2".
     */
    private List<ConditionBO> getConditionArr(String[] conditionArr){
        List<ConditionBO> conditionList = new ArrayList<>();
        for (int i = 0; i < conditionArr.length;i++){
            if (conditionArr[i].length() > 0){
                ConditionBO conditionBO = new ConditionBO();
                conditionBO.setName(conditionArr[i]);
                conditionBO.setId(String.valueOf(i));
                conditionList.add(conditionBO);
            }
        }
        return conditionList;
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
