/*
 * Shows the analysis summary for the user's DIY answers: a score, a BMI result and the chosen text
 * for each question, each beside its title. getData sends the same six DiyInfo values as the
 * recommendation screen. On success it builds contentArr, then setupListData pairs it with
 * DiyInfo's summary titles by position and hands the rows to the adapter. The header image
 * switches on the sex the server returns.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.DiyInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.adapter.listView.DiySummarizeAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.DiySummarizeAdapterBO;
import gfz.kf.com.model.DiySummarizeBO;

import java.util.ArrayList;
import java.util.List;

public class DiySummarizeActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    private ListView listView;
    private DiySummarizeAdapter adapter;
    private String[] titleArr;
    /**
     * Filled in getData's success callback. setupListData reads it, so it is only called after
     * that.
     */
    private List<String> contentArr;
    private ImageView headImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_summarize);
        initUI();
        getData();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("分析总结");
        headImage = (ImageView) findViewById(R.id.cover_image);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new DiySummarizeAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 设置listView 的数据
     */
    private List<DiySummarizeAdapterBO> setupListData() {
        // Rows are built by index, so title i is shown with content i. Index 0 gets the score,
        // index 1 the BMI result, and index 2 onward the answers in question order.
        List<DiySummarizeAdapterBO> listData = new ArrayList<DiySummarizeAdapterBO>();
        titleArr = DiyInfo.getInstance().getSummarizeTitleArr();
        for (int i = 0; i < titleArr.length; i++) {
            DiySummarizeAdapterBO item = new DiySummarizeAdapterBO();
            item.setTitle(titleArr[i]);
            item.setContent(contentArr.get(i));
            listData.add(item);
        }
        return listData;
    }

    /**
     * 获取数据
     */
    private void getData() {
        int sex = DiyInfo.getInstance().getSex();
        int age = DiyInfo.getInstance().getAge();
        String height = DiyInfo.getInstance().getHeight();
        String weight = DiyInfo.getInstance().getWeight();
        String interest_id = DiyInfo.getInstance().getInterestId();
        String way = DiyInfo.getInstance().getQuestionStr();
        appAction.getDiyRemarkData(new ActionCallbackListener<DiySummarizeBO>() {
            @Override
            public void onSuccess(DiySummarizeBO data) {
                // qu_And_wer holds one 1-based option number per question, separated by commas;
                // selectArr[i] is the answer to question i.
                String[] selectArr = data.getQu_And_wer().split(",");
                contentArr = new ArrayList<String>();
                contentArr.add(data.getScore());
                contentArr.add(data.getBmi_result());

                // Each number is turned into the text of the chosen option. For example, answer
                // "2" on a question whose options are A, B, C yields B, which sits at index 1.
                for (int i = 0; i < DiyInfo.getInstance().getQuestionArr().length; i++) {
                    String[] questionArr = DiyInfo.getInstance().getQuestionArr()[i];
                    String selectStr = selectArr[i];
                    int index = Integer.valueOf(selectStr);
                    String content = questionArr[index -1];
                    contentArr.add(content);
                }
                adapter.setDatas(setupListData());
                String sex = data.getSex();
                // Sex "1" picks the male picture; any other value picks the female one.
                int id = sex.equals("1") ? R.drawable.diy_male_unselected : R.drawable.diy_female_unselected;
                headImage.setImageResource(id);
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
            }
        }, sex, age, height, weight, interest_id, way);

    }

    /**
     * 显示课程
     */
    public void showCourseClick(View view) {
        // Opens the recommended course list built from the same answers.
        jumpToActivity(DiyRecommendActivity.class);
    }

    @Override
    public void onLeftBtnClick() {
        // Back goes to MainTabbarActivity instead of just finishing this screen.
        backToActivity(MainTabbarActivity.class);
    }

    @Override
    public void onRightBtnClick() {

    }
}
