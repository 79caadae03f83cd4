/*
 * An EditText that sends the back key to its host activity before the input method can handle it.
 */
package com.jalnozo.devtech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {

    private Context mContext;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void SetBackListener(Context context) {
        this.mContext = context;
    }
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((NvEventQueueActivity) this.mContext).onEventBackPressed();
            return true;
        }
        return false;
    }
}
