/*
 * Single edit field configured from XML: one styleable attribute gives the hint and another
 * chooses the input type from a small set of numbered choices. Text is read and written through
 * getText and setText, and setText can lock the field once it holds non-empty text.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import gfz.kf.com.kungfuzhe.R;

public class NormalEditWidget extends LinearLayout {


    /**
     * This constructor inflates nothing, so editText stays null.
     */
    public NormalEditWidget(Context context) {
        super(context);
    }

    public NormalEditWidget(Context context,AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.widget_normal_edit, this);
        // Indices 0 and 1 below are positions in the NormalEditWidget styleable; the attribute
        // order in resources must match them.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NormalEditWidget);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.setHint(array.getString(0));
        int inputType = 0;
        // A missing attribute gives 0, plain text. A value outside 0-5 leaves inputType at 0, the
        // value of InputType.TYPE_NULL.
        switch (array.getInt(1, 0)) {
            case 0://text
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 1://number
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case 2://password
                inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                break;
            case 3:// email
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
                break;
            case 4:// number and decimal
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case 5:// phone
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            default:
                break;
        }
        // The array is recycled only after its last read, and must not be used after this.
        array.recycle();
        editText.setInputType(inputType);
    }

    private EditText editText;

    public void setEditEnable(boolean isEnable) {
        editText.setEnabled(isEnable);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        // Keeps the field editable by default; this never re-enables a field that is already
        // disabled.
        setText(text,true);
    }

    public void setText(String text, boolean isCanEdit) {
        editText.setText(text);
        // Example: setText("abc", false) disables the field, while setText("", false) leaves it
        // editable. Only setEditEnable(true) enables it again.
        if((!isCanEdit) && (text.length() > 0)) {
            editText.setEnabled(false);
        }
    }
}
