// Stand-in for the Etop VIN OCR SDK's scanner screen. No camera recognition here: the VIN is
// typed in, and a valid 17-character VIN is returned as the "vinResult" extra.
package com.etop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

public class ScanVinActivity extends Activity {
    private static final String VIN_PATTERN = "[A-HJ-NPR-Z0-9]{17}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText edit = new EditText(this);
        edit.setId(android.R.id.edit);
        edit.setHint("VIN");
        edit.setSingleLine(true);
        edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17)});
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText(android.R.string.ok);
        button.setOnClickListener(v -> {
            String vin = edit.getText().toString().trim().toUpperCase(Locale.ROOT);
            if (vin.matches(VIN_PATTERN)) {
                setResult(RESULT_OK, new Intent().putExtra("vinResult", vin));
                finish();
            } else {
                edit.setError("VIN: 17 letters/digits, no I, O, Q");
            }
        });
        root.addView(edit);
        root.addView(button);
        setContentView(root);
    }
}
