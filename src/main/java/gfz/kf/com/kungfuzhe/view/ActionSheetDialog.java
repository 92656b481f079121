/*
 * Builds its views in code: a hidden title row, a column of item rows and a separate cancel row,
 * all placed in a dialog window pinned to the bottom and stretched to full width. builder() must
 * be called first, because every other method uses the dialog and views it creates. The setters
 * return this so calls can be chained before show().
 */
package gfz.kf.com.kungfuzhe.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of items at the bottom of the screen with a cancel row. Items are numbered from 1 in
 * the order they were added; a tap closes the sheet and reports that number.
 */
public class ActionSheetDialog {

    /**
     * Each constant carries a color string that createRow hands to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private Context context;
    private Dialog dialog;
    private LinearLayout itemLayout;
    private TextView titleText;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#EFEFF4"));

        // The title row is created empty and hidden, so the sheet has no title unless setTitle is
        // called.
        titleText = createRow("", "#8F8F8F");
        titleText.setVisibility(View.GONE);
        layout.addView(titleText);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(itemLayout);

        TextView cancelText = createRow("取消", "#000000");
        // The cancel row gets its own params, which replace those set in createRow: an 8dp gap
        // above it and no bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(cancelText, params);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // A transparent window background lets the grey layout and the white rows show without the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // The number is read before the row is added, so the first item gets 1, the second 2, and
        // so on.
        final int which = itemLayout.getChildCount() + 1;
        TextView itemText = createRow(strItem, color.color);
        itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener is told which item was tapped.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        itemLayout.addView(itemText);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(0, dp(14), 0, dp(14));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 1px margin lets the grey layout background show between the white rows as a divider
        // line.
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
        return textView;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, truncating; at density 2.0, dp(14) gives
        // 28.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
