/*
 * Lists the verification items that apply to a user type, shows whether each one is done, and
 * opens the matching verification screen when a row is tapped. The launching Intent supplies the
 * user type and the completed item numbers. setupParameter turns the type into a mask over titles,
 * setupVerifyList builds one row for each enabled title, and the click handler maps a row back to
 * its title's index.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.VerifyItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.VerifyBO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VerifyActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private ListView listView;
    private VerifyItemAdapter adapter;
    private ArrayList<String> verifyArr;
    private String userType;
    private boolean[] verifyItems;//0身份认证 1教师认证 2营业执照认证 3办学许可认证 4专业资质认证 5学历认证
    /**
     * Rows appear in this array's order, and a title's index here is the verify_type passed to the
     * license screen.
     */
    String[] titles={"身份认证","教师认证","营业执照认证","办学许可认证","专业资质认证","学历认证"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        setupParameter();
        initUI();
        setupVerifyList();
    }
    private void setupParameter(){
        Intent intent=getIntent();
        verifyArr=intent.getStringArrayListExtra("verify_arr");
        userType=intent.getStringExtra("user_type");
        // An empty user type is treated as type 0, which enables only the first item.
        if(userType.length()==0){
            userType="0";
        }
        // Each mask marks the titles that apply: type 0 enables index 0, type 1 enables indexes 0
        // and 4, and type 2 enables indexes 0, 2, 3 and 4.
        switch (Integer.parseInt(userType)){
            case 0:
                verifyItems=new boolean[]{true,false,false,false,false,false};
                break;
            case 1:
                verifyItems=new boolean[]{true,false,false,false,true,false};
                break;
            case 2:
                verifyItems=new boolean[]{true,false,true,true,true,false};
                break;
        }
    }

    private void initUI(){
        NavigationView navigationView=(NavigationView) findViewById(R.id.nav_bar);
        navigationView.setTitle("认证设置");
        navigationView.setBtnClickCallback(this);
        listView=(ListView)findViewById(R.id.listView);
        adapter=new VerifyItemAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first row opens the identity screen. Other rows open the license screen with
                // the index of the row's title and that title.
                int index=Arrays.asList(titles).indexOf(((VerifyBO)adapter.getItem(position)).getTitle());
                if(position==0){
                    jumpToActivity(IdentityVerifyActivity.class);
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putInt("verify_type",index);
                    bundle.putString("verify_title",titles[index]);
                    jumpToActivity(LicenseVerifyActivity.class,bundle);
                }
            }
        });
    }
    private void setupVerifyList(){
        List<VerifyBO> verifyBOList=new ArrayList<>();
        for(int i=0;i<titles.length;i++){
            boolean shouldVerify=verifyItems[i];
            if(shouldVerify){
                VerifyBO verifyBO=new VerifyBO();
                verifyBO.setTitle(titles[i]);
                // verifyArr holds 1-based item numbers, so title i is looked up as number i+1; for
                // example, an entry of 5 marks title index 4 as done.
                verifyBO.setHasVerify(isVerify(i+1));
                verifyBO.setIconId(R.drawable.my_verify);
                verifyBOList.add(verifyBO);
            }
        }
        adapter.setDatas(verifyBOList);
    }
    /**
     * Returns true at the first entry equal to index; empty strings are skipped rather than
     * parsed, and an empty list gives false.
     */
    private boolean isVerify(int index){
        for(int i=0;i<verifyArr.size();i++){
            String item=verifyArr.get(i);
            if(item.length()>0 && Integer.parseInt(item)==index){
                return true;
            }

        }
        return false;
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
