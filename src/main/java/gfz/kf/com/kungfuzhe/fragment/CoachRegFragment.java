/*
 * Collects a coach's registration form, uploads a chosen video through the LCUploader SDK, and
 * passes clicks and the finished form to the hosting activity. The activity must implement
 * OnFragmentInteractionListener. Picker and button clicks go to it, and it sends picked images,
 * dates, addresses and the video back through the public setters. When the view is created, a
 * background Task fetches the network IP, which setVideoImage later hands to the uploader. Upload
 * callbacks fill videoId and videoVu and set isComplete, and onClick checks these before
 * performReg sends every field to the listener.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letvcloud.sdk.gandalf.BlockCallback;
import com.letvcloud.sdk.gandalf.LCUploader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.CountDownTimer;
import gfz.kf.com.kungfuzhe.util.IPUtil;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.view.AgreeWidget;
import gfz.kf.com.kungfuzhe.view.CircleProgressView;
import gfz.kf.com.kungfuzhe.view.NestRadioGroup;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;

/**
 * Acts as its own upload callback, so handleInit, handleProgress and handleComplete receive the
 * events of uploads started by setVideoImage.
 */
public class CoachRegFragment extends Fragment implements View.OnClickListener,BlockCallback {


    private OnFragmentInteractionListener mListener;

    private RelativeLayout headLayout;
    private RelativeLayout videoLayout;
    private ImageView headImage;
    private ImageView licenseImage;
    private ImageView videoImage;
    private EditText introEdit;
    private AgreeWidget agreeWidget;
    private Button regBtn;
    private Button codeBtn;
    private TextView loginText;
    private NestRadioGroup radioGroup;
    private SelectEditWidget birthSelect;
    private SelectEditWidget videoSelect;
    private SelectEditWidget expSelect;
    private SelectEditWidget addressSelect;
    private SelectEditWidget licenseKindSelect;
    private SelectEditWidget licensePhotoSelect;
    private NormalEditWidget realNameEdit;
    private NormalEditWidget nickNameEdit;
    private NormalEditWidget licenseCodeEdit;
    private NormalEditWidget phoneEdit;
    private NormalEditWidget codeEdit;
    private NormalEditWidget passwordEdit;
    private NormalEditWidget confirmEdit;
    private CircleProgressView progressView;
    private LCUploader uploader;

    /**
     * Stays empty until Task finishes, so a video chosen before then is uploaded with an empty
     * address.
     */
    private String ipAddress = "";
    /**
     * videoId and videoVu are filled only by handleInit and are sent with the form; setVideoImage
     * clears videoId for each new upload.
     */
    private String videoId = "";
    private String videoVu = "";
    private String videoPath = "";
    /**
     * Set true only by handleProgress at 100 and set false again by setVideoImage and handleInit;
     * the register button requires it.
     */
    private boolean isComplete = false;


    /**
     * Counts down 60 seconds in one-second ticks and shows whole remaining seconds; for example,
     * 42500 ms left shows 42 because of integer division.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setText(millisUntilFinished / 1000 + "秒");
        }

        // Re-enables the button that startCountDownTimer disabled and restores its label.
        @Override
        public void onFinish() {
            codeBtn.setEnabled(true);
            codeBtn.setText("获取验证码");
        }
    };

    /**
     * A click on codeBtn only notifies the listener, and the countdown runs only when this method
     * is called.
     */
    public void startCountDownTimer(){
        timer.start();
        codeBtn.setEnabled(false);
    }

    /**
     * This and the image and text setters below write to views bound in onCreateView, so they must
     * not be called before the view exists.
     */
    public void setLicenseImage(Bitmap bitmap){
        licenseImage.setImageBitmap(bitmap);
    }

    public void setLicenseUri(Uri uri){
        licenseImage.setImageURI(uri);
    }

    public void setHeadImage(Bitmap bitmap){
        headImage.setImageBitmap(bitmap);
    }

    public void setHeadUri(Uri uri){
        headImage.setImageURI(uri);
    }

    public void setHeadPath(String path){
        ImageUtil.loadLocalImage(headImage,path);
    }

    public void setLicensePath(String path){
        ImageUtil.loadLocalImage(licenseImage,path);
    }

    /**
     * A null bitmap leaves the old thumbnail in place, but the upload still starts. Each call
     * starts a new upload with this fragment as its callback and resets isComplete and videoId.
     */
    public void setVideoImage(Bitmap bitmap,String videoPath){
        if(bitmap!=null){
            this.videoImage.setImageBitmap(bitmap);
        }
        this.videoPath = videoPath;
        isComplete = false;
        videoId = "";
        uploader.tryUpload(videoPath, ipAddress, "0",this);
    }

    /**
     * The text set here is what performReg reads back through getTitleText.
     */
    public void setBirthTime(String birthTime){
        this.birthSelect.setTitleText(birthTime);
    }

    public void setAddress(String address){
        this.addressSelect.setTitleText(address);
    }

    public CoachRegFragment() {

    }


    /**
     * Binds every form view and routes clicks on the picker widgets, buttons and login text to
     * onClick; the NormalEditWidget fields are only read later, in performReg.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach_reg, container, false);
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        headLayout.setOnClickListener(this);
        videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
        videoLayout.setOnClickListener(this);
        introEdit = (EditText) view.findViewById(R.id.intro_edit);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        licenseImage = (ImageView) view.findViewById(R.id.license_image);
        videoImage = (ImageView) view.findViewById(R.id.video_image);
        progressView = (CircleProgressView) view.findViewById(R.id.progress_view);
        agreeWidget = (AgreeWidget) view.findViewById(R.id.agree_widget);
        agreeWidget.setCallback(new AgreeWidget.AgreeWidgetCallback() {
            @Override
            public void onAgreeTextClick() {
                // The agreement text link goes to the listener, while the checkbox state is read
                // only in performReg.
                mListener.onAgreeClick();
            }
        });
        regBtn = (Button) view.findViewById(R.id.reg_btn);
        regBtn.setOnClickListener(this);
        codeBtn = (Button) view.findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        loginText = (TextView) view.findViewById(R.id.login_text);
        loginText.setOnClickListener(this);
        radioGroup = (NestRadioGroup) view.findViewById(R.id.sex_radio_group);
        birthSelect = (SelectEditWidget) view.findViewById(R.id.birth_select);
        birthSelect.setOnClickListener(this);
        videoSelect = (SelectEditWidget) view.findViewById(R.id.video_select);
        videoSelect.setOnClickListener(this);
        expSelect = (SelectEditWidget) view.findViewById(R.id.exp_select);
        expSelect.setOnClickListener(this);
        addressSelect = (SelectEditWidget) view.findViewById(R.id.address_select);
        addressSelect.setOnClickListener(this);
        licenseKindSelect = (SelectEditWidget) view.findViewById(R.id.license_kind_select);
        licenseKindSelect.setOnClickListener(this);
        licensePhotoSelect = (SelectEditWidget) view.findViewById(R.id.license_photo_select);
        licensePhotoSelect.setOnClickListener(this);

        realNameEdit = (NormalEditWidget) view.findViewById(R.id.real_name_edit);

        nickNameEdit = (NormalEditWidget) view.findViewById(R.id.nick_name_edit);

        licenseCodeEdit = (NormalEditWidget) view.findViewById(R.id.license_code_edit);

        phoneEdit = (NormalEditWidget) view.findViewById(R.id.phone_edit);

        codeEdit = (NormalEditWidget) view.findViewById(R.id.code_edit);

        passwordEdit = (NormalEditWidget) view.findViewById(R.id.password_edit);

        confirmEdit = (NormalEditWidget) view.findViewById(R.id.confirm_edit);

        // Created again each time the view is created; setVideoImage needs it to exist.
        uploader = new LCUploader("YOUR_USER_UNIQUE","YOUR_SECRET_KEY");

        // Runs once per view creation, and onPostExecute stores the result in ipAddress.
        new Task().execute();
        return view;
    }

    /**
     * Stores the identifiers of the upload that just started and keeps registration blocked until
     * handleProgress reports 100.
     */
    @Override
    public void handleInit(String token, String videoId, String videoUnique) {
        this.videoId = videoId;
        videoVu = videoUnique;
        isComplete = false;
    }

    @Override
    public void handleComplete(int code, String message) {
        // A failed upload is told; progress alone marks a finished one.
        Activity activity = getActivity();
        if (code == 0 || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.showMessage("视频上传失败");
                }
            }
        });
    }

    /**
     * Progress is cast to int, so 99.7 shows 99 and does not count as done; only a cast value of
     * exactly 100 sets isComplete. Work is posted to the UI thread because it touches views, and
     * it is skipped when the fragment has no activity.
     */
    @Override
    public void handleProgress(final double progress, double rate) {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setProgress((int) progress);
                if((int)progress == 100){
                    isComplete = true;
                    if(mListener != null){
                        mListener.showMessage("视频上传成功");
                    }
                }
            }
        });
    }

    /**
     * Passes the fields in the listener's parameter order; expSelect and licenseKindSelect give
     * both their text and their selected index, and the sex code comes from getSex.
     */
    private void performReg(){
        mListener.onCoachRegClick(realNameEdit.getText(),nickNameEdit.getText(),birthSelect.getTitleText(),expSelect.getTitleText(),expSelect.getSelectIndex(),introEdit.getText().toString(),addressSelect.getTitleText(),getSex(),licenseKindSelect.getTitleText(),licenseKindSelect.getSelectIndex(),licenseCodeEdit.getText(),phoneEdit.getText(),codeEdit.getText(),passwordEdit.getText(),confirmEdit.getText(),videoId,videoVu,agreeWidget.isCheck());
    }

    /**
     * Fails fast with a RuntimeException if the host activity does not implement the listener.
     */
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

    /**
     * Stops the countdown so onTick and onFinish do not write to the button of a destroyed view.
     */
    @Override
    public void onDestroyView() {
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.head_layout:
                mListener.onHeadClick();
                break;
            // Checks run in order: a video must be chosen, then its upload must be complete, and
            // both failures show a message. If videoId is still empty after that, the click does
            // nothing.
            case R.id.reg_btn:
                if(videoPath.length()==0){
                    mListener.showMessage("请选择视频");
                    break;
                }

                if(!isComplete){
                    mListener.showMessage("视频还未上传完成");
                    break;
                }

                if(videoId.length()>0){
                    performReg();
                }

                break;
            case R.id.code_btn:
                mListener.onCodeBtnClick(phoneEdit.getText());
                break;
            case R.id.login_text:
                mListener.onLoginClick();
                break;
            case R.id.license_photo_select:
                mListener.onLicenseImageClick();
                break;
            case R.id.birth_select:
                mListener.onBirthClick();
                break;
            case R.id.address_select:
                mListener.onAddressClick();
                break;
            case R.id.exp_select:
                // The widget itself is passed so the listener can set the chosen text and index on
                // it.
                mListener.onExpClick(expSelect);
                break;
            case R.id.license_kind_select:
                mListener.onLicenseKindClick(licenseKindSelect);
                break;
            case R.id.video_select:
                mListener.onVideoClick();
                break;
        }
    }

    /**
     * Maps the checked radio button to 1 or 2; no selection, or any other id, gives 0.
     */
    public int getSex(){
        int sex;
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.men_rb:
                sex = 1;
                break;
            case R.id.women_rb:
                sex = 2;
                break;
            default:
                sex = 0;
                break;
        }
        return sex;
    }

    /**
     * The host activity implements this; all navigation, pickers, messages and the final submit go
     * through it.
     */
    public interface OnFragmentInteractionListener {

        void showMessage(String message);

        void onHeadClick();

        void onLicenseImageClick();

        void onLicenseKindClick(SelectEditWidget view);

        void onExpClick(SelectEditWidget view);

        void onVideoClick();

        void onBirthClick();

        void onAddressClick();

        void onCoachRegClick(String realName,String nickName,String birthTime,String exp,int expId,String intro,String address,int sex,String licenseType,int licenseTypeId,String licenseEdit,String phone,String code,String pwd,String confirm,String videoId,String videoVu,boolean agree);

        void onCodeBtnClick(String phone);

        void onLoginClick();

        void onAgreeClick();

        void onPerformLoading(String message);
    }

    /**
     * Fetches the IP off the main thread, and onPostExecute assigns it on the UI thread.
     */
    private class Task extends AsyncTask<String,String,String> {

        @Override
        protected String doInBackground(String... strings) {
            String ip = IPUtil.getNetIp();
            return ip;
        }

        @Override
        protected void onPostExecute(String ip) {
            super.onPostExecute(ip);
            ipAddress = ip;
        }
    }
}
