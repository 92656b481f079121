/*
 * Collects a phone number, verification code, password, password confirmation and agreement
 * checkbox for personal registration, and hands every user action to the hosting activity through
 * OnFragmentInteractionListener instead of acting on it here. onAttach binds the listener.
 * onCreateView finds the widgets and routes clicks on the register button, code button and login
 * text to onClick, which reads the field values at the moment of the click. Calling
 * startCountDownTimer, which this class never does itself, disables the code button until the
 * timer's onFinish re-enables it. onDestroyView cancels the timer so it cannot update a destroyed
 * button.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.fragment.login.ThirdPartyLoginFragment;
import gfz.kf.com.kungfuzhe.util.CountDownTimer;
import gfz.kf.com.kungfuzhe.view.AgreeWidget;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PersonRegFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class PersonRegFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onAttach and cleared in onDetach, so every click and widget callback below assumes
     * the fragment is attached when it fires.
     */
    private OnFragmentInteractionListener mListener;

    private NormalEditWidget phoneEdit;
    private NormalEditWidget codeEdit;
    private NormalEditWidget passwordEdit;
    private NormalEditWidget confirmEdit;
    private AgreeWidget agreeWidget;
    private TextView loginText;
    private Button regBtn;
    private Button codeBtn;

    private ThirdPartyLoginFragment thirdPartyLoginFragment;

    /**
     * Must be called after onCreateView has assigned codeBtn. The button stays disabled while the
     * countdown runs, which blocks repeated code requests until onFinish.
     */
    public void startCountDownTimer(){
        this.timer.start();
        this.codeBtn.setEnabled(false);
    }

    /**
     * Built once per fragment instance with the millisecond values 60000 and 1000; its callbacks
     * write to codeBtn, so they rely on the view still existing.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45500 ms left shows as "45秒".
            codeBtn.setText( millisUntilFinished/1000 + "秒");
        }

        public void onFinish() {
            codeBtn.setEnabled(true);
            // Puts back the "get verification code" label after the countdown so the button can
            // start a new request.
            codeBtn.setText( "获取验证码");
        }
    };

    public PersonRegFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_person_reg, container, false);

        // Only a tap on the agreement text goes to the listener here; the checkbox state is read
        // later through isCheck when the register button is pressed.
        agreeWidget = (AgreeWidget)view.findViewById(R.id.agree_widget);
        agreeWidget.setCallback(new AgreeWidget.AgreeWidgetCallback() {
            @Override
            public void onAgreeTextClick() {
                mListener.onAgreeClick();
            }
        });
        regBtn = (Button)view.findViewById(R.id.reg_btn);
        regBtn.setOnClickListener(this);
        codeBtn = (Button)view.findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        loginText = (TextView)view.findViewById(R.id.login_text);
        loginText.setOnClickListener(this);

        phoneEdit = (NormalEditWidget)view.findViewById(R.id.phone_edit);
        codeEdit = (NormalEditWidget)view.findViewById(R.id.code_edit);
        passwordEdit = (NormalEditWidget)view.findViewById(R.id.password_edit);
        confirmEdit = (NormalEditWidget)view.findViewById(R.id.confirm_edit);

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
    public void onDestroyView() {
        // Cancelled before the view is torn down so a pending tick or finish does not write to the
        // old codeBtn.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.code_btn:
                // Only the phone number is sent; any check of its format is left to the listener.
                mListener.onCodeBtnClick(phoneEdit.getText());
                break;
            case R.id.reg_btn:
                // All five values are read at click time, so the listener gets exactly what is on
                // screen; password and confirmation are not compared here.
                mListener.onPersonRegClick( phoneEdit.getText(), codeEdit.getText(),
                        passwordEdit.getText(), confirmEdit.getText(), agreeWidget.isCheck());
                break;
            case R.id.login_text:
                mListener.onLoginClick();
                break;
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onPersonRegClick(String phone, String validCode, String password,
                              String confirmPassword, boolean isAgree);
        void onCodeBtnClick(String phone);
        void onAgreeClick();
        void onLoginClick();
    }
}
