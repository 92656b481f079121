/*
 * Looks up its two child fragments from the inflated layout and switches between them by showing
 * one and hiding the other in a single transaction. It also passes data to them: conversations go
 * to the first, and notices go to the second, where fresh notices replace the list and further
 * ones are appended.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.ConversationBO;
import gfz.kf.com.model.DynamicsBO;

import java.util.List;

/**
 * 消息 tab: holds the conversation list (index 0, 消息) and the notices (index 1, 个人动态), both
 * declared in the layout, and shows one of them.
 */
public class MessageFragment extends Fragment {

    private FragmentManager fragmentManager;
    private Fragment[] fragments;

    public MessageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        fragmentManager = getChildFragmentManager();
        fragments = new Fragment[]{fragmentManager.findFragmentById(R.id.chat_fragment),
                fragmentManager.findFragmentById(R.id.dynamics_fragment)};
        // Starts on the conversation list.
        showFragmentIndex(0);
        return view;
    }

    /**
     * Each call shows the fragment at index and hides every other one; an index outside 0..1 hides
     * both.
     */
    public void showFragmentIndex(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * The casts depend on the array order set in onCreateView: index 0 must be the chat fragment
     * and index 1 the notices.
     */
    public void setConversationList(List<ConversationBO> conversationBOList) {
        ((ChatFragment) fragments[0]).setConversationList(conversationBOList);
    }

    public void refreshDymanicsList(List<DynamicsBO> dynamicsBOList) {
        ((DynamicsFragment) fragments[1]).refreshList(dynamicsBOList);
    }

    public void addDymanicsList(List<DynamicsBO> dynamicsBOList) {
        ((DynamicsFragment) fragments[1]).addList(dynamicsBOList);
    }

    /**
     * The parts report to the host through their own listeners.
     */
    public interface OnFragmentInteractionListener {
    }
}
