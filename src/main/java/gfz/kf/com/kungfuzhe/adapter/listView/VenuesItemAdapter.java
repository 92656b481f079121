/*
 * Binds venue records to list rows with a head image, name, signature, address and follow button.
 * Tapping follow switches the button to the followed look at once, then reports the venue's user
 * id to the callback. On later binds isFocus decides the look, and the background saved in
 * initItemView restores the normal one.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.VenuesItemBO;

public class VenuesItemAdapter extends CommonSingleAdapter<VenuesItemBO, VenuesItemAdapter.VenuesItemHolder, VenuesItemAdapter.VenuesItemCallback>{


    public interface VenuesItemCallback extends AdapterCallback {
        void onFollowVenues(String venuesId);
    }
    public class VenuesItemHolder extends CommonViewHolder {

        public ImageView headImage;
        public TextView nameText;
        public TextView introText;
        public TextView addressText;
        public Button followBtn;
        /**
         * Original follow background from the layout, kept so rows that are not followed can be
         * restored.
         */
        public Drawable defaultFollowBackground;

        @Override
        public int getItemLayout() {
            return R.layout.list_item_venues;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.headImage = (ImageView)findViewById(R.id.head_image);
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.introText = (TextView)findViewById(R.id.intro_text);
            this.addressText = (TextView)findViewById(R.id.location_text);
            this.followBtn = (Button)findViewById(R.id.follow_btn);
            this.defaultFollowBackground = this.followBtn.getBackground();
        }
    }

    public VenuesItemAdapter(Context context, VenuesItemCallback callback) {
        super(context, callback);
    }

    @Override
    protected VenuesItemHolder initViewHolder() {
        return new VenuesItemHolder();
    }

    @Override
    protected void initItemData(int position, final VenuesItemHolder viewholder, View root) {
        final VenuesItemBO venuesItemBO = (VenuesItemBO)getItem(position);
        // The image is cleared first, so an empty URL leaves it blank; a non-empty one is loaded
        // with options that enable disk caching. getHeadUrl must not be null.
        viewholder.headImage.setImageDrawable(null);
        if (venuesItemBO.getHeadUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(venuesItemBO.getHeadUrl(), viewholder.headImage,
                    new DisplayImageOptions.Builder()
                            .cacheOnDisk(true)
                            .build());
        }
        viewholder.nameText.setText(venuesItemBO.getName());
        viewholder.introText.setText(venuesItemBO.getSign());
        viewholder.addressText.setText(venuesItemBO.getAddress());
        viewholder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before the callback runs, so the same row cannot report a
                // second follow tap.
                setHasFollowStatus(viewholder.followBtn);
                callback.onFollowVenues(venuesItemBO.getUserId());
            }
        });

        // Both branches set the background and the enabled state, so isFocus alone decides the
        // button's look after each bind.
        if(venuesItemBO.isFocus())
            setHasFollowStatus(viewholder.followBtn);
        else {
            viewholder.followBtn.setBackgroundDrawable(viewholder.defaultFollowBackground);
            viewholder.followBtn.setEnabled(true);
        }
    }

    private void setHasFollowStatus(Button followBtn){
        followBtn.setBackgroundResource(R.drawable.coach_following_unselected);
        followBtn.setEnabled(false);
    }

}
