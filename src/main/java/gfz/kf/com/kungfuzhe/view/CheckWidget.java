/*
 * Bar of three tappable cells, share, comment and like, each an icon with a count text, whose
 * highlight behaviour depends on the mode set by setShowKind. Each tap first notifies the
 * CheckWidgetCallbackListener, then calls updateUIStatus with index 0, 1 or 2. Mode 0 toggles only
 * the like state, mode 1 highlights the tapped cell and clears the others like tabs, and mode 2
 * disables all three cells. setLike and setData let the caller seed the like state and the counts.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

public class CheckWidget extends LinearLayout {


    /**
     * TextView Definition
     */
    TextView shareText;
    TextView commentText;
    TextView likeText;

    /**
     * textViews, imageViews, selectedIds and unSelectedIds are parallel arrays in the order share,
     * comment, like; index i must mean the same cell in each.
     */
    TextView[] textViews;

    /**
     * ImageView Definition
     */
    ImageView shareImg;
    ImageView commentImg;
    ImageView likeImg;

    ImageView[] imageViews;

    /**
     * RelativeLayout Definition
     */
    RelativeLayout shareLayout;
    RelativeLayout commentLayout;
    RelativeLayout likeLayout;

    // 未选中状态
    // 分享 评论 喜欢
    int[] unSelectedIds = {R.drawable.show_share_unselected, R.drawable.show_comment_unselected,
            R.drawable.show_like_unselected};
    // 选中状态
    // 分享 评论 喜欢
    int[] selectedIds = {R.drawable.show_share_selected, R.drawable.show_comment_selected,
            R.drawable.show_like_selected};

    // 喜欢按钮 状态
    private boolean isLike = false;

    // 类型
    private int showKind;

    /**
     * This is the only constructor, so the widget can only be built with attributes, as from XML.
     */
    public CheckWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View checkWidget = inflater.inflate(R.layout.widget_check, this, true);

        /**
         * TextView Init
         */
        shareText = (TextView) checkWidget.findViewById(R.id.share_text);
        // findViewById on this finds the same children, because the layout was inflated with
        // attachToRoot true.
        commentText = (TextView) findViewById(R.id.comment_text);
        likeText = (TextView) findViewById(R.id.like_text);


        textViews = new TextView[]{shareText, commentText, likeText};

        /**
         * ImageView Init
         */
        shareImg = (ImageView) findViewById(R.id.share_btn);
        commentImg = (ImageView) findViewById(R.id.comment_btn);
        likeImg = (ImageView) findViewById(R.id.like_btn);


        imageViews = new ImageView[]{shareImg, commentImg, likeImg};

        /**
         * RelativeLayout Init
         */
        // 分享按钮布局
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        // 评论按钮布局
        commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
        // 喜欢按钮布局
        likeLayout = (RelativeLayout) findViewById(R.id.like_layout);


        /**
         * 分享布局点击处理
         */
        shareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before the UI update and is not null-checked, so setCallback
                // must be called before any cell can be tapped.
                mCallback.onShareClick();
                updateUIStatus(0);
            }
        });
        /**
         * 评论布局点击处理
         */
        commentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.onCommentSClick();
                updateUIStatus(1);
            }
        });
        /**
         * 喜欢布局点击处理
         */
        likeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.onLikeClick();
                updateUIStatus(2);
            }
        });
    }

    /*
     * 设置喜欢按钮状态
     */
    public void setLike(boolean isLike) {
        // Sets the like state directly, whatever the mode; in mode 0, later like taps toggle from
        // this value.
        this.isLike = isLike;
        if (this.isLike) {
            likeImg.setBackgroundResource(R.drawable.show_like_selected);
            likeText.setTextColor(getResources().getColor(R.color.nav_background));
        } else {
            likeImg.setBackgroundResource(R.drawable.show_like_unselected);
            likeText.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Mode 1 preselects share (index 0) at once. Other modes leave the icons as the layout draws
     * them.
     */
    public void setShowKind(int kind) {
        showKind = kind;
        if (showKind == 1) {
            updateUIStatus(0);
        }
    }

    /**
     * index is the tapped cell: 0 share, 1 comment, 2 like. Mode 0 is the default, because
     * showKind starts at 0.
     */
    private void updateUIStatus(int index) {
        switch (showKind) {
            case 0:
                if (index == 2) {
                    // Example: isLike is false and like is tapped, so it becomes true and shows
                    // the selected drawable in nav_background colour; a second tap returns it to
                    // unselected and black.
                    isLike = !isLike;
                    if (this.isLike) {
                        likeImg.setBackgroundResource(R.drawable.show_like_selected);
                        likeText.setTextColor(getResources().getColor(R.color.nav_background));
                    } else {
                        likeImg.setBackgroundResource(R.drawable.show_like_unselected);
                        likeText.setTextColor(getResources().getColor(android.R.color.black));
                    }
                }
                break;
            case 1:
                // Example: index 1 selects the comment icon and colour, and resets share and like
                // to unselected and black.
                for (int i = 0; i < imageViews.length; i++) {
                    ImageView imageView = imageViews[i];
                    TextView textView = textViews[i];
                    if (i == index) {
                        imageView.setBackgroundResource(selectedIds[i]);
                        textView.setTextColor(getResources().getColor(R.color.nav_background));
                    } else {
                        imageView.setBackgroundResource(unSelectedIds[i]);
                        textView.setTextColor(getResources().getColor(android.R.color.black));
                    }
                }
                break;
            case 2:
                // After the first tap in this mode, no cell gets clicks and the callback is not
                // called again; nothing in this class re-enables them.
                shareLayout.setEnabled(false);
                commentLayout.setEnabled(false);
                likeLayout.setEnabled(false);
                break;
            default:

                break;
        }
    }

    public void setData(String shareStr, String commentStr, String likeStr) {
        shareText.setText(shareStr);
        commentText.setText(commentStr);
        likeText.setText(likeStr);
    }

    /**
     * 定义回调接口
     */
    public interface CheckWidgetCallbackListener {
        public void onShareClick();

        public void onCommentSClick();

        public void onLikeClick();
    }

    private CheckWidgetCallbackListener mCallback;

    /**
     * 设置回调函数
     *
     * @param listener
     */
    public void setCallback(CheckWidgetCallbackListener listener) {
        mCallback = listener;
    }
	
}
