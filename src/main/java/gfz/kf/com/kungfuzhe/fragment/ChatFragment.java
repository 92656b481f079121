/*
 * Shows conversations in a pull-to-refresh list and sends pulls, taps and row deletes to the host
 * activity, which must implement OnFragmentInteractionListener. The host answers a refresh by
 * calling setConversationList, which fills the adapter and ends the refresh indicator. That call
 * needs onCreateView to have run, since onCreateView builds both.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.AdapterCallback;
import gfz.kf.com.kungfuzhe.adapter.listView.ConversationItemAdapter;
import gfz.kf.com.model.ConversationBO;

import java.util.List;

/**
 * 会话列表: the host builds the conversations with their unread counts and hands them in.
 */
public class ChatFragment extends Fragment implements AdapterCallback {

    /**
     * Set in onAttach and null after onDetach.
     */
    private OnFragmentInteractionListener mListener;

    private PullToRefreshListView refreshListView;
    private ConversationItemAdapter adapter;

    public ChatFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull only asks the host; the indicator keeps spinning until the host calls
                // setConversationList.
                mListener.onRefreshConversation();
            }
        });

        ListView listView = refreshListView.getRefreshableView();
        // Passing this as callback sends row button taps to onButtonClick.
        adapter = new ConversationItemAdapter(getContext(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own header takes a position, so the item is read through the list.
                ConversationBO conversationBO = (ConversationBO) parent.getItemAtPosition(position);
                // A header position yields null, which is ignored.
                if (conversationBO != null) {
                    mListener.onConversationClick(conversationBO.getHeadUrl(), conversationBO.getUserId(),
                            conversationBO.getName(), conversationBO.getUserType());
                }
            }
        });
        return view;
    }

    public void setConversationList(List<ConversationBO> conversationBOList) {
        adapter.setDatas(conversationBOList);
        // Ends the pull indicator whether or not the list was filled in answer to a pull.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host that does not implement the listener fails at attach time rather than on the
            // first tap.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The delete button of a row: the host deletes the conversation, then the list is reloaded.
     */
    @Override
    public void onButtonClick(int position) {
        // Reads the row by position straight from the adapter, unlike the tap handler, which goes
        // through the list view.
        mListener.onDeleteConversation(adapter.getItem(position).getUserId());
        mListener.onRefreshConversation();
    }

    public interface OnFragmentInteractionListener {
        void onDeleteConversation(String userId);

        void onRefreshConversation();

        /**
         * Carries the tapped row's head image URL, user id, name and user type.
         */
        void onConversationClick(String headUrl, String userId, String nickName, int userType);
    }
}
