/*
 * Binds user records to list rows with avatar, name, age, sex, experience, signature, optional
 * location and a follow button, choosing which views show by user type. initItemData loads the
 * avatar through the image loader and sets the texts. It wires the follow button to the callback
 * with the user id, then sets the button's followed or normal look from isFocus. The holder saves
 * the button's original background at lookup time so the normal look can be restored.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.UserItemBO;

public class UserItemAdapter extends CommonSingleAdapter<UserItemBO, UserItemAdapter.UserItemHolder, UserItemAdapter.UserItemCallBack> {

    public interface UserItemCallBack extends AdapterCallback {
        /**
         * Called with the row's user id when its follow button is tapped; this adapter does not
         * change the button itself on click.
         */
        void onFollowBtnClick(String userId);
    }

    public class UserItemHolder extends CommonViewHolder {

        public ImageView headImage;
        public ImageView coachIcon;
        public TextView nameText;
        public TextView ageText;
        public TextView sexText;
        public TextView experText;
        public TextView introText;
        public Button followBtn;
        public LinearLayout locationLayout;
        public TextView locationText;
        /**
         * Background captured from the layout in initItemView and put back whenever a row is not
         * followed.
         */
        public Drawable followBg;

        @Override
        public int getItemLayout() {
            return R.layout.list_item_user;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.headImage = (ImageView)findViewById(R.id.cover_image);
            this.coachIcon = (ImageView)findViewById(R.id.coach_icon);
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.ageText = (TextView)findViewById(R.id.age_text);
            this.sexText = (TextView)findViewById(R.id.sex_text);
            this.experText = (TextView)findViewById(R.id.exper_text);
            this.introText = (TextView)findViewById(R.id.intro_text);
            this.followBtn = (Button)findViewById(R.id.follow_btn);
            this.followBg = this.followBtn.getBackground();
            this.locationLayout = (LinearLayout) findViewById(R.id.location_layout);
            this.locationText = (TextView) findViewById(R.id.location_text);
        }
    }

    public UserItemAdapter(Context context) {
        super(context);
    }

    public UserItemAdapter(Context context, UserItemCallBack callback) {
        super(context, callback);
    }

    @Override
    protected UserItemHolder initViewHolder() {
        return new UserItemHolder();
    }

    @Override
    protected void initItemData(int position, UserItemHolder viewholder, View root) {
        final UserItemBO userItemBO = (UserItemBO)getItem(position);

        // An empty URL is passed to the loader as null, so it takes its empty-URI path for this
        // view instead of starting a load.
        if (userItemBO.getHeadUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(userItemBO.getHeadUrl(), viewholder.headImage);
        } else {
            ImageLoader.getInstance().displayImage(null, viewholder.headImage);
        }

        viewholder.nameText.setText(userItemBO.getNickname());
        viewholder.ageText.setText(userItemBO.getAge());
        viewholder.sexText.setText(userItemBO.getSex());
        viewholder.experText.setText(userItemBO.getYears());
        viewholder.introText.setText(userItemBO.getSign());
        viewholder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onFollowBtnClick(userItemBO.getUserId());
            }
        });

        // Both branches set the background and the enabled state, so the button never keeps the
        // look left by a user with a different follow state.
        if(userItemBO.isFocus())
            setHasFollowStatus(viewholder.followBtn);
        else {
            viewholder.followBtn.setBackgroundDrawable(viewholder.followBg);
            viewholder.followBtn.setEnabled(true);
        }
        // Sex and age are made visible before the switch because case 2 hides them; without this
        // reset, a holder earlier bound to a type 2 user would keep them hidden.
        viewholder.sexText.setVisibility(View.VISIBLE);
        viewholder.ageText.setVisibility(View.VISIBLE);

        // User types other than 0, 1 and 2 match no case, so the coach icon, experience, signature
        // and location keep whatever visibility they had before.
        switch (Integer.valueOf(userItemBO.getUserType())){
            case 0 :
                viewholder.coachIcon.setVisibility(View.GONE);
                viewholder.experText.setVisibility(View.GONE);
                viewholder.introText.setVisibility(View.GONE);
                if (userItemBO.getAddress().length() > 0) {
                    viewholder.locationLayout.setVisibility(View.VISIBLE);
                    viewholder.locationText.setText(userItemBO.getAddress());
                }else{
                    viewholder.locationLayout.setVisibility(View.GONE);
                }
                break;
            // Type 1 shows the coach icon, experience and signature, and always hides the
            // location.
            case 1 :
                viewholder.introText.setVisibility(View.VISIBLE);
                viewholder.experText.setVisibility(View.VISIBLE);
                viewholder.coachIcon.setVisibility(View.VISIBLE);
                viewholder.locationLayout.setVisibility(View.GONE);
                break;
            case 2 :
                viewholder.introText.setVisibility(View.VISIBLE);
                viewholder.experText.setVisibility(View.GONE);
                viewholder.coachIcon.setVisibility(View.GONE);
                // Type 2 also hides sex and age, which the other types show.
                viewholder.sexText.setVisibility(View.GONE);
                viewholder.ageText.setVisibility(View.GONE);
                if (userItemBO.getAddress().length() > 0) {
                    viewholder.locationLayout.setVisibility(View.VISIBLE);
                    viewholder.locationText.setText(userItemBO.getAddress());
                }else{
                    viewholder.locationLayout.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Followed look: the coach_following_unselected background on a disabled button, so it cannot
     * be tapped again.
     */
    private void setHasFollowStatus(Button followBtn){
        followBtn.setBackgroundResource(R.drawable.coach_following_unselected);
        followBtn.setEnabled(false);
    }
}
