package gfz.kf.com.kungfuzhe.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gfz.kf.com.kungfuzhe.R;

/**
 * The coach part of FillDataActivity. Coaches edit their profile in CoachFillDataActivity, so this
 * part holds nothing.
 */
public class CoachFillDataFragment extends Fragment {

    public CoachFillDataFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coach_fill_data, container, false);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
