/*
 * Search screen that switches between a keyword-suggestion list and a paged result list. Typing
 * asks the server for keyword suggestions; tapping a suggestion or submitting a query loads page 1
 * of results. Pulling refreshes page 1 or appends the next page, reusing the stored key and keyId.
 * Each result row opens a person, coach, venue, online-course or offline-course detail screen
 * based on its view type and user type, and the adapter's follow button calls back here to follow
 * a user.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.AdapterCallback;
import gfz.kf.com.kungfuzhe.adapter.listView.SearchItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.SearchKeyAdapter;
import gfz.kf.com.kungfuzhe.view.CustomSearchView;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.SearchItemBO;
import gfz.kf.com.model.SearchKeywordBO;
import gfz.kf.com.model.UserItemBO;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, CustomSearchView.SearchViewCallback, AdapterCallback, AdapterView.OnItemClickListener,SearchItemAdapter.SearchItemCallBack {

    private NavigationView navBar;
    private CustomSearchView searchView;
    private ListView keyListView;
    private SearchKeyAdapter keyAdapter;
    private PullToRefreshListView resultListView;
    private SearchItemAdapter itemAdapter;

    /**
     * Page of the last results request; reset to 1 for each new search or pull-down, incremented
     * on pull-up and stepped back when a request fails.
     */
    private int currentPage = 1;
    /**
     * Accumulates rows across pages; it is cleared only when a page-1 response arrives.
     */
    private List<Object> listData = new ArrayList<>();
    /**
     * The last query; pull refresh reuses it together with keyId.
     */
    private String key;
    private String keyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initUI();
        // An empty query loads the initial keyword suggestions as soon as the screen opens.
        searchKey("");
    }

    private void initUI() {
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle(getString(R.string.search_title));
        searchView = (CustomSearchView) findViewById(R.id.search_view);
        searchView.setSearchViewCallback(this);

        keyListView = (ListView) findViewById(R.id.keyListView);
        keyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchKeywordBO keywordBO = (SearchKeywordBO) keyAdapter.getItem(position);
                // The page must be reset before searchResult runs, because the request reads
                // currentPage when it is sent.
                currentPage = 1;
                searchResult(keywordBO.getKeywordName(), keywordBO.getKeywordId());
                // The keyword is also stored so later pull refreshes repeat this search.
                SearchActivity.this.key = keywordBO.getKeywordName();
                SearchActivity.this.keyId = keywordBO.getKeywordId();
            }
        });
        keyAdapter = new SearchKeyAdapter(this);
        keyListView.setAdapter(keyAdapter);

        resultListView = (PullToRefreshListView) findViewById(R.id.result_list_view);
        resultListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                searchResult(SearchActivity.this.key, SearchActivity.this.keyId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                searchResult(SearchActivity.this.key, SearchActivity.this.keyId);
            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pull-to-refresh list reports positions one above the adapter's indices, so
                // position - 1 is the adapter row.
                int type = itemAdapter.getItemViewType(position - 1);
                switch (type) {
                    case 0:
                        UserItemBO itemBO = (UserItemBO) itemAdapter.getItem(position - 1);
                        Bundle bundle = new Bundle();
                        // userType arrives as a string and is parsed to pick the screen: 0 opens a
                        // person profile, 1 a coach profile, 2 a venue detail; any other value
                        // opens nothing.
                        switch (Integer.valueOf(itemBO.getUserType())) {
                            case 0:
                                bundle.putString("user_id",itemBO.getId());
                                jumpToActivity(PersonDataActivity.class,bundle);
                                break;
                            case 1:
                                bundle.putString("coach_id",itemBO.getId());
                                jumpToActivity(CoachDataActivity.class,bundle);
                                break;
                            case 2:
                                bundle.putString("user_id",itemBO.getId());
                                jumpToActivity(VenuesDetailActivity.class,bundle);
                                break;
                        }
                        break;
                    case 1:
                        // View type 1 is an online course and type 2 an offline one; both pass the
                        // course id under "course_id".
                        CourseItemBO itemBO1 = (CourseItemBO) itemAdapter.getItem(position - 1);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("course_id",itemBO1.getId());
                        jumpToActivity(OnlineCourseDetailActivity.class,bundle1);
                        break;
                    case 2:
                        CourseItemBO itemBO11 = (CourseItemBO) itemAdapter.getItem(position - 1);
                        Bundle bundle11 = new Bundle();
                        bundle11.putString("course_id",itemBO11.getId());
                        jumpToActivity(OfflineCourseDetailActivity.class,bundle11);
                        break;
                }
            }
        });
        // Passing this twice registers the activity as both adapter callback and follow-button
        // callback.
        itemAdapter = new SearchItemAdapter(this,this);
        resultListView.setAdapter(itemAdapter);
    }

    private void searchKey(String key) {// 搜索关键词
        appAction.searchKeyword(new ActionCallbackListener<List<SearchKeywordBO>>() {
            @Override
            public void onSuccess(List<SearchKeywordBO> data) {
                // A suggestion response always replaces the result list on screen, even while
                // results were showing.
                resultListView.setVisibility(View.GONE);
                keyListView.setVisibility(View.VISIBLE);
                keyAdapter.setDatas(data);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, key);
    }

    private void searchResult(String key, String keyId) {
        appAction.searchCourse(new ActionCallbackListener<SearchItemBO>() {
            @Override
            public void onSuccess(SearchItemBO data) {
                if (currentPage == 1) {
                    listData.clear();
                }
                // Teacher rows go in before course rows, so on each page the users come first and
                // the courses follow.
                listData.addAll(data.getTeacher().getPageList());
                listData.addAll(data.getPageList());
                // The whole accumulated list is handed over each time, so page 2 shows page 1's
                // rows plus the new ones.
                itemAdapter.setDatas(listData);
                resultListView.setVisibility(View.VISIBLE);
                keyListView.setVisibility(View.GONE);

                // Ends the pull animation started by either refresh direction.
                resultListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                // Failure steps the page back and stops the refresh indicator; no message is shown.
                if (currentPage > 1) {
                    currentPage--;
                }
                resultListView.onRefreshComplete();
            }
        }, key, keyId, currentPage);
    }

    /* 按钮回调相关 */
    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    /* SearchView 相关回调接口实现 */
    @Override
    public void onSearchResult(String key) {
        this.key = key;
        // A typed query has no keyword id, so keyId is cleared and later pulls search by text
        // alone.
        this.keyId = "";
        currentPage = 1;
        searchResult(key,"");
    }

    @Override
    public void onSearchKey(String key) {
        searchKey(key);
    }

    @Override
    public void onCancelSearch() {
        // Cancelling hides both lists, leaving neither suggestions nor results on screen.
        resultListView.setVisibility(View.GONE);
        keyListView.setVisibility(View.GONE);
    }

    /* ListView 相关回调接口实现 */
    @Override
    public void onButtonClick(int index) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Called by SearchItemAdapter when a row's follow button is pressed; only a message is shown
     * on either outcome.
     */
    @Override
    public void onFollowBtnClick(String userId) {
        appAction.followUser(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("关注成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, userId);
    }
}
