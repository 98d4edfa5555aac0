/*
 * Lets a Cordova page pick or capture images or video, re-encodes each picked image as a smaller
 * JPEG, and uploads the files in the background, answering the page with the server's reply.
 * execute stores the callback and opens a picker dialog. Picker results come back through
 * onActivityResult, keyed by the dialogs' request codes. Image paths are re-encoded, given a
 * content prefix and passed to jsonarraytoupload, which strips the prefix and hands File objects
 * to upload. upload runs a SubmitRevelation task whose Retrofit callback answers the stored
 * callback; a picked video's path is returned at once without upload.
 */
package com.eldero.android.product.base.jssdk.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.utils.BitmapLoader;
import com.eldero.android.platform.widget.ImagePickDialog;
import com.eldero.android.platform.widget.VideoPickDialog;
import com.eldero.android.product.base.jssdk.utils.FileUploadService;
import com.eldero.android.product.base.jssdk.utils.ElderoJSSDKUtil;
import com.eldero.android.product.base.jssdk.utils.RetrofitWrapper;
import com.eldero.android.product.base.config.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseImagePlugin extends CordovaPlugin {
	/**
	 * Overwritten on every execute call; upload callbacks that finish later answer whichever
	 * context is stored at that moment.
	 */
	public CallbackContext callbackContext;
	//调用该类 返回的单个视频或图片路径
	File videoFile = null;
	File imageFile = null;
	private File file;
	/**
	 * Size limit from the page, set by chooseImage. onActivityResult compares the compressed
	 * file's size with filesize/1024, so the default 500.0 gives a threshold of about 0.49 in
	 * FileUtils.getFileSize's units.
	 */
	private Double filesize=500.0;//图片默认压缩大小
	private Handler handler;
	/**
	 * Used only for the video result; its keys are overwritten on each pick.
	 */
	JSONObject muijsonobject = new JSONObject();
	String interfaceurl = "https://upload.example/open/interfaces/jssdkfileup.do";


	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		// chooseImage reads args[0] as the size limit and chooseVideoAndPic takes no arguments;
		// returning false tells Cordova the action is not handled here.
		if ("chooseImage".endsWith(action)) {
			this.chooseImage(args.getDouble(0));
			return true;
		} else if ("chooseVideoAndPic".equals(action)) {
			this.chooseVideoAndPic();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 选择图片接口
	 **/
	private void chooseImage(double i) {
		filesize=i;
		ImagePickDialog pickDialog = new ImagePickDialog(cordova.getActivity(), this,cordova);
		pickDialog.show();
	}

	private void chooseVideoAndPic() {
		VideoPickDialog videoPickDialog = new VideoPickDialog(cordova.getActivity(), this,cordova);
		videoPickDialog.show();
	}

	private void jsonarraytoupload(JSONArray jsonArray, String ismulti) {
		// Turns the JSON array text back into plain paths: it drops quotes and brackets, removes
		// the content prefix in its escaped form and any leftover backslashes, then splits on
		// commas.
		String a = jsonArray.toString().replace("\"", "");
		String[] arr = a.replace("[", "").replace("]", "").replace("content:\\/\\/com.eldero.android", "").replace("\\", "").split(",");
		ArrayList<File> filelist = new ArrayList<File>();
		for (int i = 0; i < arr.length; i++) {
			// The imageFile field ends up holding the last path in the list.
			imageFile = new File(arr[i]);
			filelist.add(imageFile);
		}
		upload(filelist, ismulti);
	}

	/**
	 * Splits on commas without trimming, so "a, b" becomes the entries "a" and " b".
	 */
	public JSONArray jsontojsonarray(String data) {
		String[] arr = data.split(",");
		JSONArray jsonArray = new JSONArray();
		for (String str : arr) {
			jsonArray.put(str);
		}
		return jsonArray;
	}

	private void upload(ArrayList<File> filelist, String ismulti) {
		// A new Handler is made for each upload on the calling thread. onPostExecute posts to it,
		// but handleMessage ignores every message.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
		SubmitRevelation sr = new SubmitRevelation(interfaceurl, filelist, ismulti);
		sr.execute();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// -1 is Activity.RESULT_OK, so a cancelled pick does nothing and the page gets no
		// callback.
		if (resultCode == -1) {
			if (requestCode == ImagePickDialog.GALLERY_REQUEST) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				JSONArray imgArray = new JSONArray();
				for (String filename : result) {
					try {
						File f = new File(filename);
						//压缩图片
						Bitmap bmp = BitmapLoader.loadBitmap(filename);
						// The compressed copy goes into BitmapLoader's save directory under the
						// same name, so the picked original is left untouched.
						File saveFile = new File(BitmapLoader.getSaveDir(), f.getName());
						FileOutputStream outputStream = new FileOutputStream(saveFile);
						// First written at quality 40. If the result is over the limit, the stream
						// is reopened, which truncates the file, and it is written again at
						// quality 30. For example, with filesize 500, any size above 500/1024 ≈
						// 0.49 triggers the second pass.
						bmp.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
						double imagesize = Double.valueOf(FileUtils.getFileSize(saveFile));
						if (imagesize > filesize/1024) {//超过限定大小时再以30%质量压缩
							outputStream.close();
							outputStream = new FileOutputStream(saveFile);
							bmp.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
						}
						// The prefix added here is removed again in jsonarraytoupload. An image
						// that fails to load or write is skipped silently by the catch.
						imgArray.put("content://com.eldero.android" + saveFile.getAbsolutePath());
					} catch (Exception e) {
					}
				}
				jsonarraytoupload(imgArray, "0");
			} else if (requestCode == ImagePickDialog.CAMERA_REQUEST) {
				// The camera capture is re-encoded in place over its own file, unlike the gallery
				// branch, which writes a copy.
				if (ImagePickDialog.cameraFile != null) {
					JSONArray imgArray = new JSONArray();
					try {
						//压缩图片
						Bitmap bmp = BitmapLoader.loadBitmap(ImagePickDialog.cameraFile.getAbsolutePath());
						FileOutputStream outputStream = new FileOutputStream(ImagePickDialog.cameraFile);
						bmp.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
						double imagesize = Double.valueOf(FileUtils.getFileSize(ImagePickDialog.cameraFile));
						if (imagesize > filesize/1024) {//超过限定大小时再以30%质量压缩
							outputStream.close();
							outputStream = new FileOutputStream(ImagePickDialog.cameraFile);
							bmp.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
						}
					} catch (Exception e) {
					}
					// The path is added even if re-encoding threw, so the capture is uploaded as
					// it stands.
					imgArray.put("content://com.eldero.android" + ImagePickDialog.cameraFile.getAbsolutePath());
					jsonarraytoupload(imgArray, "0");
				}
			} else if (requestCode == VideoPickDialog.GALLERY_REQUEST) {
				// Handles images the same way as the image gallery branch, but passes "1" as the
				// flag.
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				JSONArray imgArray = new JSONArray();
				for (String filename : result) {
					try {
						File f = new File(filename);
						//压缩图片
						Bitmap bmp = BitmapLoader.loadBitmap(filename);
						File saveFile = new File(BitmapLoader.getSaveDir(), f.getName());
						FileOutputStream outputStream = new FileOutputStream(saveFile);
						bmp.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
						double imagesize = Double.valueOf(FileUtils.getFileSize(saveFile));
						if (imagesize > filesize/1024) {//超过限定大小时再以30%质量压缩
							outputStream.close();
							outputStream = new FileOutputStream(saveFile);
							bmp.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
							imgArray.put("content://com.eldero.android" + saveFile.getAbsolutePath());
						} else {
							imgArray.put("content://com.eldero.android" + saveFile.getAbsolutePath());
						}
					} catch (Exception e) {
					}
				}
				jsonarraytoupload(imgArray, "1");
			} else if (requestCode == VideoPickDialog.CAMERA_REQUEST) {
				if (VideoPickDialog.photoFile != null) {
					JSONArray imgArray = new JSONArray();
					try {
						//压缩图片
						Bitmap bmp = BitmapLoader.loadBitmap(VideoPickDialog.photoFile.getAbsolutePath());
						FileOutputStream outputStream = new FileOutputStream(VideoPickDialog.photoFile);
						bmp.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);

						double imagesize = Double.valueOf(FileUtils.getFileSize(VideoPickDialog.photoFile));
						if (imagesize > filesize/1024) {//超过限定大小时再以30%质量压缩
							outputStream.close();
							outputStream = new FileOutputStream(VideoPickDialog.photoFile);
							bmp.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
						}
					} catch (Exception e) {
					}
					imgArray.put("content://com.eldero.android" + VideoPickDialog.photoFile.getAbsolutePath());
					jsonarraytoupload(imgArray, "1");
				}
			} else if (requestCode == VideoPickDialog.VIDEO_REQUEST) {
				//获取视频文件
				Uri uri = intent.getData();
				if (null != uri) {
					// If the intent carries no URI, the file field keeps the value from an earlier
					// pick.
					file = FileUtils.getFileFromUri(this.cordova.getActivity(), uri);
				}
				videoFile = file;
				try {
					muijsonobject.put("picPath", "");
					muijsonobject.put("videoPath", file.getAbsolutePath());
				} catch (Exception e) {
				}
				// The video is not uploaded; the page gets its local path and an empty picPath.
				callbackContext.success(muijsonobject);
			}
		}
	}


	/**
	 * Deletes the direct entries of ApiConfig.FILE_DIR. Each entry is first renamed to its name
	 * plus the current millis, and only entries that were renamed are deleted. The deletion does
	 * not recurse into subdirectories.
	 */
	private void deleteFile() {
		File dir = new File(ApiConfig.FILE_DIR);
		File[] files = dir.listFiles();
		if (files == null || files.length == 0) return;

		for (File f : files) {
			File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
			if (f.renameTo(to)) {
				to.delete();
			}
		}
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lower-case hex characters. Each byte is masked to
	 * 0–255, and values below 16 get a leading zero, so 0x0a becomes "0a" rather than "a".
	 */
	public String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 16) hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * doInBackground builds the multipart parts and only enqueues the request. The reply is
	 * handled in the Retrofit callback, usually after onPostExecute has already run.
	 */
	public class SubmitRevelation extends AsyncTask<String, Integer, String> {
		private String interfaceurl;
		private ArrayList<File> filelist = new ArrayList<File>();
		private String mesg;
		private String ismuiti;

		public SubmitRevelation(String interfaceurl, ArrayList<File> filelist, String ismuiti) {
			this.interfaceurl = interfaceurl;
			this.filelist = filelist;
			this.ismuiti = ismuiti;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				Map<String, String> map = new HashMap<>();
				long timestamp = System.currentTimeMillis();
				// The sign is the MD5 of the timestamp's decimal digits joined to a fixed string.
				// The same timestamp is sent with the request so the two can be matched.
				String signstr = md5(timestamp + "SIGN_SECRET_PLACEHOLDER");
				//1.获取接口
				FileUploadService service = RetrofitWrapper.intance.cerate(FileUploadService.class);
				Map<String, RequestBody> files = new HashMap<>();
				for (int i = 0; filelist != null && i < filelist.size(); i++) {
					RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), filelist.get(i));
					String filename = filelist.get(i).getName().toLowerCase();
					// Part names carry the filename inside the key. Mp4 or 3gp files go under
					// videofile. Other files go under picfile at index 0 and picfileN at index N.
					// For example, [a.jpg, b.jpg] gives picfile and picfile1. Two videos share one
					// key, so the HashMap keeps only the last.
					if (filename.endsWith("mp4") || filename.endsWith("3gp")) {
						files.put("videofile\"; filename=\"" + filelist.get(i).getName(), requestBody);
					} else {
						if (i == 0) {
							files.put("picfile\"; filename=\"" + filelist.get(i).getName(), requestBody);
						} else {
							files.put("picfile" + i + "\"; filename=\"" + filelist.get(i).getName(), requestBody);
						}
					}
				}
				//2.调用接口
				Call<String> call = service.upload(interfaceurl,"DEVICE_ID_PLACEHOLDER",String.valueOf(timestamp),signstr,files);
				//3.执行请求
				call.enqueue(new Callback<String>() {
					@Override
					public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
						try {
							// A null body is parsed as {}, so result defaults to "false" and the
							// page gets an error.
							JSONObject jsonObject = new JSONObject(response.body() == null ? "{}" : response.body());
							String result = jsonObject.optString("result", "false");
							String picjsonArray = jsonObject.optString("picjsonArray", "");
							String videojson = jsonObject.optString("videojson", "");
							// Any result other than "true" or "false", or a JSONException, leaves
							// the page without a callback.
							if ("true".equals(result)) {
								JSONArray jsonArray = ElderoJSSDKUtil.jsontojsonarray(picjsonArray);
								deleteFile();
								// This local object shadows the field, so the video result object
								// is not touched.
								JSONObject muijsonobject = new JSONObject();
								muijsonobject.put("result", "true");
								muijsonobject.put("picPath", jsonArray);
								muijsonobject.put("videoPath", videojson);
								muijsonobject.put("audioPath", "");
								ChooseImagePlugin.this.callbackContext.success(muijsonobject);
								mesg = "图片保存到云端成功";
							} else if ("false".equals(result)) {
								mesg = "图片保存到云端失败";
								ChooseImagePlugin.this.callbackContext.error(mesg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
						mesg = "图片保存到云端失败";
						ChooseImagePlugin.this.callbackContext.error(mesg);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// doInBackground always returns null, so only the last branch runs, sending what = 0.
			if ("true".equals(result)) {
				Message msg = new Message();
				msg.what = 456;
				msg.obj = mesg;
				handler.sendMessage(msg);
			} else if ("false".equals(result)) {
				Message msg = new Message();
				msg.what = 111;
				msg.obj = mesg;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}
}
