/*
 * Inflates a bar with one button and forwards its clicks to the host activity's onNextClick. The
 * host must implement the listener or attaching throws, and setRightTitle only works after
 * onCreateView has found the button.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gfz.kf.com.kungfuzhe.R;

/**
 * The bottom bar of the DIY steps, whose button leads to the next step.
 */
public class DiyBottomFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private Button nextBtn;

    public DiyBottomFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diy_bottom, container, false);
        nextBtn = (Button) view.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the click is forwarded; the host decides what the next step is.
                mListener.onNextClick();
            }
        });
        return view;
    }

    /**
     * Replaces the button label; before onCreateView runs, nextBtn is still null.
     */
    public void setRightTitle(String title) {
        nextBtn.setText(title);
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
        // Cleared on detach so the fragment keeps no reference to the activity after it leaves.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onNextClick();
    }
}
