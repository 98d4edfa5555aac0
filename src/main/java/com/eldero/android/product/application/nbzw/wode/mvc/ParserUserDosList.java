/*
 * Parses JSON responses for a user's items, letters, recently viewed entries, collections and item
 * detail, and reports each outcome to the Handler passed to the constructor. parserDosList and
 * parserLettersList save their rows through the DbManager and send only the request code, so the
 * receiver reads the rows back from the database. The other methods build entities in memory and
 * send them in msg.obj. For the two saving methods, index 1 means the first page: the previous
 * rows for that user and state or type are deleted first, so later pages append. Errors are
 * printed, and some paths also send BaseConfig.REQUEST_FAIL.
 */
package com.eldero.android.product.application.nbzw.wode.mvc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.base.CollectionEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * 用户事项办理情况列表Parser
 */
public class ParserUserDosList {
	private Context mContext;
	private Handler mHandler;
	private DbManager db;
	/**
	 * Static, so it is shared by every instance. Only parserLettersList writes it, when the result
	 * is "0" and a total is present; otherwise it keeps its previous value.
	 */
	public static int total;

	public ParserUserDosList(Context context, Handler handler,
			DbManager db) {
		this.mContext = context;
		this.mHandler = handler;
		this.db = db;
	}

	/**
	 * 我的办件
	 * @param json
	 * @param userid
	 * UserDosListEntity
	 */
	public void parserDosList(String json, String userid,String state,int index,int requestCode) {
		try {
			// The delete runs before the JSON is parsed, so if the JSON then fails to parse, the
			// old rows are already gone and no message is sent.
			if (index == 1) {
				db.delete(UserDosListEntity.class, WhereBuilder.b("userId", "=", userid)
						.and("state", "=", state));
			}
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				UserDosListEntity entity = new UserDosListEntity();
				JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
				// User id and state are stamped on every row so that the index-1 delete can find
				// these rows on a later refresh.
				entity.setUserId(userid);
				entity.setState(state);
				// A key that is absent or JSON null leaves that field at the entity's default.
				if(!jsonObject.isNull("projid")){
					entity.setId(jsonObject.getString("projid"));
				}
				if (!jsonObject.isNull("projectName")) {
					entity.setTitle(jsonObject.getString("projectName"));
				}
				if (!jsonObject.isNull("createTime")) {
					entity.setTime(jsonObject.getString("createTime"));
				}
				if (!jsonObject.isNull("deptName")) {
					entity.setSource(jsonObject.getString("deptName"));
				}
				// Rows are saved one at a time. An exception partway through leaves the earlier
				// rows saved and sends no message.
				db.save(entity);
			}
			// Carries only the request code; an empty array still reaches here and sends it.
			Message msg = new Message();
			msg.what = requestCode;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 信件列表
	 * @param json
	 * @param type
	 */
	public void parserLettersList(String json,String userid, String type,int index,int requestCode) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (index == 1) {
				// The delete runs after the JSON parses but before result is checked, so a
				// first-page error response still clears the cached rows for this user and type.
				db.delete(LettersListEntity.class,WhereBuilder.b("userid", "=", userid).and("type", "=", type));
			}
			if (!jsonObject.isNull("result")) {
				// A result of "0" means success. Any other value sends REQUEST_FAIL, with errmsg
				// as obj when present. A response with no result key sends nothing.
				if ("0".equals(jsonObject.getString("result"))) {
					if (!jsonObject.isNull("total")) {
						total = jsonObject.getInt("total");
					}
					// The success message is sent only inside this branch, so a "0" result without
					// an ask array sends no message at all.
					if (!jsonObject.isNull("ask")) {
						JSONArray jsonArray = jsonObject.getJSONArray("ask");
						for (int i = 0; i < jsonArray.length(); i++) {
							LettersListEntity lettersListEntity = new LettersListEntity();
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							lettersListEntity.setUserid(userid);
							lettersListEntity.setType(type);
							if (!jsonObject2.isNull("questioncode")) {
								lettersListEntity.setQuestioncode(jsonObject2.getString("questioncode"));
							}
							if (!jsonObject2.isNull("subject")) {
								lettersListEntity.setSubject(jsonObject2.getString("subject"));
							}
							if (!jsonObject2.isNull("content")) {
								lettersListEntity.setContent(jsonObject2.getString("content"));
							}
							if (!jsonObject2.isNull("capplydate")) {
								lettersListEntity.setCapplydate(jsonObject2.getString("capplydate"));
							}
							if (!jsonObject2.isNull("capplycontent")) {
								lettersListEntity.setCapplycontent(jsonObject2.getString("capplycontent"));
							}
							if (!jsonObject2.isNull("submittime")) {
								lettersListEntity.setSubmittime(jsonObject2.getString("submittime"));
							}
							if (!jsonObject2.isNull("answerdept")) {
								lettersListEntity.setAnswerdept(jsonObject2.getString("answerdept"));
							}
							if (!jsonObject2.isNull("endstate")) {
								lettersListEntity.setEndstate(jsonObject2.getString("endstate"));
							}
							db.save(lettersListEntity);
						}
						// Sent after every row is saved; an empty ask array still sends it.
						Message msg = new Message();
						msg.what = requestCode;
						mHandler.sendMessage(msg);
					}
				}else{
					Message msg = new Message();
					msg.what = BaseConfig.REQUEST_FAIL;
					if (!jsonObject.isNull("errmsg")) {
						msg.obj = jsonObject.getString("errmsg");
					}
					mHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 最近浏览
	 * @param userid
	 * CollectionEntity
	 */
	public void parserNearDateLook(String json,String userid,int index,int requestCode) {
		// Built in memory only; nothing from this response is saved to the database.
		ArrayList<CollectionEntity> list = new ArrayList<CollectionEntity>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObject1 = new JSONObject(jsonArray.getString(i));
				final CollectionEntity entity = new CollectionEntity();
				if (!jsonObject1.isNull("id")) {
					entity.setId(jsonObject1.getString("id"));
				}
				if (!jsonObject1.isNull("webid")) {
					entity.setWebid(jsonObject1.getString("webid"));
				}
				if (!jsonObject1.isNull("itemid")) {
					entity.setItemid(jsonObject1.getString("itemid"));
				}
				if (!jsonObject1.isNull("itemname")) {
					entity.setItemname(jsonObject1.getString("itemname"));
				}
				if (!jsonObject1.isNull("userid")) {
				}
				// The user id always comes from the parameter, never from the JSON.
				entity.setUserid(userid);
				if (!jsonObject1.isNull("visitdate")) {
					entity.setVisitdate(jsonObject1.getString("visitdate"));
				}
				if (!jsonObject1.isNull("spec")) {
					entity.setSpec(jsonObject1.getString("spec"));
				}
				list.add(entity);
			}
			// An empty array sends an empty list.
			Message msg = new Message();
			msg.what = requestCode;
			msg.obj = list;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			// Any failure, for example a response that is an object rather than an array, is
			// retried as an error object. For {"message":"x"}, new JSONArray throws, and the
			// fallback sends REQUEST_FAIL with obj "x". If that parse or the message key also
			// fails, nothing is sent.
			e.printStackTrace();
			try {
				JSONObject jsonObject = new JSONObject(json);
				Message msg = new Message();
				msg.what = BaseConfig.REQUEST_FAIL;
				msg.obj = jsonObject.getString("message");
				mHandler.sendMessage(msg);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param json 
	 * @param requestCode
	 * LettersListEntity
	 */
	public void parserEntity(String json, int requestCode) {
		try {
			// A single entity is filled by every array element in turn. Fields from later elements
			// overwrite earlier ones, and fields missing from a later element keep the earlier
			// values.
			LettersListEntity lettersListEntity = new LettersListEntity();
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("result")) {
				if ("0".equals(jsonObject.getString("result"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("ask");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						if (!jsonObject2.isNull("questioncode")) {
							lettersListEntity.setQuestioncode(jsonObject2.getString("questioncode"));
						}
						if (!jsonObject2.isNull("subject")) {
							lettersListEntity.setSubject(jsonObject2.getString("subject"));
						}
						if (!jsonObject2.isNull("content")) {
							lettersListEntity.setContent(jsonObject2.getString("content"));
						}
						if (!jsonObject2.isNull("capplydate")) {
							lettersListEntity.setCapplydate(jsonObject2.getString("capplydate"));
						}
						if (!jsonObject2.isNull("capplycontent")) {
							lettersListEntity.setCapplycontent(jsonObject2.getString("capplycontent"));
						}
						if (!jsonObject2.isNull("submittime")) {
							lettersListEntity.setSubmittime(jsonObject2.getString("submittime"));
						}
						if (!jsonObject2.isNull("answerdept")) {
							lettersListEntity.setAnswerdept(jsonObject2.getString("answerdept"));
						}
						if (!jsonObject2.isNull("endstate")) {
							lettersListEntity.setEndstate(jsonObject2.getString("endstate"));
						}
						if (!jsonObject2.isNull("questiontype")) {
							lettersListEntity.setQuestiontype(jsonObject2.getString("questiontype"));
						}
					}
				}
			}
			// Sent with the entity even when result is missing or not "0", in which case the
			// entity holds only its defaults.
			Message msg = new Message();
			msg.what = requestCode;
			msg.obj = lettersListEntity;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a "0" result with no ask key, sends REQUEST_FAIL with no
			// obj.
			Message msg = new Message();
			msg.what = BaseConfig.REQUEST_FAIL;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * 
	 * @param json
	 * @param isdir
	 * CollectionEntity
	 */
	public void parserCollection(String json, String userid, boolean isdir,int requestCode) {
		// Follows the same flow as parserNearDateLook, but reads the collection fields
		// collectdate, type, url and dcode.
		ArrayList<CollectionEntity> list = new ArrayList<CollectionEntity>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject jsonObject1 = new JSONObject(jsonArray.getString(i));
				final CollectionEntity entity = new CollectionEntity();
				if (!jsonObject1.isNull("id")) {
					entity.setId(jsonObject1.getString("id"));
				}
				if (!jsonObject1.isNull("webid")) {
					entity.setWebid(jsonObject1.getString("webid"));
				}
				if (!jsonObject1.isNull("itemid")) {
					entity.setItemid(jsonObject1.getString("itemid"));
				}
				if (!jsonObject1.isNull("itemname")) {
					entity.setItemname(jsonObject1.getString("itemname"));
				}
				if (!jsonObject1.isNull("userid")) {
				}
				entity.setUserid(userid);
				if (!jsonObject1.isNull("collectdate")) {
					entity.setCollectdate(jsonObject1.getString("collectdate"));
				}
				if (!jsonObject1.isNull("type")) {
					entity.setType(jsonObject1.getString("type"));
				}
				if (!jsonObject1.isNull("url")) {
					entity.setUrl(jsonObject1.getString("url"));
				}
				if (!jsonObject1.isNull("dcode")) {
					entity.setDcode(jsonObject1.getString("dcode"));
				}
				list.add(entity);
			}
			Message msg = new Message();
			msg.what = requestCode;
			msg.obj = list;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// This fallback works like the one in parserNearDateLook: it sends REQUEST_FAIL
				// with the "message" text, or nothing if that cannot be read.
				JSONObject jsonObject = new JSONObject(json);
				Message msg = new Message();
				msg.what = BaseConfig.REQUEST_FAIL;
				msg.obj = jsonObject.getString("message");
				mHandler.sendMessage(msg);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param json
	 * @param requestCode
	 * UserDosDetailEntity
	 */
	public void parserDetail(String json, int requestCode) {
		// Created outside the try so that the message below can always be sent, even after a
		// JSONException, carrying whatever fields were filled.
		UserDosDetailEntity entity = new UserDosDetailEntity();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// With no info key, the entity stays empty but is still sent.
			if (!jsonObject.isNull("info")) {
				JSONArray jsonArray = jsonObject.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsObject = jsonArray.getJSONObject(0);
					if (!jsObject.isNull("projId")) {
						entity.setProjId(jsObject.getString("projId"));
					}
					if (!jsObject.isNull("projPwd")) {
						entity.setProjPwd(jsObject.getString("projPwd"));
					}
					if (!jsObject.isNull("serviceCode")) {
						entity.setServiceCode(jsObject.getString("serviceCode"));
					}
					if (!jsObject.isNull("serviceName")) { 
						entity.setServiceName(jsObject.getString("serviceName"));
					}
					if (!jsObject.isNull("projectName")) { 
						entity.setProjectName(jsObject.getString("projectName"));
					}
					if (!jsObject.isNull("infoType")) {
						entity.setInfoType(jsObject.getString("infoType"));
					}
					if (!jsObject.isNull("applyName")) {
						entity.setApplyName(jsObject.getString("applyName"));
					}
					if (!jsObject.isNull("applyCardType")) {
						entity.setApplyCardType(jsObject.getString("applyCardType"));
					}
					if (!jsObject.isNull("applyCardNumber")) {
						entity.setApplyCardNumber(jsObject.getString("applyCardNumber"));
					}
					if (!jsObject.isNull("contactMan")) {
						entity.setContactMan(jsObject.getString("contactMan"));
					}
					if (!jsObject.isNull("contactManCardType")) {
						entity.setContactManCardType(jsObject.getString("contactManCardType"));
					}
					if (!jsObject.isNull("contactManCardNumber")) {
						entity.setContactManCardNumber(jsObject.getString("contactManCardNumber"));
					}
					if (!jsObject.isNull("telephone")) {
						entity.setTelephone(jsObject.getString("telephone"));
					}
					if (!jsObject.isNull("postCode")) {
						entity.setPostCode(jsObject.getString("postCode"));
					}
					if (!jsObject.isNull("address")) {
						entity.setAddress(jsObject.getString("address"));
					}
					if (!jsObject.isNull("legalMan")) {
						entity.setLegalMan(jsObject.getString("legalMan"));
					}
					if (!jsObject.isNull("createTime")) {
						entity.setCreateTime(jsObject.getString("createTime"));
					}
					if (!jsObject.isNull("receiveTime")) {
						entity.setReceiveTime(jsObject.getString("receiveTime"));
					}
					if (!jsObject.isNull("deptName")) {
						entity.setDeptName(jsObject.getString("deptName"));
					}
					if (!jsObject.isNull("handleState")) {
						entity.setHandleState(jsObject.getString("handleState"));
					}
					if (!jsObject.isNull("acceptTime")) {
						entity.setAcceptTime(jsObject.getString("acceptTime"));
					}
					if (!jsObject.isNull("memo")) {
						entity.setMemo(jsObject.getString("memo"));
					}
					if (!jsObject.isNull("promiseeTime")) {
						entity.setPromiseeTime(jsObject.getString("promiseeTime"));
					}
					if (!jsObject.isNull("mobilePhone")) {
						entity.setMobilePhone(jsObject.getString("mobilePhone"));
					}
					if (!jsObject.isNull("deptId")) {
						entity.setDeptId(jsObject.getString("deptId"));
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = requestCode;
		msg.obj = entity;
		mHandler.sendMessage(msg);
	}
}
