/*
 * Lists training categories and reports taps to the hosting activity's
 * OnFragmentInteractionListener. The host supplies TrainingBO entries through setTrainingList,
 * which wraps each one in a TrainingAdapterBO with an icon and title chosen by the entry's
 * trainingId and hands the new list to TrainingAdapter. A row tap reports the zero-based category
 * together with the item's info id, and the adapter's more-item callback is forwarded unchanged.
 * onButtonClick from AdapterCallback does nothing here. setTrainingList needs onCreateView to have
 * created the adapter first.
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

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.AdapterCallback;
import gfz.kf.com.kungfuzhe.adapter.listView.TrainingAdapter;
import gfz.kf.com.model.TrainingAdapterBO;
import gfz.kf.com.model.TrainingBO;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TrainingFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class TrainingFragment extends Fragment implements AdapterCallback, TrainingAdapter.TrainingAdapterCallBack{


    private OnFragmentInteractionListener mListener;

    private ListView listView;
    private TrainingAdapter adapter;

    /**
     * Parallel to titles: entry i of each array belongs to the same category, reached by
     * trainingId minus one, so both must keep the same order and the same six entries.
     */
    private static final int[] iconIds = new int[]{
            R.drawable.training_my_course,
            R.drawable.training_diy,
            R.drawable.training_online_course,
            R.drawable.training_offline_course,
            R.drawable.training_offline_activity,
            R.drawable.training_competition
    };

    /**
     * Same order as iconIds; trainingId "1" maps to index 0, the "my courses" entry.
     */
    private static final String[] titles = new String[]{
            "我的课程",
            "私人订制",
            "在线视频",
            "线下课程",
            "参与活动",
            "线上赛事"
    };

    public TrainingFragment() {
        // Required empty public constructor
    }

    public void setTrainingList(List<TrainingBO> trainingList){
        List<TrainingAdapterBO> adapterData = new ArrayList<TrainingAdapterBO>();
        for (int i=0;i<trainingList.size(); i++){
            TrainingBO trainingBO = trainingList.get(i);
            // trainingId is a numeric string starting at 1, so "3" gives index 2, meaning
            // training_online_course and the online video title. An id outside 1 to 6 throws
            // ArrayIndexOutOfBoundsException, and a non-numeric one throws NumberFormatException.
            int index = Integer.valueOf(trainingBO.getTrainingId()) - 1;

            TrainingAdapterBO trainingAdapterBO = new TrainingAdapterBO();

            trainingAdapterBO.setData(trainingBO);
            trainingAdapterBO.setIconId(iconIds[index]);
            trainingAdapterBO.setTitle(titles[index]);

            adapterData.add(trainingAdapterBO);
        }

        // Replaces the adapter's content with the whole new list, in input order.
        adapter.setDatas(adapterData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_training, container, false);

        listView = (ListView)view.findViewById(R.id.listView);
        adapter = new TrainingAdapter(getContext(), this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This ListView has no header, so the click position is the adapter position.
                TrainingAdapterBO trainingAdapterBO = (TrainingAdapterBO)adapter.getItem(position);


                // Sends the same zero-based index that chose the icon and title, so trainingId "4"
                // gives type 3, along with the id of the entry's info object.
                mListener.onItemDetailClick(Integer.valueOf(trainingAdapterBO.getData().getTrainingId()) - 1,
                        trainingAdapterBO.getData().getInfo().getId());
            }
        });

        return view;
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

    @Override
    public void onButtonClick(int index) {

    }

    @Override
    public void onMoreItemClick(int index) {
        // The adapter's index is passed on as the listener's type argument without change.
        mListener.onMoreItemClick(index);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onMoreItemClick(int type);

        void onItemDetailClick(int type, String id);

    }
}
