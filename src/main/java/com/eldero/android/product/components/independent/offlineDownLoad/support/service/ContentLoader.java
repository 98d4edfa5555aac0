/*
 * Used in two steps: parseContent turns an article's text into a ContentData, and loadContent
 * wraps that in a complete HTML page sent to the handler. The page script calls a Java object
 * named methods, so the WebView must register JsBridge under that name for image clicks to open
 * the gallery.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.support.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.ListItemEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.support.entity.ContentData;
import com.eldero.android.product.config.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线文章内容：解析文章的 json.txt，生成正文页面的html。
 * 页面发给handler：101 obj为html；没有正文时发 AppConstants.LOAD_FAILED。
 */
public class ContentLoader {

	/** 正文html */
	public static final int MSG_CONTENT = 101;

	private Context context;
	private Handler handler;

	public ContentLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * {"title","time","source","content"}
	 */
	public ContentData parseContent(String json) {
		ContentData data = new ContentData();
		try {
			// optString gives "" for missing keys, so a partial object still fills every field;
			// text that is not JSON leaves all four empty, which loadContent then reports as
			// failed.
			JSONObject object = new JSONObject(json);
			data.setTitle(object.optString("title"));
			data.setTime(object.optString("time"));
			data.setSource(object.optString("source"));
			data.setContent(object.optString("content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 生成文章页面：正文字号为中号（页面的 doZoom(字号) 可改），点击图片经 methods.showPhotos 打开图集
	 */
	public void loadContent(ListItemEntity entity, ContentData data) {
		Message msg = handler.obtainMessage();
		// null data or empty content sends LOAD_FAILED and builds no page.
		if (data == null || TextUtils.isEmpty(data.getContent())) {
			msg.what = AppConstants.LOAD_FAILED;
			handler.sendMessage(msg);
			return;
		}
		// The json.txt title wins; the list title is used only when it is empty.
		String title = TextUtils.isEmpty(data.getTitle()) ? entity.getTitle() : data.getTitle();
		StringBuilder html = new StringBuilder();
		html.append("<html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">")
				.append("<title>").append(title).append("</title>")
				.append("<style type=\"text/css\">body{margin:15px;word-wrap:break-word;color:#333333;}")
				.append(".title{font-size: 22px;font-weight:bold;line-height:32px;}")
				.append(".info{font-size: 12px;color:#999999;margin:8px 0 12px 0;}")
				.append("#content img{max-width:100%;height:auto;}</style>")
				.append("<script type=\"text/javascript\">")
				.append("function doZoom(size){document.getElementById('content').style.fontSize=size;}")
				.append("function showPic(img){var imgs=document.getElementById('content').getElementsByTagName('img');")
				.append("var urls=[];var pos=0;for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);if(imgs[i]==img){pos=i;}}")
				.append("window.methods.showPhotos(urls.join(','),pos,document.title);}")
				.append("window.onload=function(){var imgs=document.getElementById('content').getElementsByTagName('img');")
				.append("for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){showPic(this);};}};")
				.append("</script></head><body>")
				.append("<div class=\"title\">").append(title).append("</div>")
				.append("<div class=\"info\">").append(data.getTime()).append("&nbsp;&nbsp;").append(data.getSource()).append("</div>")
				.append("<div id=\"content\" style=\"line-height:30px;font-size: ").append(AppConstants.FONT_SIZE_MEDIUM).append("\">")
				.append(data.getContent())
				.append("</div></body></html>");
		// The finished page travels as the message object for the handler to load.
		msg.what = MSG_CONTENT;
		msg.obj = html.toString();
		handler.sendMessage(msg);
	}
}
