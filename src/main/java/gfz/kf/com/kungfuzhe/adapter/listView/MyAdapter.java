/*
 * Backs a fixed list with a plain BaseAdapter over MyItemBO items, mixing blank separator rows and
 * content rows. getView inflates a new layout on every call, choosing list_item_my_blank or
 * list_item_my_content by the item's blank flag, and then fills it from the item. Item ids are
 * just positions.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.staticListView.MyItemBO;

import java.util.List;

public class MyAdapter extends BaseAdapter {

    private List<MyItemBO> listData;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is stored as passed, not copied. getCount and getItem read it on each call.
     */
    public MyAdapter(List<MyItemBO> listData, Context context) {
        this.listData = listData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MyItemBO myItemBO = (MyItemBO) getItem(position);

        // convertView is never reused, so each call returns a newly inflated view of the right
        // type, and blank and content layouts cannot be mixed up.
        if (myItemBO.isBlank()) {
            view = inflater.inflate(R.layout.list_item_my_blank, null);
            // A blank row keeps its layout's default title when getBlankTitle is null.
            if (myItemBO.getBlankTitle()!=null){
                TextView textView = (TextView)view.findViewById(R.id.title);
                textView.setText(myItemBO.getBlankTitle());
            }
        } else {
            view = inflater.inflate(R.layout.list_item_my_content, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            icon.setImageResource(myItemBO.getIconId());
            TextView titleText = (TextView) view.findViewById(R.id.title);
            titleText.setText(myItemBO.getTitle());
            ImageView chargeIcon = (ImageView) view.findViewById(R.id.charge_icon);
            // The recharge icon is hidden with INVISIBLE, so it keeps its space.
            chargeIcon.setVisibility(myItemBO.isShowRecharge() ? View.VISIBLE : View.INVISIBLE);
            ImageView nextIcon = (ImageView) view.findViewById(R.id.next_img);
            TextView tailText = (TextView) view.findViewById(R.id.tail_text);
            // The tail text is set only when the next arrow is hidden, so a content row shows
            // either the arrow or a tail text.
            if (myItemBO.isShowNext()) {
                nextIcon.setVisibility(View.VISIBLE);
            } else {
                nextIcon.setVisibility(View.INVISIBLE);
                tailText.setText(myItemBO.getTailText());
            }
        }
        return view;
    }
}
