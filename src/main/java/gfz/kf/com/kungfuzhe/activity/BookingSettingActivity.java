/*
 * Edits the user's private booking settings. onCreate builds the views, then getData fetches the
 * current BookingSettingBO through appAction and updateUI fills two price fields, a free-text
 * field and one row per stored time. The address and free-time fields open picker activities for a
 * result; onActivityResult puts the address in its field or adds a time row. Time rows are
 * DeleteAbleChooseWidgets kept in step with widgetList. The save button sends both prices, the
 * text and the rows as a JSON array to appAction.modifyBooking.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.DeleteAbleChooseWidget;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.BookingSettingBO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Description 私人预约设置页
 */
public class BookingSettingActivity extends BaseActivity
        implements NavigationView.NavigationBtnClickCallback,View.OnClickListener,DeleteAbleChooseWidget.DeleteWidgetCallback{

    private SelectEditWidget addressSelect;
    private SelectEditWidget freeTimeSelect;
    private NormalEditWidget oneForOneEdit;
    private NormalEditWidget oneForTwoEdit;
    private EditText contentEdit;
    private LinearLayout timeLayout;
    /**
     * Holds the time rows in display order; each widget's index equals its position here, which
     * onDeleteClick relies on when it removes by index.
     */
    private List<DeleteAbleChooseWidget> widgetList;

    // 私人预约设置
    BookingSettingBO settingBO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_setting);
        initUI();
        // Must follow initUI, because the success callback runs updateUI, which writes into the
        // views found there.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no intent is ignored, so the fields keep their
        // current values.
        if (resultCode == Activity.RESULT_OK && data != null){
            if (requestCode == 1007){
                addressSelect.setTitleText(data.getStringExtra("map_address"));
            } else if (requestCode == 1010){
                String freeTimeStr = data.getStringExtra("free_time");
                // Each returned time adds one new row at the end; existing rows are kept.
                addFreeTimeLayout(freeTimeStr);
            }
        }
    }

    private void initUI(){
        // navigation
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("私人预约设置");
        navBar.setRightTitle("保存");

        addressSelect = (SelectEditWidget) findViewById(R.id.address_select);
        addressSelect.setOnClickListener(this);
        freeTimeSelect = (SelectEditWidget) findViewById(R.id.free_time_select);
        freeTimeSelect.setOnClickListener(this);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        widgetList = new ArrayList<>();

        oneForOneEdit = (NormalEditWidget) findViewById(R.id.one_for_one_edit);
        oneForTwoEdit = (NormalEditWidget) findViewById(R.id.one_for_two_edit);
        contentEdit = (EditText) findViewById(R.id.content_edit);
    }

    private void updateUI(){
        oneForOneEdit.setText(settingBO.getOneToOne());
        oneForTwoEdit.setText(settingBO.getTwoToTwo());
        contentEdit.setText(settingBO.getContent());
        // Appends rows without clearing timeLayout, so a row picked before the load finishes stays
        // above the loaded ones.
        for (String timeStr : settingBO.getTimes()){
            addFreeTimeLayout(timeStr);
        }
    }

    private void getData(){
        appAction.getBookingSetting(new ActionCallbackListener<BookingSettingBO>() {
            @Override
            public void onSuccess(BookingSettingBO data) {
                settingBO = data;
                updateUI();
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
            }
        });
    }

    private void addFreeTimeLayout(String freeTimeStr){
        DeleteAbleChooseWidget deleteWidget = new DeleteAbleChooseWidget(this);
        deleteWidget.setTitleText(freeTimeStr);
        deleteWidget.setCallback(this);
        // The index is the list size before the add, so rows are numbered 0, 1, 2… in the same
        // order as widgetList.
        deleteWidget.setIndex(widgetList.size());
        timeLayout.addView(deleteWidget);
        widgetList.add(deleteWidget);
    }

    /**
     * Returns "" when there are no rows. Otherwise it returns a JSON array of the row titles in
     * order, e.g. rows "A" and "B" give ["A","B"].
     */
    private String getTimeStr(){
        String s = "";
        if (widgetList.size() > 0){
            JSONArray jsonArray = new JSONArray();
            for (DeleteAbleChooseWidget widget : widgetList){
                jsonArray.put(widget.getTitleText());
            }
            s = jsonArray.toString();
        }
        return s;
    }

    public void saveBookingSetting(){
        // The field values and the time string are read when the request is built, so the latest
        // edits are sent.
        appAction.modifyBooking(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("修改私人预约设置成功");
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
            }
        },oneForOneEdit.getText(),oneForTwoEdit.getText(),contentEdit.getText().toString(),getTimeStr());
    }

    /**
     * Has the public (View) signature Android requires of an android:onClick layout handler, and
     * saves just as the nav bar's right button does.
     */
    public void saveClick(View view){
        saveBookingSetting();
    }


    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        saveBookingSetting();
    }

    // 切换界面
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.address_select:{
                jumpToActivityForResult(AddressEditActivity.class,1007);
                break;
            }
            case R.id.free_time_select:{
                jumpToActivityForResult(AddActivityTimeActivity.class,1010);
                break;
            }
            default:break;
        }
    }

    // 删除时间段
    @Override
    public void onDeleteClick(int index) {
        // The row is only hidden with GONE and stays a child of timeLayout. Removing it from
        // widgetList is what keeps it out of getTimeStr.
        widgetList.get(index).setVisibility(View.GONE);
        widgetList.remove(index);
        // 重新编号剩余时间段
        for (int i = index; i < widgetList.size(); i++){
            widgetList.get(i).setIndex(i);
        }
    }
}
