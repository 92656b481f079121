/*
 * Shows three separate lists: online courses, offline courses and offline activities. Each has its
 * own adapter and a header row with a title and a more button. onCreateView wires item clicks and
 * more buttons to the hosting activity's OnFragmentInteractionListener, and the host fills each
 * list through the matching setter. Every list gets its header before its adapter is attached, so
 * ListView positions run one ahead of adapter items, and the click handlers subtract one to make
 * up for it. The setters need onCreateView to have run, and an empty list hides its whole list
 * view, header included.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.ActivityItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.OfflineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.OnlineCourseItemAdapter;
import gfz.kf.com.model.ActivityItemBO;
import gfz.kf.com.model.CourseItemBO;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link VenuesCourseListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class VenuesCourseListFragment extends Fragment {


    /**
     * Bound in onAttach and cleared in onDetach; all click handlers below call through it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Each list view pairs with the adapter of the same prefix below and with one of the three
     * setters.
     */
    private ListView onlineListView;
    private ListView offlineListView;
    private ListView activityListView;

    private OnlineCourseItemAdapter onlineItemAdapter;
    private OfflineCourseItemAdapter offlineItemAdapter;
    private ActivityItemAdapter activityItemAdapter;

    public VenuesCourseListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_venues_course_list, container, false);

        onlineListView = (ListView)view.findViewById(R.id.online_listView);
        offlineListView = (ListView)view.findViewById(R.id.offline_listView);
        activityListView = (ListView)view.findViewById(R.id.activity_listView);

        onlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, so a tap at position 2 reads adapter item 1.
                CourseItemBO item = (CourseItemBO) onlineItemAdapter.getItem(position-1);
                mListener.onOnlineDetailClick(item.getId());
            }
        });

        offlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same one-row header offset as the online list.
                CourseItemBO item = (CourseItemBO) offlineItemAdapter.getItem(position-1);
                mListener.onOfflineDetailClick(item.getId());
            }
        });

        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same one-row header offset; activity rows hold ActivityItemBO, not CourseItemBO.
                ActivityItemBO item = (ActivityItemBO)activityItemAdapter.getItem(position-1);
                mListener.onActivityDetailClick(item.getId());
            }
        });

        // Created here but attached only at the end of this method, after the headers are in
        // place.
        onlineItemAdapter = new OnlineCourseItemAdapter(getContext());
        offlineItemAdapter = new OfflineCourseItemAdapter(getContext());
        activityItemAdapter = new ActivityItemAdapter(getContext());

        // One inflater builds three separate copies of the same header layout, so each list gets
        // its own title view and its own more button.
        LayoutInflater lif = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; addHeaderView puts it into the list.
        View onlineHeader = lif.inflate(R.layout.coach_list_header, null);
        Button onlineMoreBtn = (Button)onlineHeader.findViewById(R.id.more_btn);
        TextView textView = (TextView)onlineHeader.findViewById(R.id.title_text);
        textView.setText("线上课程");
        // Added before setAdapter; on platform versions before API 19, adding a header after the
        // adapter is set throws an exception.
        onlineListView.addHeaderView(onlineHeader);
        onlineMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button carries no data; the host only learns which list asked for more.
                mListener.onMoreOnlineClick();
            }
        });

        View offlineHeader = lif.inflate(R.layout.coach_list_header, null);
        Button offlineMoreBtn = (Button)offlineHeader.findViewById(R.id.more_btn);
        TextView textView2 = (TextView)offlineHeader.findViewById(R.id.title_text);
        textView2.setText("线下课程");
        // Same header order rule as the online list: the header goes in before the adapter.
        offlineListView.addHeaderView(offlineHeader);
        offlineMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMoreOfflineClick();
            }
        });

        View activityHeader = lif.inflate(R.layout.coach_list_header, null);
        Button activityMoreBtn = (Button)activityHeader.findViewById(R.id.more_btn);
        TextView textView3 = (TextView)activityHeader.findViewById(R.id.title_text);
        textView3.setText("线下活动");
        // Third copy of the header layout, set up the same way as the other two.
        activityListView.addHeaderView(activityHeader);
        activityMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMoreActivityClick();
            }
        });

        // Attached last, after all headers, which gives the one-row offset the click handlers rely
        // on.
        onlineListView.setAdapter(onlineItemAdapter);
        offlineListView.setAdapter(offlineItemAdapter);
        activityListView.setAdapter(activityItemAdapter);

        return view;
    }

    public void setOnlineCourseList(List<CourseItemBO> onlineCourseList){
        // On an empty list the adapter keeps its previous data, and the whole ListView, header and
        // more button included, is set to GONE.
        if(onlineCourseList.size() == 0){
            onlineListView.setVisibility(View.GONE);
        }else{
            onlineItemAdapter.setDatas(onlineCourseList);
        }

    }

    /**
     * Same rule as setOnlineCourseList: empty hides the offline list view, otherwise the rows are
     * replaced.
     */
    public void setOfflineCourseList(List<CourseItemBO> offlineCourseList){
        if(offlineCourseList.size() == 0){
            offlineListView.setVisibility(View.GONE);
        }else{
            offlineItemAdapter.setDatas(offlineCourseList);
        }
    }

    /**
     * Same rule for activities: empty hides the list view, otherwise the rows are replaced.
     */
    public void setActivityList(List<ActivityItemBO> activityList){
        if(activityList.size() == 0){
            activityListView.setVisibility(View.GONE);
        }else{
            activityItemAdapter.setDatas(activityList);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Each id passed to the detail callbacks comes from getId on the item under the tapped
         * row.
         */
        void onOnlineDetailClick(String id);

        void onMoreOnlineClick();

        void onOfflineDetailClick(String id);

        void onMoreOfflineClick();

        void onActivityDetailClick(String id);

        void onMoreActivityClick();
    }
}
