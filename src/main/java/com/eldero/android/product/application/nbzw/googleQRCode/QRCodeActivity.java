/*
 * The page ends through exactly two xUtils-bound clicks: the confirm button and the top back bar.
 */
package com.eldero.android.product.application.nbzw.googleQRCode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 扫一扫。读取二维码要用相机，这里没有相机，所以页面让用户输入（或粘贴）二维码的内容；
 * 确定后以 RESULT_OK 返回，内容放在结果 intent 的 "result" 里，和扫码结果一样；
 * 返回或取消时不带结果。
 */
@ContentView(R.layout.qrcode_activity)
public class QRCodeActivity extends BaseActivity {

    @ViewInject(R.id.qrcode_result_edit)
    private EditText resultEdit;

    @Event(R.id.qrcode_ok_btn)
    private void okClick(View view) {
        Intent intent = new Intent();
        // trim drops surrounding whitespace from pasted text. An empty field still returns
        // RESULT_OK with an empty string, so callers see "" rather than a cancel.
        intent.putExtra("result", resultEdit.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Event(R.id.top_back_rl)
    private void backClick(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
