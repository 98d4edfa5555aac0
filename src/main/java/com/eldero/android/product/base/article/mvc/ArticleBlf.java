/*
 * Fetches an article's JSON over HTTP with xUtils, parses it with ArticleParserJson and reports
 * the result to the caller's Handler. requestSingleContent and requestContent build a URL from an
 * id pair and pass a request code to xRequestOnThread, whose callback posts REQUEST_FAIL on error
 * or, on success, a message whose what is that request code. For a plain article the raw JSON is
 * cached to disk and the body is wrapped by getContent into a full HTML page in one of four
 * layouts. mInfoListEntity is shared state: the success callback and getContent read it when the
 * response arrives, so they use whatever requestSingleContent stored last.
 */
package com.eldero.android.product.base.article.mvc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenghj.android.utilslibrary.TimeUtils;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.config.Constant;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.product.util.FileUtil;

import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 请求文章类
 */
public class ArticleBlf {

    private Activity activity;
    private Handler handler;
    /**
     * List entry of the current plain-article request; it supplies the cache path, the layout type
     * and the fallback source name.
     */
    private InfoListEntity.InfoEntity mInfoListEntity = new InfoListEntity.InfoEntity();
    //文章
    public static int CONTENT = 0;
    //图说文章
    public static int CONTENT_PICS = 111;

    /**
     * The activity serves as the parser's context and as the source of screen metrics; the handler
     * receives every result message.
     */
    public ArticleBlf(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }


    /**
     * 请求文章
     *
     * @param infoListEntity
     */
    public void requestSingleContent(InfoListEntity.InfoEntity infoListEntity) {
        String titleid = infoListEntity.getInfoId();
        String resourceid = infoListEntity.getResourceId();
        // Remembered here because the success callback reads it later for caching and for choosing
        // the page layout.
        mInfoListEntity = infoListEntity;
        String name = MD5.md5(titleid);
        String pathsystem = Constant.SYSTEM_ARTICLEPATH + resourceid + "/" + name;
        String strUrl = BaseRequestUrl.getInstance().getUrlContent(titleid, resourceid);
        xRequestOnThread(strUrl, CONTENT);
    }
    /**
     * 请求图说文章
     *
     * @param titleId 文章id
     * @param resId   栏目id
     */
    public void requestContent(String titleId,String resId) {
        // Picture-article results arrive as CONTENT_PICS with a bare ArticleEntity in obj, not in
        // a Bundle.
        String strUrl = BaseRequestUrl.getInstance().getUrlKuContent(titleId,resId);
        xRequestOnThread(strUrl, CONTENT_PICS);
    }

    /**
     * 获取数据
     *
     * @param uri          接口
     * @param requestCode  请求码
     */
    public void xRequestOnThread(String uri, final int requestCode) {
        RequestParams params = new RequestParams(uri);
        // Asynchronous GET; the callback captures requestCode to choose the parser and the
        // message's what value.
        x.http().get(params, new Callback.CommonCallback<String>() {
            // A cancelled request sends no message, so the handler hears nothing about it.
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Every failure becomes one REQUEST_FAIL message with no payload.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                ArticleParserJson contentParserJson = new ArticleParserJson(activity);
                Message message = new Message();
                // Picture articles are passed on as parsed, with no caching and no HTML template.
                if (requestCode == CONTENT_PICS) {
                    ArticleEntity contentEntity = contentParserJson.parserPicContent(result);
                    message.what = CONTENT_PICS;
                    message.obj = contentEntity;
                } else if (requestCode == CONTENT) {
                    ArticleEntity contentEntity = new ArticleEntity();
                    contentEntity = contentParserJson.parserContent(result);
                    String htmlcontent = contentEntity.getContent();
                    // A missing or empty body skips both caching and templating, so the Bundle
                    // carries an empty content string.
                    if (htmlcontent == null || "".equals(htmlcontent)) {
                        htmlcontent = "";
                    } else {
                        //缓存文章
                        String name = MD5.md5(mInfoListEntity.getInfoId());
                        // Cache location is SYSTEM_ARTICLEPATH + resourceId + "/", with the MD5 of
                        // the info id as file name; the raw JSON response is saved, not the built
                        // HTML page.
                        String pathsystem = Constant.SYSTEM_ARTICLEPATH +
                                mInfoListEntity.getResourceId() + "/";
                        FileUtil.saveTxtFile(result,pathsystem,name);
                        htmlcontent = getContent(htmlcontent, contentEntity);
                    }
                    // The Bundle holds the finished page under "content" and the parsed entity
                    // under "contentEntity"; putSerializable requires ArticleEntity to be
                    // Serializable.
                    Bundle bundle = new Bundle();
                    bundle.putString("content", htmlcontent);
                    bundle.putSerializable("contentEntity", contentEntity);
                    message.obj = bundle;
                    message.what = CONTENT;
                }
                handler.sendMessage(message);
            }

        });

    }

    /**
     * 根据模板获取webview页面
     */
    private String getContent(String htmlcontent, ArticleEntity contentEntity) {
        // Builds a whole HTML document: a shared head, a body chosen by the list entry's info
        // type, then a script that makes images clickable.
        int cotentWidth = 0;
        int screenWidth = DensityUtil.getScreenW(activity);
        int dpScreenWidth = DensityUtil.px2dip(activity, screenWidth);
        // Image max width is the screen width in dp minus 30; for example, a 1080 px screen that
        // px2dip turns into 360 dp gives 330.
        cotentWidth = dpScreenWidth - 30;
        String templet = mInfoListEntity.getInfoType();
        // A null or empty info type falls back to template "1", the vertical-bar layout.
        if (templet == null || "".equals(templet)) {
            templet = "1";
        }
        String content = "";
        // Backslashes are doubled first so that the backslashes added before quotes and line
        // breaks are not doubled again; for example, it's becomes it\'s inside the JS string.
        String picBrowseNeed = getShareInfo(contentEntity);
        // 放入单引号包裹的JS字符串前转义
        picBrowseNeed = picBrowseNeed.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n");
        String title_font = "";
        String title = contentEntity.getTitle();
        String source = contentEntity.getSource();
        // A missing source falls back to the list entry's column name.
        if (source == null || "".equals(source)) {
            source = mInfoListEntity.getResName();
        }

        String publictime = contentEntity.getTime();
        // The time must be a numeric string; it is parsed as a long and formatted by
        // TimeUtils.formatDate2, while an empty time leaves the date blank.
        if (publictime == null || "".equals(publictime)) {
            publictime = "";
        } else {
            String time = publictime;
            long timereal = 0;
            timereal = Long.parseLong(time);
            publictime = TimeUtils.formatDate2(timereal);

        }
        // The shared head carries the viewport, a doZoom(fontSize) function that resizes the
        // element with id zoom, and the base CSS; each of the four bodies contains that zoom div,
        // so doZoom always finds it.
        content = content + "<html><head>" +
                "<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>" +
                "<script type=\"text/javascript\">function doZoom(fontSize){ " +
                "var divNode = document.getElementById('zoom');" +
                "divNode.style.fontSize=fontSize;}</script>" +
                "<style type=\"text/css\">" +
                "body {margin: 0px;" +
                "line-height: " + BaseConfig.GOL_TEXT_LINEHEIGHT + ";font-family: KannadaSangamMN;" +
                "font-color: #333333;word-wrap: break-word;overflow: auto;" +
                "background: #FFFFFF; }" +
                "img {padding: 0px;border: 0px solid #eee;max-width: " + cotentWidth + ";}" +
                "a {text-decoration: none;}" +
                "* {-webkit-tap-highlight-color: rgba(0,0,0,0);}" +
                "</style></head>";
        // Template 1 and the fallback for unknown types both put a colored vertical bar beside the
        // title; template 1 adds a clock icon before the date, while the fallback adds a divider
        // image under the header.
        if ("1".equals(templet)) {//带垂线样式
            title_font = "<body>" +
                    "<br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                    "<tr><td width=\"4\" valign=\"middle\" " +
                    "bgcolor=\"" + BaseConfig.COLOR_ONE + "\"></td><td valign=\"middle\">" +
                    "<div style=\"padding-left:10px;padding-right:10px;font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";" +
                    "color: #333333;\">" + title + "</div></td></tr>" +
                    "<tr><td width=\"4\"></td><td valign=\"middle\"><div style=\"float:right;padding:10px;font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";" +
                    "color: #808080;\"><input style=\"position:relative;right:0;width:12px;height:12px;padding-right:5px; " +
                    "outline: none;BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" " +
                    "type=\"image\" src=\"file:///android_asset/images/delayTime.png\" />" +
                    publictime + "&nbsp&nbsp" + source +
                    "</div></td></tr></table>" +
                    "<div id='zoom' style='color: #333333;" +
                    "position: relative;width: inherit;" +
                    "font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + "; " +
                    "padding-right:8px; padding-left: 8px; " +
                    "position: relative;  width: inherit;'>" +
                    "<p>" + htmlcontent + "</p>" +
                    "</div></body></html>";

            content = content + title_font;

        } else if ("2".equals(templet)) {//带框框样式
            // Template 2 draws a colored strip with the source as a badge on the left and the date
            // on the right, and pushes the title and body down by 45px.
            title_font = "<body>" +
                    "<table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='" + BaseConfig.COLOR_TWO + "'><tr><td bgcolor='" + BaseConfig.COLOR_TWO + "' ></td></tr></table>" +
                    "<div style='background-color:" + BaseConfig.COLOR_TWO + "; position:absolute; left:10px ;top:0px; width:inherit; height:30px'>" +
                    "<font style='padding:5px 10px; margin-left:6px; text-align:center;font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";' color='#fff'>" + source + "</font>" +
                    "</div>" +
                    "<div style='position:absolute; right:10px;top:0px ;width:inherit;height:30px'>" +
                    "<font align='right' style='margin-right:5px; font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + "; color: #808080;'>" + publictime + "</font>" +
                    "</div>" +
                    "<div align='left' style='color: #333333;font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + "; padding-right: 15px; padding-left: 15px;top:45px; " +
                    "position: relative;  width: inherit;'>" + title + "</div>" +
                    "<div id='zoom' style='color: #333333;font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + "; " +
                    "padding-right: 8px; padding-left: 8px;top:45px; " +
                    "text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify;" +
                    "position: relative;  width: inherit;'>" +
                    "<p>" + htmlcontent + "</p></div></body></html>";

            content = content + title_font;

        } else if ("3".equals(templet)) {//带颜色框样式
            Random r = new Random();
            // nextInt(5) yields 0 to 4, so COLOR_THREE needs at least five entries; each page
            // build may get a different banner color.
            int position = r.nextInt(5);
            title_font = "<body>" +
                    "<div style='background-color:" + BaseConfig.COLOR_THREE[position]
                    + ";padding-top:35px;padding-bottom:30px;padding-left:15px;padding-right:15px;color:white'>" +
                    "<div style='font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";'>" + title + "</div><div>" +
                    "<span style='font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color:white;'>" + publictime + "</span>" +
                    "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span><span style='font-size:" + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color:white;'>" + source + "</span>" +
                    "</div></div><div id='zoom' style='font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + "; " +
                    "padding-right: 8px; padding-left: 8px;" +
                    "text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify;" +
                    "position: relative;  width: inherit;'>" +
                    "<p style='text-align:justify;text-justify:inter-ideograph;'>" + htmlcontent + "</p></div></body></html>";

            content = content + title_font;
        } else {
            //默认样式也是垂线
            title_font = "<body>" +
                    "<br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                    "<tr><td width=\"4\" valign=\"middle\" " +
                    "bgcolor=\"" + BaseConfig.COLOR_ONE + "\"></td><td valign=\"middle\">" +
                    "<div style=\"padding-left:10px;padding-right:10px;font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";" +
                    "color: #333333;\">" + title + "</div></td></tr>" +
                    "<tr><td width=\"4\"></td><td valign=\"middle\"><div style=\"padding:10px;font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";" +
                    "color: #808080;\">" +
                    publictime + "&nbsp&nbsp" + source +
                    "</div></td></tr></table>" +
                    "<center style='padding-right: 15px; padding-left: 15px;'><input style=\"width:100%; " +
                    "outline: none;BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" " +
                    "type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>" +
                    "<div id='zoom' style='color: #333333;" +
                    "text-align:justify;text-justify:inter-ideograph;" +
                    "position: relative;width: inherit;" +
                    "font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + "; " +
                    "padding-right: 8px; padding-left:8px;" +
                    "text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify;" +
                    "position: relative;  width: inherit;'>" +
                    "<p>" + htmlcontent + "</p>" +
                    "</div></body></html>";

            content = content + title_font;
        }
        // The appended script joins every img src into a semicolon-terminated list (images A and B
        // give "A;B;") and makes each image call window.methods.getUrl(list, clicked src,
        // picBrowseNeed), so the hosting WebView must expose a methods object with getUrl for taps
        // to do anything.
        content = content + "<script type=\"text/javascript\">var picBrowseNeed = '" + picBrowseNeed + "';" +
                "var list = '';" +
                "var images = document.getElementsByTagName(\"img\");for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}" +
                "c();function c(){for (var j = 0; j < images.length; j++){images[j].onclick = function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}}}" +
                "</script>";
        return content;
    }

    /**
     * 获取文章分享内容对象
     * @param contentEntity-文章对象
     * @return String
     */
    public String getShareInfo(ArticleEntity contentEntity){
        // Joins the subtext and title as "subtext;title", so "Summary" and "News" give
        // "Summary;News"; StringBuffer appends a null value as the text null.
        StringBuffer content = new StringBuffer();
        String title = contentEntity.getTitle();
        String subcontent = contentEntity.getTitleSubText();
        content.append(subcontent);
        content.append(";");
        content.append(title);
        return String.valueOf(content);
    }

}
