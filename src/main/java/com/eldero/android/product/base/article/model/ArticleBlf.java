/*
 * Fetches an article or a picture set from the server, parses the reply and passes it to the
 * caller's Handler as a Message whose what is the request code. requestSingleContent stores the
 * list item in mInfoListEntity and then requests the text. On success the raw JSON is cached to a
 * file, and the body is wrapped in an HTML page styled by the item's style field. requestContent
 * requests a picture set, whose parsed entity goes straight into the message. ArticleParserJson
 * turns each reply into an ArticleEntity, and failures arrive as AppConstants.MSG_ERROR.
 */
package com.eldero.android.product.base.article.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.a.AppConfig;
import com.eldero.android.platform.c.DateUtils;
import com.eldero.android.platform.c.DensityUtil;
import com.eldero.android.platform.c.FileUtils;
import com.eldero.android.product.a.ApiUrls;
import com.eldero.android.product.a.AppConstants;
import com.eldero.android.product.base.e.c.ListEntity;
import com.eldero.android.product.base.article.mvc.ArticleEntity;

import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ArticleBlf {
	/**
	 * These values serve both as the request codes passed to xRequestOnThread and as the what
	 * values of the Message sent for each result.
	 */
	public static int CONTENT = 0;
	public static int CONTENT_PICS = 111;

	/**
	 * Shared between calls: requestSingleContent stores the item here, and the success callback
	 * and getContent later read its id, catalog id, style and source. If a second request starts
	 * before the first returns, both replies use the newer item.
	 */
	private ListEntity mInfoListEntity = new ListEntity();
	private Handler handler;
	private Activity activity;

	public ArticleBlf(Activity activity , Handler handler) {
		this.handler = handler;
		this.activity = activity;
	}

	/**
	 * Requests the text of one list item; the reply arrives as a CONTENT message whose obj is a
	 * Bundle with the keys "content" (the HTML page) and "contentEntity".
	 */
	public void requestSingleContent(ListEntity listEntity) {
		String titleid = listEntity.getId();
		String catalogId = listEntity.getCatalogId();

		// Must be stored before the request, since the callback uses it to name the cache file and
		// getContent uses its style and source.
		mInfoListEntity = listEntity;
		String fildName = MD5.md5(titleid);
		String localCachePath = AppConfig.CACHE_PATH + catalogId + "/" + fildName;

		String url = ApiUrls.getInstance().getContentUrl(titleid , catalogId);

		xRequestOnThread(url , CONTENT);
	}

	/**
	 * Requests a picture set; ApiUrls builds the address from url and token, and the reply arrives
	 * as a CONTENT_PICS message carrying the parsed ArticleEntity directly.
	 */
	public void requestContent(String url , String token) {
		String picUrl = ApiUrls.getInstance().getContentPicsUrl(url , token);
		xRequestOnThread(picUrl , CONTENT_PICS);
	}

	/**
	 * 请求接口，结果通过handler发送，what为requestCode
	 * @param url 请求地址
	 * @param requestCode CONTENT 或 CONTENT_PICS
	 */
	public void xRequestOnThread(String url , final int requestCode) {
		RequestParams params = new RequestParams(url);
		// The request is asynchronous, so this method returns at once and the outcome is reported
		// through the callbacks below.
		x.http().get(params , new Callback.CommonCallback<String>() {
			// A cancelled request sends nothing, so the Handler gets no message in that case.
			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0 , boolean arg1) {
				// Every error carries only the what code MSG_ERROR and no obj, whatever the cause.
				Message message = new Message();
				message.what = AppConstants.MSG_ERROR;
				handler.sendMessage(message);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String json) {
				// A new parser is made for each reply, with the Activity as the Context for its
				// toasts.
				ArticleParserJson articleParserJson = new ArticleParserJson(
						activity);
				Message msg = new Message();
				// The request code captured from xRequestOnThread picks the parser; the picture
				// set needs no caching or HTML.
				if (requestCode == CONTENT_PICS) {
					ArticleEntity articleEntity = articleParserJson
							.parserPicContent(json);
					msg.what = CONTENT_PICS;
					msg.obj = articleEntity;
				} else if (requestCode == CONTENT) {
					ArticleEntity articleEntity = new ArticleEntity();
					articleEntity = articleParserJson.parserContent(json);
					String content = articleEntity.getContent();
					String html = "";
					// Only a reply with a non-empty body is cached and turned into HTML; otherwise
					// "content" in the Bundle is the empty string, while the entity is still sent.
					// For catalog "12" and id "abc", the JSON is written under CACHE_PATH + "12/"
					// with the MD5 of "abc" as the file name.
					if (content != null && !"".equals(content)) {
						String fildName = MD5.md5(mInfoListEntity.getId());
						FileUtils.writeFile(json , AppConfig.CACHE_PATH
								+ mInfoListEntity.getCatalogId()
								+ "/" , fildName);
						html = getContent(content , articleEntity);
					}
					Bundle bundle = new Bundle();
					bundle.putString("content" , html);
					bundle.putSerializable("contentEntity" , articleEntity);
					msg.obj = bundle;
					msg.what = CONTENT;
				}
				handler.sendMessage(msg);

			}
		});
	}

	/**
	 * 按栏目样式拼接正文页面的HTML
	 * @param content 正文内容
	 * @param articleEntity2 正文实体
	 */
	private String getContent(String content , ArticleEntity articleEntity2) {

		// The image max width is the screen width in dp less 15 on each side: a 360 dp screen
		// gives 330.
		int screenWidthPx = DensityUtil.getScreenWidth(activity);
		int screenWidthDp = DensityUtil.px2dp(activity , screenWidthPx);
		int contentWidth = screenWidthDp - 15 - 15;
		String style = mInfoListEntity.getStyle();
		// A null or empty style means style 1; any value other than 1, 2 or 3 falls to the last
		// branch.
		if (style == null || "".equals(style)) style = "1";
		// The share text goes into a single-quoted JavaScript string and so gets JavaScript
		// escaping, while the title and source go into HTML and get HTML escaping.
		String shareText = escapeJs(getShareInfo(articleEntity2));
		String contentTitle = escapeHtml(articleEntity2.getTitle());
		String source = articleEntity2.getSource();
		// The article's own source is used first; the list item's source is used only when the
		// article's is null or empty.
		if (source == null || "".equals(source)) {
			source = mInfoListEntity.getSource();
		}
		source = escapeHtml(source);
		String time = articleEntity2.getTime();
		String timeText;
		// A non-empty time must be a long number in text form; any other text makes Long.parseLong
		// throw NumberFormatException, which this method does not catch.
		if (time != null && !"".equals(time)) {
			timeText = DateUtils.formatTime(Long.parseLong(time));
		} else {
			timeText = "";
		}

		// The head is shared by all styles: doZoom lets the host change the font size of the
		// element with id zoom, which each body branch below provides.
		String result = "<html><head>"
				+ "<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
				+ "<script type=\"text/javascript\">"
				+ "function doZoom(fontSize){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;"
				+ "}"
				+ "</script>"
				+ "<style type=\"text/css\">"
				+ "body {" + "margin: 0px;" + "line-height: "
				+ AppConstants.LINE_HEIGHT + ";" + "font-family: KannadaSangamMN;"
				+ "font-color: #333333;"
				+ "word-wrap: break-word;" + "overflow: auto;" + "background: #FFFFFF; "
				+ "}" + "img {padding: 0px;" + "border: 0px solid #eee;"
				+ "max-width: " + contentWidth + ";" + "}" + "a {"
				+ "text-decoration: none;" + "}" + "* {"
				+ "-webkit-tap-highlight-color: rgba(0,0,0,0);}"
				+ "</style>"
				+ "</head>";
		// Each branch adds a heading with title, time and source, then the content inside div
		// zoom; the content is inserted without escaping, so its markup is rendered.
		if("1".equals(style)){
			//白色背景，标题左侧为主题色竖条
			result +="<body>"
					+	"<br>"
					+	"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"
					+	"<tr>"
					+	"<td width=\"4\" valign=\"middle\" bgcolor=\""+ AppConstants.THEME_COLOR+"\"></td>"
					+	"<td valign=\"middle\">"
					+	"<div style=\"padding-left:10px;padding-right:10px;font-size: "
					+	AppConstants.TITLE_FONT_SIZE + ";color: #333333"
					+ ";\">"+ contentTitle+"</div>"
					+	"</td>"
					+	"</tr>"
					+	"<tr>"
					+	"<td width=\"4\"></td>"
					+	"<td valign=\"middle\"><div style=\"padding:10px;font-size: " + AppConstants.SUB_FONT_SIZE
					+	";color: #808080;\">"
					+	timeText+"&nbsp&nbsp" + source+ "</div>"
					+	"</td>"
					+	"</tr>"
					+	"</table>"
					+	"<center style='padding-right: 15px; padding-left: 15px;'><input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>"
					+	"<div id='zoom' style='"
					+	"color: #333333"
					+ ";" + "position: relative;width: inherit;font-size: "
					+ AppConstants.CONTENT_FONT_SIZE
					+	"; padding-right:8px; padding-left: 8px; position: relative;  width: inherit;" + "'><p>"+ content
					+ "</p></div>"
					+	"</body></html>";
		}else if("2".equals(style)){
			//顶部条和来源栏使用强调色背景
			result+= "<body>"
					+	"<table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='" + AppConstants.ACCENT_COLOR + "'>"
					+	"<tr>"
					+	"<td bgcolor='" + AppConstants.ACCENT_COLOR  + "' ></td>"
					+	"</tr>"
					+	"</table>"
					+	"<div style='background-color:"+ AppConstants.ACCENT_COLOR +"; position:absolute; left:10px ;top:0px; width:inherit; height:30px'>"
					+	"<font style='padding:5px 10px; margin-left:6px; text-align:center;font-size: " + AppConstants.SUB_FONT_SIZE +";' color='#fff'>"+ source + "</font>"
					+	"</div>"
					+	"<div style='position:absolute; right:10px;top:0px ;width:inherit;height:30px'>"
					+	"<font align='right' style='margin-right:5px; font-size: " + AppConstants.SUB_FONT_SIZE
					+	"; color: #808080;'>"+ timeText+ "</font>"
					+	"</div>"
					+	"<div align='left' style='color: #333333"
					+	";font-size: " + AppConstants.TITLE_FONT_SIZE + "; padding-right: 15px; padding-left: 15px;top:45px; position: relative;  width: inherit;'>"+ contentTitle
					+ "</div>"
					+	"<div id='zoom' style='color: #333333"
					+	";font-size: " + AppConstants.CONTENT_FONT_SIZE + "; padding-right: 8px; padding-left: 8px;top:45px; text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify;position: relative;  width: inherit;'><p>"+ content
					+ "</p></div>"
					+	"</body></html>";
		}else if("3".equals(style)){
			//彩色背景
			Random random = new Random();
			// nextInt(5) gives 0 to 4, so BG_COLORS needs at least five entries.
			int index = random.nextInt(5);
			result += "<body>"
					+	"<div style='background-color:" + AppConstants.BG_COLORS[index] + ";padding-top:35px;padding-bottom:30px;padding-left:15px;padding-right:15px;color:white'>"
					+	"<div style='font-size: " + AppConstants.TITLE_FONT_SIZE + ";'>"+ contentTitle + "</div>"
					+	"<div>"
					+	"<span style='font-size: " + AppConstants.SUB_FONT_SIZE + ";color:white;'>"+ timeText + "</span>"
					+ "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>"
					+ "<span style='font-size:" +AppConstants.SUB_FONT_SIZE + ";color:white;'>"+ source + "</span>"
					+ "</div>"
					+ "</div>"
					+ "<div id='zoom' style='font-size: " +AppConstants.CONTENT_FONT_SIZE
					+ "; padding-right: 8px; padding-left: 8px;text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify;position: relative;  width: inherit;'>"
                    +   "<p style='text-align:justify;text-justify:inter-ideograph;'>"+content
                            + "</p>"
					+	"</div>"
					+	"</body></html>";
		}else{
			//白色背景，标题左侧为主题色竖条，正文两端对齐
			result+= "<body>"
					+	"<br>"
					+	"<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"
					+	"<tr>"
					+	"<td width=\"4\" valign=\"middle\" bgcolor=\""+ AppConstants.THEME_COLOR+"\"></td>"
					+	"<td valign=\"middle\">"
					+	"<div style=\"padding-left:10px;padding-right:10px;font-size: "
					+	AppConstants.TITLE_FONT_SIZE + ";color: #333333"
					+ ";\">"+ contentTitle+"</div>"
					+	"</td>"
					+	"</tr>"
					+	"<tr>"
					+	"<td width=\"4\"></td>"
					+	"<td valign=\"middle\"><div style=\"padding:10px;font-size: " + AppConstants.SUB_FONT_SIZE
					+	";color: #808080;\">"
					+	timeText+"&nbsp&nbsp" + source+ "</div>"
					+	"</td>"
					+	"</tr>"
					+	"</table>"
					+	"<center style='padding-right: 15px; padding-left: 15px;'><input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>"
					+	"<div id='zoom' style='"
					+	"color: #333333"
					+ ";text-align:justify;text-justify:inter-ideograph;position: relative;width: inherit;font-size: "
					+ AppConstants.CONTENT_FONT_SIZE
					+	"; padding-right: 8px; padding-left:8px;text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify; position: relative;  width: inherit;" + "'><p>"+ content
					+ "</p></div>"
					+	"</body></html>";
		}

		// Appended after the closing html tag: it joins every image src, each followed by ';',
		// into list, for example "a.jpg;b.jpg;". Clicking an image then calls
		// window.methods.getUrl with that list, the clicked src and the share text.
		result += "<script type=\"text/javascript\">"
				+	"var picBrowseNeed = '" + shareText + "';"
				+	"var list = '';"
				+	"var images = document.getElementsByTagName(\"img\");"
				+	"for (var k = 0; k < images.length; k++)"
				+	"{"
				+	"list = list + images[k].src+';';}"
				+	"c();function c(){for (var j = 0; j < images.length; j++){"
				+	"images[j].onclick = function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}"
				+	"}}"
				+	"</script>";

		return result;
	}

	/**
	 * 拼接分享信息（副标题;标题），供页面js使用
	 * @return
	 */
	public String getShareInfo(ArticleEntity articleEntity) {
		// Joins the subtitle text and the title with ';', so "Sub" and "Title" give "Sub;Title".
		StringBuffer sbBuffer = new StringBuffer();
		String title = articleEntity.getTitle();
		sbBuffer.append(articleEntity.getTitleSubText());
		sbBuffer.append(";");
		sbBuffer.append(title);
		return sbBuffer.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities, so "A&B" becomes "A&amp;B"; null
	 * comes back as null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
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

	private static String escapeJs(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
