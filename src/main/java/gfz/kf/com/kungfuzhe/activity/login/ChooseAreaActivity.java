/*
 * Shows a list of areas and returns the one the user taps to the activity that opened this screen.
 * The list is requested once with appAction.getArea and the fixed parameter "-1", and the result
 * fills the AreaAdapter. A tap marks that row in the adapter and then packs four of its values
 * into an Intent under the keys declared here. setResult hands that Intent back, and the activity
 * finishes.
 */
package gfz.kf.com.kungfuzhe.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.adapter.listView.AreaAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.AreaBO;

import java.util.List;

public class ChooseAreaActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    /**
     * These are the extra keys of the returned Intent. ChooseCountryActivity reuses COUNTRY_ID and
     * COUNTRY_NAME, and FillDataActivity reads them back under request code 1008.
     */
    public static final String CHOOSE_INDEX = "choose_index";
    public static final String PHONE_NUM = "phone_num";
    public static final String COUNTRY_ID = "country_id";
    public static final String COUNTRY_NAME = "country_name";

    ListView listView;

    AreaAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        // initUI must run before getData, because the getArea success callback writes into the
        // adapter that initUI creates.
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new AreaAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the tapped position and redraws, so the row shows as chosen
                // before the screen closes.
                adapter.setChooseIndex(position);
                adapter.notifyDataSetChanged();

                AreaBO areaBO=(AreaBO) adapter.getItem(position);
                Intent intent = new Intent();
                // This is the position just passed to setChooseIndex. For example, tapping the
                // third row sends 2.
                intent.putExtra(CHOOSE_INDEX, adapter.getChooseIndex());
                intent.putExtra(PHONE_NUM, areaBO.getNumber());
                intent.putExtra(COUNTRY_ID, areaBO.getCityId());
                // The value from getCityNum goes under COUNTRY_NAME.
                intent.putExtra(COUNTRY_NAME,areaBO.getCityNum());

                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    private void getData() {
        // The parameter is the same one FillDataActivity.getCity sends with a chosen country id.
        // Here it is fixed at "-1".
        appAction.getArea(new ActionCallbackListener<List<AreaBO>>() {
            @Override
            public void onSuccess(List<AreaBO> data) {
                adapter.setDatas(data);
            }

            @Override
            public void onFailure(String message) {
                // On failure only a message is shown, and the list stays empty.
                showMessage(message);
            }
        },"-1");
    }

    @Override
    public void onLeftBtnClick() {
        // Finishing without calling setResult gives the caller RESULT_CANCELED and no data.
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
