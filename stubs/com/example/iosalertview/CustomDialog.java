// Stand-in for the iosalertview CustomDialog: the app only declares a field of this type.
package com.example.iosalertview;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
