/*
 * Binds booking list rows with the booker's avatar, name and time, and turns the phone and message
 * texts into actions reported through BookItemAdapterCallback. The only constructor requires that
 * callback, since both click handlers call it.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.BookingItemBO;

public class BookingItemAdapter extends CommonSingleAdapter<BookingItemBO, BookingItemAdapter.BookingItemHolder, BookingItemAdapter.BookItemAdapterCallback> {
    public BookingItemAdapter(Context context, BookItemAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected BookingItemHolder initViewHolder() {
        return new BookingItemHolder();
    }

    @Override
    protected void initItemData(int position, BookingItemHolder viewholder, View root) {
        final BookingItemBO bookingItemBO= (BookingItemBO) getItem(position);

        // Avatar images are cached on disk through display options built for each call.
        ImageLoader.getInstance().displayImage(bookingItemBO.getHeadUrl(), viewholder.headImage,
                new DisplayImageOptions.Builder().cacheOnDisk(true).build());
        viewholder.nameText.setText(bookingItemBO.getUserName());
        viewholder.timeText.setText(bookingItemBO.getTime());
        viewholder.nameText.setText(bookingItemBO.getUserName());
        viewholder.nameText.setText(bookingItemBO.getUserName());

        // Listeners are replaced on each bind so a reused row acts on the booking it currently
        // shows.
        viewholder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPhoneClick(bookingItemBO.getPhone());
            }
        });

        viewholder.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUserType must hold a decimal integer string; Integer.valueOf parses it, for
                // example "2" to 2, and it is unboxed to the int parameter, with a
                // NumberFormatException thrown otherwise.
                callback.onMessageClick(bookingItemBO.getUserId(), bookingItemBO.getUserName(),
                        Integer.valueOf(bookingItemBO.getUserType()));
            }
        });
    }

    public class BookingItemHolder extends CommonViewHolder{
        public ImageView headImage;
        public TextView nameText;
        public TextView timeText;
        public TextView phoneText;
        public TextView messageText;

        @Override
        public void initItemView() {
            super.initItemView();
            headImage=(ImageView)findViewById(R.id.head_image);
            nameText=(TextView)findViewById(R.id.name_text);
            timeText=(TextView)findViewById(R.id.time_text);
            phoneText=(TextView)findViewById(R.id.phone_text);
            messageText=(TextView)findViewById(R.id.message_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_booking;
        }
    }

    /**
     * Adds phone and message actions on top of AdapterCallback's onButtonClick.
     */
    public interface BookItemAdapterCallback extends AdapterCallback{
        void onPhoneClick(String userPhone);
        void onMessageClick(String userId, String userName, int userType);
    }
}
