/*
 * Shows a list of users as a nickname plus a head image, one UserSimpleBO per
 * list_item_simple_header row, with no row-specific callbacks.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.UserSimpleBO;

public class SimpleHeaderAdapter extends CommonSingleAdapter<UserSimpleBO, SimpleHeaderAdapter.SimpleHeaderHolder, AdapterCallback> {

    public SimpleHeaderAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    protected SimpleHeaderHolder initViewHolder() {
        return new SimpleHeaderHolder();
    }

    /**
     * The head URL is checked for null as well as for emptiness. In either case null goes to the
     * loader, so a reused row gets the loader's empty-URI handling instead of keeping an earlier
     * user's image.
     */
    @Override
    protected void initItemData(int position, SimpleHeaderHolder viewholder, View root) {
        //获取这一项的相关信息
        UserSimpleBO userSimpleBO = (UserSimpleBO) getItem(position);
        //显示这一项的昵称
        viewholder.nameText.setText(userSimpleBO.getNickname());
        //显示这一项的头像
        if (userSimpleBO.getHeadUrl() != null && userSimpleBO.getHeadUrl().length() > 0)
            ImageLoader.getInstance().displayImage(userSimpleBO.getHeadUrl(), viewholder.headImage);
        else {
            ImageLoader.getInstance().displayImage(null, viewholder.headImage);
        }
    }

    /**
     * Holder for one user row. Its two views are looked up after the base initItemView has run.
     */
    public class SimpleHeaderHolder extends CommonViewHolder {
        public TextView nameText;//显示昵称
        public ImageView headImage;//显示头像

        @Override
        public void initItemView() {
            super.initItemView();
            nameText = (TextView) findViewById(R.id.name_text);
            headImage = (ImageView) findViewById(R.id.head_image);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_simple_header;
        }
    }
}
