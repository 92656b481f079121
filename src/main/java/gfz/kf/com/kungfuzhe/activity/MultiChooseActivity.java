/*
 * Shows a list of labels passed in as the serializable "label_list" extra and lets the user toggle
 * a chosen flag on each by tapping it. "完成" returns dataArr under the same key with RESULT_OK, and
 * the back button closes the screen with no result.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.MultiChooseAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.simple.SimpleLabelBO;

import java.util.ArrayList;

public class MultiChooseActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private ListView listView;
    MultiChooseAdapter chooseAdapter;
    ArrayList<SimpleLabelBO> dataArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_choose);

        // Must run before initUI, because initUI hands dataArr to the adapter.
        setupParameter();

        initUI();
    }

    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setRightTitle("完成");
        listView = (ListView)findViewById(R.id.listView);
        chooseAdapter = new MultiChooseAdapter(this);
        chooseAdapter.setDatas(dataArr);
        listView.setAdapter(chooseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SimpleLabelBO labelBO = (SimpleLabelBO)chooseAdapter.getItem(position);
                // Flips the tapped item's flag and redraws the list so its chosen state shows
                // right away.
                labelBO.setChoose(!labelBO.isChoose());
                chooseAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupParameter() {
        dataArr = (ArrayList<SimpleLabelBO>) getIntent().getSerializableExtra("label_list");
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        Intent intent = new Intent();
        // The list goes back under the same key it arrived with, so the caller reads it the same
        // way it sent it.
        intent.putExtra("label_list", dataArr);
        setResult(RESULT_OK, intent);
        finish();
    }
}
