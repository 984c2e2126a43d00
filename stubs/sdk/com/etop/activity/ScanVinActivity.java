// Stand-in for the Etop VIN OCR SDK's scanner screen. The scanner runs only behind the kernel's
// licence check (VINAPI.initVinKernal), which refuses here: it shows the refusal
// (ConstantConfig.getErrorInfo) and returns RESULT_CANCELED with no "vinResult". There is no
// recognition kernel, so no VIN is ever returned.
package com.etop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.etop.utils.ConstantConfig;
import com.etop.vin.VINAPI;

public class ScanVinActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String refusal = ConstantConfig.getErrorInfo(VINAPI.getVinInstance().initVinKernal(this));
        TextView text = new TextView(this);
        text.setId(android.R.id.message);
        text.setGravity(Gravity.CENTER);
        text.setText(refusal);
        setContentView(text);
        Toast.makeText(this, refusal, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
