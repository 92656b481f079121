/*
 * Binds verification entries to rows showing an icon, a title and a verification text. Each row
 * uses a holder built from list_item_verify, and the adapter is constructed without a callback.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.VerifyBO;

public class VerifyItemAdapter extends CommonSingleAdapter<VerifyBO, VerifyItemAdapter.VerifyItemHolder, AdapterCallback> {

    public class VerifyItemHolder extends CommonViewHolder {

        public ImageView icon;
        public TextView titleText;
        public TextView verifyText;

        @Override
        public int getItemLayout() {
            return R.layout.list_item_verify;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.icon = (ImageView)findViewById(R.id.icon);
            this.titleText = (TextView)findViewById(R.id.title_text);
            this.verifyText = (TextView)findViewById(R.id.verify_text);
        }
    }

    public VerifyItemAdapter(Context context) {
        super(context);
    }


    @Override
    protected VerifyItemHolder initViewHolder() {
        return new VerifyItemHolder();
    }

    @Override
    protected void initItemData(int position, VerifyItemHolder viewholder, View root) {
        final VerifyBO verifyBO = (VerifyBO)getItem(position);

        // The icon is set as the view's background rather than its image source, so it is drawn to
        // fill the view's bounds.
        viewholder.icon.setBackgroundResource(verifyBO.getIconId());
        viewholder.titleText.setText(verifyBO.getTitle());
        viewholder.verifyText.setText(verifyBO.getVerifyText());
    }
}
