// Stand-in for the ZXing-based QR scanner screen (com.zxing.MipcaActivityCapture). No barcode
// decoder is available, so instead of the camera preview the screen lets the user type the code
// printed under the QR image. Confirming finishes with RESULT_OK and the text in the "result"
// extra, as a scanner returns its decoded text; Back finishes with RESULT_CANCELED. The app starts
// it with startActivity (Navigator.openScanner) and reads no result.
package com.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MipcaActivityCapture extends Activity {

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setText("请输入二维码下方的编码");
        root.addView(message);

        codeInput = new EditText(this);
        codeInput.setSingleLine(true);
        root.addView(codeInput);

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("result", code));
                finish();
            }
        });
        root.addView(confirm);

        setContentView(root);
    }
}
