/*
 * Paged grid of videos for one competition. pageNum is shared between the pull handlers and
 * getData: pulling down resets it to 1 and replaces the rows, pulling up increments it and
 * appends, and a failed load steps it back so the next pull-up retries the same page. onResume
 * reloads page 1 every time the screen comes to the front, including just after onCreate. Adapter
 * callbacks open the player, open the comment screen with the whole video object, or send a vote.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.CompetitionVideoAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CompetitionVideoBO;

import java.util.List;

/**
 * 竞技视频列表投票
 */
public class CompetitionVoteActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, CompetitionVideoAdapter.CompetitionVideoItemCallback {
    private String competitionId;

    private PullToRefreshGridView refreshListView;
    private CompetitionVideoAdapter adapter;
    /**
     * Page of the most recent request; starts at 1.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_vote);
        setupParameter();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before the load makes a return to this screen, for example from the comment
        // screen, show a fresh first page instead of appending to the old rows.
        pageNum = 1;
        getData();
    }

    private void setupParameter() {
        competitionId = getIntent().getStringExtra("competition_id");
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("竞技视频目录");
        refreshListView = (PullToRefreshGridView) findViewById(R.id.listView);
        // BOTH turns on pull-down refresh and pull-up loading.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageNum = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageNum++;
                getData();
            }
        });
        GridView gridView = refreshListView.getRefreshableView();
        // The activity is also the adapter's item callback, which drives the onVideoClick,
        // onCommentClick and onVoteClick handlers.
        adapter = new CompetitionVideoAdapter(this, this);
        refreshListView.setAdapter(adapter);
    }

    private void getData() {
        appAction.getCompetitionVideoList(new ActionCallbackListener<List<CompetitionVideoBO>>() {
            @Override
            public void onSuccess(List<CompetitionVideoBO> data) {
                // Page 1 replaces the rows and later pages append. For example, after pages 1 and
                // 2 are loaded, a pull-down leaves only page 1's rows.
                if (pageNum == 1) {
                    adapter.setDatas(data);
                } else {
                    adapter.addDatas(data);
                }
                // The refresh indicator is stopped on success and on failure alike.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Rollback keeps pageNum pointing at the last page that loaded. If a pull-up to
                // page 3 fails, pageNum drops back to 2 and the next pull-up asks for 3 again.
                // Page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshListView.onRefreshComplete();
            }
        }, pageNum, competitionId);

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onVideoClick(String videoId, String videoVu) {
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        bundle.putBoolean("is_ls", true);
        bundle.putString("video_vu", videoVu);
        jumpToActivity(VideoPlayActivity.class, bundle);
    }

    @Override
    public void onCommentClick(int index) {
        // index is cast back to the adapter's item. The whole object is passed as a Serializable
        // because the comment screen reads all its fields from it and fetches no details of its
        // own.
        CompetitionVideoBO competitionVideoBO = (CompetitionVideoBO) adapter.getItem(index);
        Bundle bundle = new Bundle();
        bundle.putSerializable("competition_video_item", competitionVideoBO);
        jumpToActivity(CompetitionCommentActivity.class, bundle);
    }

    @Override
    public void onVoteClick(String competitionId) {
        appAction.voteCompetition(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("投票成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, competitionId);
    }

    @Override
    public void onButtonClick(int index) {

    }
}
