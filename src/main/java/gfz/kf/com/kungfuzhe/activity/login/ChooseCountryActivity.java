/*
 * Lets the user pick a country from the same getArea("-1") list and sends the pick back with
 * RESULT_OK. Before the list is shown, the entry at the index stored in LocalInfo is flagged as
 * chosen. FillDataActivity opens this screen with request code 1008 and reads COUNTRY_ID and
 * COUNTRY_NAME from the result.
 */
package gfz.kf.com.kungfuzhe.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.adapter.listView.CountryAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.AreaBO;

import java.util.List;

public class ChooseCountryActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    private ListView listView;
    private CountryAdapter adapter;

    /**
     * This is a position in the fetched list, or -1 when no earlier choice exists.
     */
    private int areaIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);
        // setupParameter runs before getData, so areaIndex is already set when the success
        // callback reads it.
        setupParameter();
        initUI();
        getData();
    }

    private void setupParameter() {
        // Any value other than -1 is used directly as a list position. It must be smaller than the
        // size of the list that getArea returns.
        areaIndex= LocalInfo.getInstance().getCountryIndex();
    }

    private void initUI(){
        NavigationView navBar=(NavigationView)findViewById(R.id.nav_bar);
        navBar.setTitle("选择国家");
        navBar.setBtnClickCallback(this);

        listView= (ListView) findViewById(R.id.listView);
        adapter=new CountryAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaBO areaBO=(AreaBO) adapter.getItem(position);
                Intent intent=new Intent();
                // The keys come from ChooseAreaActivity, so the receiver reads one set of names
                // whichever chooser answered.
                intent.putExtra(ChooseAreaActivity.COUNTRY_NAME, areaBO.getCityNum());
                intent.putExtra(ChooseAreaActivity.COUNTRY_ID,areaBO.getCityId());

                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getData(){
        appAction.getArea(new ActionCallbackListener<List<AreaBO>>() {
            @Override
            public void onSuccess(List<AreaBO> data) {
                // The flag is set on the item before the adapter gets the list, so the first
                // drawing already shows the mark. For example, an areaIndex of 2 marks the third
                // country.
                if (areaIndex !=-1){
                    data.get(areaIndex).setChoose(true);
                }
                adapter.setDatas(data);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },"-1");
    }

    @Override
    public void onLeftBtnClick() {
        // Back closes without a result, so the caller sees RESULT_CANCELED.
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
