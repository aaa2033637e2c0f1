/*
 * Settings screen opened by SumUpAPI.openCardReaderPage: it shows a single text resource and
 * reports RESULT_OK.
 */
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;

public class CardReaderPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.sumup_no_reader);
        setContentView(text);
        // The result is set in onCreate, so any way of closing the screen, including back, hands
        // RESULT_OK to the caller.
        setResult(RESULT_OK);
    }
}
