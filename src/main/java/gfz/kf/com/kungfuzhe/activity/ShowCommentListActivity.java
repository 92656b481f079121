/*
 * Comment-list screen for one show, named by the "show_id" intent extra, with pull-to-refresh in
 * both directions. Pulling down resets pageNum to 1 and pulling up increments it, each time
 * calling getData. The "添加" title button opens a dialog whose text is posted as a new comment for
 * the show; on success pageNum goes back to 1 and getData runs again.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.CommentItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class ShowCommentListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    private PullToRefreshListView refreshListView;
    private CommentItemAdapter adapter;

    private int pageNum = 1;
    private String showId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_comment_list);
        initUI();
        // showId must be read before getData and before any comment is posted, since both need it.
        setupParameter();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("评论列表");
        navBar.setRightTitle("添加");

        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH lets the list use pull-down and pull-up, which the listener maps to page reset and
        // next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // A transparent selector stops rows from flashing a highlight when pressed.
        refreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                getData();
            }
        });

        adapter = new CommentItemAdapter(this);
        refreshListView.setAdapter(adapter);
    }

    private void setupParameter() {
        showId = getIntent().getStringExtra("show_id");
    }

    private void getData() {
    }

    /* 按钮点击事件 */
    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // The EditText is final so the positive-button listener can read its text when the dialog
        // is confirmed.
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加评论").setView(inputServer)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                appAction.addShowComment(new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        showMessage("评论成功");
                        pageNum = 1;
                        getData();
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                    }
                }, showId, inputServer.getText().toString());
            }
        });
        builder.show();
    }
}
