/*
 * Builds a horizontal row in code: an EditText that takes the remaining width, then a cancel
 * label. Every text edit sends the whole current text to onSearchKey, an editor action sends it to
 * onSearchResult, and a click on the label calls onCancelSearch. All three go through one callback
 * field that may be null or set later; any event that arrives before it is set is dropped.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search field with a cancel button. Typing asks for keyword suggestions, the keyboard's search
 * action asks for results, and cancel closes the search.
 */
public class CustomSearchView extends LinearLayout {

    /**
     * The two key methods receive the field's full text, not only the part that changed.
     */
    public interface SearchViewCallback {
        void onSearchResult(String key);

        void onSearchKey(String key);

        void onCancelSearch();
    }

    private SearchViewCallback callback;

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8dp to pixels; on a screen with density 2 this gives 16.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        EditText editText = new EditText(context);
        editText.setHint("搜索");
        editText.setSingleLine(true);
        // The listener below does not check actionId, so any editor action triggers a result
        // search, not only the search key.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    // Runs after every edit, including clearing the field, which passes an empty
                    // string.
                    callback.onSearchKey(s.toString());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (callback != null) {
                    callback.onSearchResult(v.getText().toString());
                }
                // Returning true consumes the action, so the keyboard's default handling for it
                // does not run.
                return true;
            }
        });
        // A width of 0 with weight 1 lets the field take all the width left after the cancel
        // label.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView cancelText = new TextView(context);
        cancelText.setText("取消");
        cancelText.setTextColor(Color.DKGRAY);
        cancelText.setPadding(padding, padding, 0, padding);
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelSearch();
                }
            }
        });
        addView(cancelText);
    }

    public void setSearchViewCallback(SearchViewCallback callback) {
        this.callback = callback;
    }
}
