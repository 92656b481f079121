/*
 * A bar with an ask action and a join action whose labels depend on a type code; both taps are
 * passed to the hosting activity. setType and setHasJoin write to views bound in onCreateView, so
 * the host must call them after the view is created.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

public class JoinFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    RelativeLayout askLayout;
    TextView joinText;
    TextView askText;

    /**
     * Type 1 and type 2 each set their own pair of labels, and any other value clears both texts.
     */
    public void setType(int type){
        String ask = "";
        String join = "";
        if(type == 1){
            ask = "咨询教练";
            join = "加入课程";
        }else if(type == 2){
            ask = "咨询活动主办方";
            join = "参加活动";
        }
        askText.setText(ask);
        joinText.setText(join);
    }

    /**
     * Only hides the join text; passing false leaves its current visibility unchanged.
     */
    public void setHasJoin(boolean isJoin){
        if(isJoin){
            joinText.setVisibility(View.GONE);
        }
    }

    public JoinFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join, container, false);
        askLayout = (RelativeLayout) view.findViewById(R.id.ask_layout);
        joinText = (TextView) view.findViewById(R.id.join_text);
        askText = (TextView) view.findViewById(R.id.ask_text);
        // The whole ask layout is clickable, while for join only the text view is.
        askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onAskClick();
            }
        });
        joinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onJoinClick();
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


    public interface OnFragmentInteractionListener {

        void onAskClick();

        void onJoinClick();

    }
}
