/*
 * Turns a JavaScript image click into an image browser launch. The ';'-joined url list and caption
 * string are split into a url list, a start index, a title and a text, packed into a Bundle under
 * "bundle" and passed to PhotoBrowseActivity.
 */
package com.eldero.android.product.base.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.base.photobrowse.activity.PhotoBrowseActivity;

import java.util.ArrayList;

/**
 * 正文网页的js接口，以"methods"注入。正文里的图片点击后调用window.methods.getUrl(list,src,picBrowseNeed)
 */
public class WebViewInterfaceMethods {
    private Context context;

    public WebViewInterfaceMethods(Context context) {
        this.context = context;
    }

    /**
     * 打开图片浏览
     *
     * @param list          正文全部图片地址，以";"分隔
     * @param src           点击的图片地址
     * @param picBrowseNeed 文章摘要和标题，以";"分隔
     */
    @JavascriptInterface
    public void getUrl(String list, String src, String picBrowseNeed) {
        ArrayList<String> picUrls = new ArrayList<String>();
        // split already drops trailing empty pieces; this check also removes empty pieces in the
        // middle, so "a;;b;" gives [a, b].
        for (String url : list.split(";")) {
            if (!"".equals(url)) {
                picUrls.add(url);
            }
        }
        // A clicked src that is not in the list opens the browser at the first image instead of
        // failing.
        int curPos = picUrls.indexOf(src);
        if (curPos < 0) {
            curPos = 0;
        }
        String pictureText = "";
        String pictureTitle = "";
        // Only the last ';' separates, so the text may itself contain ';': "x;y;T" gives text
        // "x;y" and title "T"; with no ';' the whole string becomes the title and the text stays
        // empty.
        int index = picBrowseNeed.lastIndexOf(";");
        if (index >= 0) {
            pictureText = picBrowseNeed.substring(0, index);
            pictureTitle = picBrowseNeed.substring(index + 1);
        } else {
            pictureTitle = picBrowseNeed;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_imgs", picUrls);
        bundle.putInt("curPos", curPos);
        bundle.putString("picture_title", pictureTitle);
        bundle.putString("picture_text", pictureText);
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }
}
