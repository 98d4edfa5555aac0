/*
 * Turns the server's JSON reply for an article or a picture set into an ArticleEntity. Both
 * parsers treat a non-null modecode as an error reply: they show its message as a toast through
 * the given Context and return an entity with nothing set. Otherwise they copy the known keys, and
 * any absent key becomes "". Malformed JSON is caught and logged, so callers get an entity back
 * rather than an exception.
 */
package com.eldero.android.product.base.article.model;

import android.content.Context;

import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.base.article.mvc.ArticleEntity;
import com.eldero.android.product.base.article.mvc.ArticlePicsEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleParserJson {
	private Context context;

	public ArticleParserJson(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 正文解析
	 * @param json
	 * @return
	 */
	public ArticleEntity parserContent(String json) {
		ArticleEntity articleEntity = new ArticleEntity();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// isNull is true both when modecode is absent and when it is JSON null, so only a real
			// value marks an error reply.
			if(!jsonObject.isNull("modecode")){
				String message = jsonObject.optString("message","");
				if(message != null && !"".equals(message)){
					ToastUtils.getInstance().showToast(message, context);
				}
			}else{
				// titletext becomes the title, and titlecontent becomes the body that ArticleBlf
				// turns into HTML.
				articleEntity.setTitleId(jsonObject.optString("titleid",""));
				articleEntity.setTitle(jsonObject.optString("titletext",""));
				articleEntity.setSubtitle(jsonObject.optString("subtitle",""));
				articleEntity.setTime(jsonObject.optString("time",""));
				articleEntity.setSource(jsonObject.optString("source",""));
				articleEntity.setContent(jsonObject.optString("titlecontent",""));
				articleEntity.setTitleSubText(jsonObject.optString("titlesubtext",""));
				articleEntity.setUrl(jsonObject.optString("url",""));
				articleEntity.setDownUrl(jsonObject.optString("downurl",""));
				articleEntity.setCommentnum(jsonObject.optString("commentnum",""));
				articleEntity.setReadnum(jsonObject.optString("readnum",""));
				articleEntity.setPoitype(jsonObject.optString("poitype",""));
				articleEntity.setPoiLocation(jsonObject.optString("poilocation",""));
				articleEntity.setAddress(jsonObject.optString("address",""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articleEntity;
	}

	/**
	 * 图集解析
	 * @param json
	 * @return
	 */
	public ArticleEntity parserPicContent(String json){
		ArticleEntity articleEntity = new ArticleEntity();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Same error test as parserContent: a present modecode stops parsing, and only a
			// non-empty message is shown.
			if(!jsonObject.isNull("modecode")){
				String message = jsonObject.optString("message","");
				if(message != null && !"".equals(message)){
					ToastUtils.getInstance().showToast(message, context);
				}
			}else{
				articleEntity.setTitle(jsonObject.optString("titletext",""));
				articleEntity.setTime(jsonObject.optString("time",""));
				articleEntity.setSource(jsonObject.optString("source",""));
				articleEntity.setUrl(jsonObject.optString("url",""));
				articleEntity.setDownUrl(jsonObject.optString("downurl",""));
				// A missing or empty pics array leaves the picture list unset rather than empty.
				JSONArray jsonArray = jsonObject.optJSONArray("pics");
				if(jsonArray != null && jsonArray.length() >0){
					ArrayList<ArticlePicsEntity> picslist = new ArrayList<ArticlePicsEntity>();
					for(int i = 0; i < jsonArray.length(); i++){
						// getJSONObject throws if an element is not an object; the catch then
						// skips setPicsList, so one bad element drops the whole list, while the
						// fields set above stay in the entity.
						JSONObject temp = jsonArray.getJSONObject(i);
						ArticlePicsEntity picEntity = new ArticlePicsEntity();
						picEntity.setPicUrl(temp.optString("picurl",""));
						picEntity.setSource(temp.optString("source",""));
						picEntity.setTime(temp.optString("time",""));
						picEntity.setTitleId(temp.optString("titleid",""));
						picEntity.setTitleSubText(temp.optString("titlesubtext",""));
						picEntity.setTitleText(temp.optString("titletext",""));
						picslist.add(picEntity);
					}
					articleEntity.setPicsList(picslist);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articleEntity;
	}
}
