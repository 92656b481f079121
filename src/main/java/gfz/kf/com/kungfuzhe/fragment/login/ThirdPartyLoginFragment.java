/*
 * Shows five third-party login buttons and forwards each tap to the host activity, which must
 * implement OnFragmentInteractionListener or attaching throws. onCreateView binds each button with
 * this fragment as its click listener, and onClick maps the tapped view's id to the matching
 * listener method; the fragment itself performs no login.
 */
package gfz.kf.com.kungfuzhe.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gfz.kf.com.kungfuzhe.R;

public class ThirdPartyLoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Held only between onAttach and onDetach; onClick relies on it being set.
     */
    private OnFragmentInteractionListener mListener;
    private Button qqBtn;
    private Button weiboBtn;
    private Button wechatBtn;
    private Button facebookBtn;
    private Button twitterBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_party, container, false);

        // Each button registered here needs a matching case in onClick; an id missing there falls
        // to the default branch and is ignored.
        qqBtn = (Button) view.findViewById(R.id.qq_btn);
        qqBtn.setOnClickListener(this);
        weiboBtn = (Button) view.findViewById(R.id.weibo_btn);
        weiboBtn.setOnClickListener(this);
        wechatBtn = (Button) view.findViewById(R.id.wechat_btn);
        wechatBtn.setOnClickListener(this);
        facebookBtn = (Button) view.findViewById(R.id.facebook_btn);
        facebookBtn.setOnClickListener(this);
        twitterBtn = (Button) view.findViewById(R.id.twitter_btn);
        twitterBtn.setOnClickListener(this);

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_btn:
                mListener.onClickQQLogin();
                break;
            case R.id.weibo_btn:
                mListener.onClickWeiboLogin();
                break;
            case R.id.wechat_btn:
                mListener.onClickWechatLogin();
                break;
            case R.id.facebook_btn:
                mListener.onClickFacebookLogin();
                break;
            case R.id.twitter_btn:
                mListener.onClickTwitterLogin();
                break;
            default:
                break;

        }
    }

    /**
     * One method per login button; no data is passed, so the host decides how to run each login
     * flow.
     */
    public interface OnFragmentInteractionListener {
        void onClickQQLogin();

        void onClickWeiboLogin();

        void onClickWechatLogin();

        void onClickFacebookLogin();

        void onClickTwitterLogin();
    }
}
