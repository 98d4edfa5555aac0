/*
 * buildHtml reads the screen width to cap image width, then escapes the post text twice: once for
 * HTML display and once for a JavaScript string literal. It assembles one page string with a
 * doZoom function that changes the zoom div's font size, and a script that joins every image src
 * into a ';'-joined list and wires each image click to the methods bridge. Only the Context is
 * kept, so one instance can build many pages.
 */
package com.eldero.android.product.base.blog.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.config.BaseConfig;

/**
 * 拼接微博详情页的HTML：正文按 AppConstants.FONT_SIZE_MEDIUM 排版（详情页据此替换字号，
 * 并用 doZoom 调整），有配图时放在正文下面，点图片经 window.methods.getUrl 打开图片浏览。
 */
public class BlogHtmlBuilder {

    private Context context;

    public BlogHtmlBuilder(Context context, Handler handler) {
        this.context = context;
    }

    /**
     * 根据微博内容生成页面
     * @param blogEntity 微博
     * @return html
     */
    public String buildHtml(MicroBlogEntity blogEntity) {
        int screenWidth = DensityUtil.getScreenW(context);
        // The screen width goes through DensityUtil.px2dip and loses 30, the 15px left and right
        // padding of the zoom div, and the result becomes the max-width of images.
        int contentWidth = DensityUtil.px2dip(context, screenWidth) - 30;
        String content = blogEntity.getContent();
        // A null content becomes "" so the escapes below never see null; escapeHtml would throw on
        // it.
        if (content == null) {
            content = "";
        }
        // A null or empty imageUrl adds no image paragraph. Next, the text is escaped for a
        // single-quoted script string: backslashes first, so those added by the later replacements
        // are not doubled again, and '<' as \x3c so text such as </script> cannot close the script
        // block.
        String imageUrl = blogEntity.getImageUrl();
        // 图片浏览页的说明文字，放进单引号包裹的JS字符串前转义
        String picBrowseNeed = content.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\x3c");
        // The body text goes through escapeHtml before newlines become <br>, so the inserted tags
        // themselves are not escaped.
        String html = "<html><head>"
                + "<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes'>"
                + "<script type=\"text/javascript\">function doZoom(fontSize){ "
                + "var divNode = document.getElementById('zoom');"
                + "divNode.style.fontSize=fontSize;}</script>"
                + "<style type=\"text/css\">"
                + "body {margin: 0px;line-height: " + BaseConfig.GOL_TEXT_LINEHEIGHT + ";"
                + "word-wrap: break-word;overflow: auto;background: #FFFFFF; }"
                + "img {padding: 0px;border: 0px solid #eee;max-width: " + contentWidth + ";}"
                + "a {text-decoration: none;}"
                + "</style></head><body>"
                + "<div id='zoom' style='color: #333333;font-size: " + AppConstants.FONT_SIZE_MEDIUM + "; "
                + "padding: 15px 15px 0px 15px;position: relative;width: inherit;'>"
                + "<p>" + escapeHtml(content).replace("\n", "<br>") + "</p>";
        // The url is HTML-escaped because it sits inside a double-quoted src attribute.
        if (imageUrl != null && !"".equals(imageUrl)) {
            html = html + "<p><img src=\"" + escapeHtml(imageUrl) + "\"/></p>";
        }
        // The script appends ';' to picBrowseNeed, so for content "Hi" the bridge receives "Hi;",
        // which getUrl splits at the last ';' into text "Hi" and an empty title. The list ends
        // with ';' after every src.
        html = html + "</div>"
                + "<script type=\"text/javascript\">var picBrowseNeed = '" + picBrowseNeed + ";';"
                + "var list = '';"
                + "var images = document.getElementsByTagName(\"img\");for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}"
                + "for (var j = 0; j < images.length; j++){images[j].onclick = function() {window.methods.getUrl(list,this.src,picBrowseNeed);}}"
                + "</script>"
                + "</body></html>";
        return html;
    }

    /**
     * Works one character at a time and replaces the five HTML-special characters with entities,
     * so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. An existing entity such as &amp; is escaped
     * again, and null input throws.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
