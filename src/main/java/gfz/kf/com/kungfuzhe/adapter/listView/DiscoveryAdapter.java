/*
 * Binds each discovery section row: a title and icon looked up by the section's host id, a "more"
 * button, an alternating background, and a horizontal strip of images built in code. initItemData
 * fills the holder's fixed views, then hands the section to drawImages, which rebuilds the image
 * strip from the section's contents and sizes each image from the screen width. Clicks go to the
 * inherited callback. The button reports the row position through onButtonClick. An image reports
 * the host id and the item's id string through onItemChoose. Both calls happen only when a
 * callback is set.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.constants.Constants;
import gfz.kf.com.kungfuzhe.util.WindowUtil;
import gfz.kf.com.kungfuzhe.view.CircleImageView;
import gfz.kf.com.model.mainPage.DiscoveryBO;
import gfz.kf.com.model.mainPage.DiscoveryItemBO;

public class DiscoveryAdapter extends CommonSingleAdapter<DiscoveryBO, DiscoveryAdapter.DiscoveryHolder, DiscoveryAdapter.DiscoveryAdapterCallBack> {
    public DiscoveryAdapter(Context context) {
        super(context);
    }

    public DiscoveryAdapter(Context context, DiscoveryAdapterCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected DiscoveryHolder initViewHolder() {
        return new DiscoveryHolder();
    }

    @Override
    protected void initItemData(final int position, DiscoveryHolder viewholder, View root) {
        final DiscoveryBO discoveryBO = (DiscoveryBO) getItem(position);
        // Title and icon both come from Constants maps keyed by the host id, not by the row
        // position.
        viewholder.title.setText(Constants.DISCOVERY_TITLE_MAP.get(discoveryBO.getHostId()));
        viewholder.icon.setImageResource(Constants.DISCOVERY_ICON_MAP.get(discoveryBO.getHostId()));
        viewholder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so rows still bind and click without error when no callback is set.
                if (callback != null) {
                    callback.onButtonClick(position);
                }
            }
        });
        // Even rows get the "single" color and odd rows the "double" one, so positions 0, 2 and 4
        // share a background.
        if (position % 2 == 0) {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.discovery_item_background_single));
        } else {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.discovery_item_background_double));
        }
        // The host id is passed as drawImages' third parameter, so its branches select by host id.
        drawImages(discoveryBO, viewholder.imageGroup, discoveryBO.getHostId());
    }

    /**
     * The third parameter, named position, receives the host id. Ids 1 and 2 get circular images,
     * 5 gets one wide image, and any other id gets plain square images, one per content item.
     */
    private void drawImages(DiscoveryBO discoveryBO, ViewGroup imageGroup, int position) {
        int marginHor = (int) mContext.getResources().getDimension(R.dimen.discovery_item_image_margin_hor);
        int imageSep = (int) mContext.getResources().getDimension(R.dimen.discovery_item_image_sep);
        int imageCount = discoveryBO.getContents().size();
        float screenWidth = WindowUtil.getScreenWidth(mContext);
        // Four square slots fit across the screen after two outer margins and three gaps. With a
        // 1080 px screen, 30 px margins and 10 px gaps, (1080 - 60 - 30) / 4 = 247.5, which is
        // cast to 247 px below.
        float imageItemWidth = (screenWidth - marginHor * 2 - imageSep * 3) / 4;
        float imageItemHeight = imageItemWidth;
        // Images are added again on each bind, so clearing first keeps a rebound group from piling
        // up views from earlier binds.
        imageGroup.removeAllViews();
        ImageView[] imageViews;
        if (position == 1 || position == 2) {
            imageViews = new CircleImageView[imageCount];
        } else if (position == 5) {
            // a single wide banner image
            imageCount = Math.min(1, imageCount);
            // The height is set before the width is overwritten so that it uses the square width.
            // With the numbers above the banner is 1020 px wide and 367 px high after the int
            // cast.
            imageItemHeight = imageItemWidth + 120;
            imageItemWidth = screenWidth - (marginHor * 2);
            imageViews = new ImageView[imageCount];
        } else {
            imageViews = new ImageView[imageCount];
        }

        // Runs up to imageCount, which for host id 5 is at most 1 even when more contents exist.
        // An empty contents list adds no images.
        for (int i = 0; i < imageCount; i++) {
            final DiscoveryItemBO discoveryItemBO = discoveryBO.getContents().get(i);
            ImageView imageView;
            if (position==1||position==2){
                imageView = new CircleImageView(mContext);
            }else {
                imageView = new ImageView(mContext);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageItemWidth, (int) imageItemHeight);
            // Margins are start-relative. The first image gets the outer margin, later ones get
            // the gap before them, and the last also gets the outer margin at its end. A lone
            // image takes only the first branch, so it gets no end margin. Below API 17 no margins
            // are set at all.
            if (i == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.setMarginStart(marginHor);
                }
            } else if (i == imageViews.length - 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.setMarginStart(imageSep);
                    layoutParams.setMarginEnd(marginHor);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.setMarginStart(imageSep);
                }
            }
            // CENTER_CROP fills the fixed-size slot and crops images whose aspect ratio differs.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is captured per iteration, so each image reports its own id string.
                    String itemId = discoveryItemBO.getIdStr();
                    if (callback != null) {
                        callback.onItemChoose(discoveryBO.getHostId(), itemId);
                    }
                }
            });
            imageViews[i] = imageView;
            // An empty image URL shows the placeholder drawable instead of calling the loader.
            // Loaded images are cached on disk.
            if (discoveryItemBO.getImg().length() > 0) {
                ImageLoader.getInstance().displayImage(discoveryItemBO.getImg(), imageView, new DisplayImageOptions.Builder().cacheOnDisk(true).build());
            } else {
                imageView.setImageResource(R.drawable.head_placeholder);
            }
            imageGroup.addView(imageView);
        }
    }

    /**
     * Adds item selection to the base callback. The id argument receives the section's host id.
     */
    public interface DiscoveryAdapterCallBack extends AdapterCallback {
        void onItemChoose(int id, String idStr);
    }

    /**
     * Holds the views of list_item_discovery, looked up once per holder so the binder can reach
     * them through fields.
     */
    public class DiscoveryHolder extends CommonViewHolder {
        public ImageView icon;
        public TextView title;
        public Button moreBtn;
        public LinearLayout imageGroup;

        @Override
        public void initItemView() {
            super.initItemView();
            icon = (ImageView) findViewById(R.id.icon);
            title = (TextView) findViewById(R.id.title);
            moreBtn = (Button) findViewById(R.id.more_btn);
            imageGroup = (LinearLayout) findViewById(R.id.image_group);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_discovery;
        }
    }
}
