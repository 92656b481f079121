/*
 * Inflates the form, registers itself as the click handler for the login button and the two text
 * links, and turns each click into one call on the host activity's listener. For login it reads
 * the two fields at click time and passes their text on unchanged. The host must implement the
 * listener or attaching throws.
 */
package gfz.kf.com.kungfuzhe.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;

/**
 * The login form: phone and password, with links to registration and to a forgotten password.
 * The host checks the input and logs in.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;
    private NormalEditWidget phoneEdit;
    private NormalEditWidget passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        phoneEdit = (NormalEditWidget) view.findViewById(R.id.phone_edit);
        passwordEdit = (NormalEditWidget) view.findViewById(R.id.password_edit);
        // All three views share onClick, which tells them apart by id.
        view.findViewById(R.id.login_btn).setOnClickListener(this);
        view.findViewById(R.id.reg_text).setOnClickListener(this);
        view.findViewById(R.id.forget_text).setOnClickListener(this);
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
        // Cleared on detach so no reference to the activity is kept once the fragment leaves it.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Whatever is typed, including empty text, is passed through; the fragment does no
                // checks of its own.
                mListener.onClickLogin(phoneEdit.getText(), passwordEdit.getText());
                break;
            case R.id.reg_text:
                mListener.onClickReg();
                break;
            case R.id.forget_text:
                mListener.onClickForget();
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onClickLogin(String phone, String pass);

        void onClickReg();

        void onClickForget();
    }
}
