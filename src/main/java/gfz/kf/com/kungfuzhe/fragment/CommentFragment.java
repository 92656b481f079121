/*
 * Inflates the comments layout, sends taps on its two links to the host activity, and gives the
 * host three setters to fill it: the count, the join state and the latest comments. The host must
 * implement the listener interface or attaching fails. The setters need onCreateView to have run
 * first, since they use the views it looks up. Comment rows come from a list adapter but are
 * placed directly into a LinearLayout.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.CommentItemAdapter;
import gfz.kf.com.model.CommentBO;

import java.util.List;

/**
 * The comments part of a course detail: the count, the latest comments, a link to all of them and,
 * for a member of the course, a link to write one.
 */
public class CommentFragment extends Fragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;

    private TextView countText;
    private TextView addCommentText;
    private LinearLayout commentLayout;
    private CommentItemAdapter adapter;

    public CommentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        countText = (TextView) view.findViewById(R.id.count_text);
        addCommentText = (TextView) view.findViewById(R.id.add_comment_text);
        addCommentText.setOnClickListener(this);
        view.findViewById(R.id.all_comment_text).setOnClickListener(this);
        // The rows are added to a plain layout, since the detail page scrolls as a whole.
        commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
        // The adapter only builds rows here; it is never attached to a list view.
        adapter = new CommentItemAdapter(getContext());
        return view;
    }

    public void setHasJoin(boolean isJoin) {
        addCommentText.setVisibility(isJoin ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the shown rows: the adapter gets the new data, the old rows are removed, and one
     * fresh row is built per item with no recycled view, so calling this twice never duplicates
     * rows.
     */
    public void setCommentList(List<CommentBO> commentBOList) {
        adapter.setDatas(commentBOList);
        commentLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            commentLayout.addView(adapter.getView(i, null, commentLayout));
        }
    }

    public void setCommentCount(String count) {
        // Given "12" the header reads 评论(12).
        countText.setText("评论(" + count + ")");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener throws, so the click handler
        // can rely on mListener while the fragment is attached.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_comment_text:
                mListener.addCommentClick();
                break;
            case R.id.all_comment_text:
                mListener.allCommentClick();
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void addCommentClick();

        void allCommentClick();
    }
}
