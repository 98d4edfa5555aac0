package com.eldero.android.product.util;

import android.text.TextUtils;

import com.eldero.android.product.base.ThemsEntity;

public class BanshiContentMake {

	/**
	 * 生成页面内容
	 */
	public static String makeBanshiContent(ThemsEntity information,String banshi_type){
		String place = StringUtil.changNullToString(information.getPlace());
		place = place.replaceAll("ZJZWAPP", "onclick");
		String rqdw = information.getRqdw();
		if (TextUtils.isEmpty(rqdw)) {
			rqdw = "6";
		}
		int starlevel = Integer.parseInt(rqdw);
		String mostdays = information.getMostdays();
		String promisedays = information.getPromisedays();
		if (mostdays!=null && !"".equals(mostdays)) {
			if(starlevel>=0 && starlevel!=6 ){
				if (starlevel==0 || starlevel==5) {
					mostdays = "即办";
				}else if (starlevel==1) {
					mostdays = mostdays+"工作日";
				}else if (starlevel==2) {
					mostdays = mostdays+"月";
				}else if (starlevel==3) {
					mostdays = mostdays+"年";
				}else if (starlevel==4) {
					mostdays = mostdays+"日";
				}
			}else {
				mostdays = "无";
			}
		}
		if (!TextUtils.isEmpty(promisedays)) {
			if ("-1".equals(promisedays)) {
				promisedays = "无";
			} else if ("0".equals(promisedays)) {
				promisedays = "即办";
			} else {
				promisedays += "工作日";
			}
		}else {
			promisedays = "无";
		}
		String sysurl2 = information.getSysurl2();
		if(StringUtil.isEmpty(sysurl2) || !sysurl2.contains("http://wssq.ningbo.gov.cn/")){
			sysurl2 = "";
		}
		String contentString = ""; 
		if ("01".equals(banshi_type)) {
			contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
					"<html>"+
					  "<head>"+
					    "<meta name='viewport' content='width=device-width; " +
					   	"initial-scale=1.0; maximum-scale=1.0;'>"+
					    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
					    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
					    "<meta charset=\"utf-8\">"+
					    "<title>中国浙江</title>"+
					    "<style type=\"text/css\">"+
					    "a:link {color: blue;" +
					    " text-decoration:none;}"+
					    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
					     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
					     ".top{color:#376CCC; text-align:center; font-size:17px}"+
					     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
						 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
					     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
					     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
					     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
					  "</head>"+
					  
					  "<body>"+
					    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
					        "<tr><td>" +
							"<img src='file:///android_asset/banshi_titlebar.png' width='100%'>" +
							"</td></tr></table>"+
					    // 标题			
					    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
					      "<tr> " +
					        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
					      "</td></tr></table>"+
					    // 权力事项类型
					    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
					      "<tr>"+
					        "<td class='list1' width='100px'>权力事项类型</td>"+
					        "<td class='list2'>"+information.getType()+"</td>"+
					      "</tr></table>"):(""))+		
					    // 权力来源	
					     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力来源</td>"+
						        "<td class='list2'>"+information.getQlly()+"</td>"+
						      "</tr></table>"):(""))+
					    // 实施机关
						 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>实施机关</td>"+
						        "<td class='list2'>"+information.getDeptname()+"</td>"+
						      "</tr></table>"):(""))+
					    // 责任处（科）室	
						 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='120px'>责任处（科）室</td>"+
						        "<td class='list2'>"+information.getDeptallname()+"</td>"+
						      "</tr></table>"):(""))+
					    // 办事对象	
						 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>办事对象</td>"+
						        "<td class='list2'>"+information.getUsertype()+"</td>"+
						      "</tr></table>"):(""))+
						   // 到办事窗口的最少次数	
							 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
						        "<td class='list2'>"+information.getTimes()+"次</td>"+
						      "</tr></table>"):(""))+
						    // 法定期限	
							 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>法定期限</td>"+
						        "<td class='list2'>"+mostdays+"</td>"+
						      "</tr></table>"):(""))+
							// 承诺期限
							 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>承诺期限</td>"+
						        "<td class='list2'>"+promisedays+"</td>"+
						      "</tr></table>"):(""))+
						    // 咨询电话
						    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>咨询电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 监督投诉电话
						    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>监督投诉电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 办件类型
						    ((!TextUtils.isEmpty(information.getBjlx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>办件类型</td>"+
						        "<td class='list2'>"+information.getBjlx()+"</td>"+
						      "</tr></table>"):(""))+		
						   // 备注
						    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px' >备注</td>"+
						        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
						      "</tr></table>"):(""))+
						    // 收费情况	
						    
						    ((!TextUtils.isEmpty(information.getIsfree()))?(
						    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>收费情况</td>"+
								        "<td class='list2'>不收费</td>"+
								      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
								      "<tr>"+
								        "<td class='list1' width='100px'>收费情况</td>"+
								        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
								        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>")
								    ):(""))+
							// 受理地点/时间
							 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
							        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
							      "</tr></table>"):("")
							 )+
							// 办理程序
							  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\"  >办理程序</td>"+
							        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
							      "</tr></table>"):("")
							  )+
							// 办理流程图 
								((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								       "</tr></table>"):("")
								)+
							// 常见问题解答
								  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+  
							  // 网上申请
								  (	!TextUtils.isEmpty(sysurl2)?
										  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
										      "<tr><td>"+
										      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
										      "</td></tr></table>"):
										("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
										      "<tr><td>"+
										      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
										      "</td></tr></table>"))
										      +
							"</body></html>";
				 } else if("02".equals(banshi_type)){

						 contentString ="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
									"<html>"+
									  "<head>"+
									    "<meta name='viewport' content='width=device-width; " +
									   	"initial-scale=1.0; maximum-scale=1.0;'>"+
									    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
									    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
									    "<meta charset=\"utf-8\">"+
									    "<title>中国浙江</title>"+
									    "<style type=\"text/css\">"+
									    "a:link {color: blue;" +
									    " text-decoration:none;}"+
									    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
									     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
									     ".top{color:#376CCC; text-align:center; font-size:17px}"+
									     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
										 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
									     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
									     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
									     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
									  "</head>"+
									  
									  "<body>"+
										    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
										        "<tr><td>" +
										     "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
											 "</td></tr></table>"+
										    // 标题			
										    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
										      "<tr> " +
										        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
										      "</td></tr></table>"+
										    // 权力事项类型
										    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
										      "<tr>"+
										        "<td class='list1' width='100px'>权力事项类型</td>"+
										        "<td class='list2'>"+information.getType()+"</td>"+
										      "</tr></table>"):(""))+		
										    // 权力来源	
										     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>权力来源</td>"+
											        "<td class='list2'>"+information.getQlly()+"</td>"+
											      "</tr></table>"):(""))+
										    // 实施机关
											 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>实施机关</td>"+
											        "<td class='list2'>"+information.getDeptname()+"</td>"+
											      "</tr></table>"):(""))+
										    // 责任处（科）室	
											 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='120px'>责任处（科）室</td>"+
											        "<td class='list2'>"+information.getDeptallname()+"</td>"+
											      "</tr></table>"):(""))+
										    // 办事对象	
											 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>办事对象</td>"+
											        "<td class='list2'>"+information.getUsertype()+"</td>"+
											      "</tr></table>"):(""))+
											   // 到办事窗口的最少次数	
												 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
											        "<td class='list2'>"+information.getTimes()+"次</td>"+
											      "</tr></table>"):(""))+
											    // 法定期限	
												 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>法定期限</td>"+
											        "<td class='list2'>"+mostdays+"</td>"+
											      "</tr></table>"):(""))+
												// 承诺期限
												 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>承诺期限</td>"+
											        "<td class='list2'>"+promisedays+"</td>"+
											      "</tr></table>"):(""))+
											    // 咨询电话
											    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>咨询电话</td>"+
											        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
											        "<td class='list2' width='15' height='15'>"+
											        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
											      "</tr></table>"):(""))+
											   // 监督投诉电话
											    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>监督投诉电话</td>"+
											        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
											        "<td class='list2' width='15' height='15'>"+
											        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
											      "</tr></table>"):(""))+
											   // 办件类型
											    ((!TextUtils.isEmpty(information.getBjlx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>办件类型</td>"+
											        "<td class='list2'>"+information.getBjlx()+"</td>"+
											      "</tr></table>"):(""))+		
											   // 备注
											    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>备注</td>"+
											        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
											      "</tr></table>"):(""))+
											    // 收费情况	
											    ((!TextUtils.isEmpty(information.getIsfree()))?(
											    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
													      "<tr>"+
													        "<td class='list1' width='100px'>收费情况</td>"+
													        "<td class='list2'>不收费</td>"+
													      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
													      "<tr>"+
													        "<td class='list1' width='100px'>收费情况</td>"+
													        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
													        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
													      "</tr></table>")
													    ):(""))+
											// 受理地点/时间
													 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
													      "<tr>"+
													        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
													        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
													      "</tr></table>"):("")
													 )+
											// 办理程序
											  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
											        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
											      "</tr></table>"):("")
											  )+
											// 办理流程图
												((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
												      "<tr>"+
												        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
												        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
												       "</tr></table>"):("")
												)+
											// 常见问题解答
												  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
												      "<tr>"+
												        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
												        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
												      "</tr></table>"):("")
												  )+  
											 // 网上申请
												  (	!TextUtils.isEmpty(sysurl2)?
														  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
														      "<tr><td>"+
														      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
														      "</td></tr></table>"):
														("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
														      "<tr><td>"+
														      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
														      "</td></tr></table>"))
														      +
											"</body></html>";
			}else if ("03".equals(banshi_type)) {
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						    // 权力事项类型
						    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力事项类型</td>"+
						        "<td class='list2'>"+information.getType()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 权力来源	
						     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力来源</td>"+
							        "<td class='list2'>"+information.getQlly()+"</td>"+
							      "</tr></table>"):(""))+
						    // 实施机关
							 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>实施机关</td>"+
							        "<td class='list2'>"+information.getDeptname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 责任处（科）室	
							 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='120px'>责任处（科）室</td>"+
							        "<td class='list2'>"+information.getDeptallname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 办事对象	
							 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办事对象</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
							    // 法定期限	
								 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>法定期限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
								// 承诺期限
								 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>承诺期限</td>"+
							        "<td class='list2'>"+promisedays+"</td>"+
							      "</tr></table>"):(""))+
							    // 咨询电话
							    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>咨询电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							    // 备注
							    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>备注</td>"+
							        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
							      "</tr></table>"):(""))+
							    // 收费情况	
							    ((!TextUtils.isEmpty(information.getIsfree()))?(
							    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list2'>不收费</td>"+
									      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
									        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>")
									    ):(""))+
								// 办理地点/时间
								 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">办理地点/时间</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								 )+
								// 办理程序
								  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+
								// 办理流程图
									((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									       "</tr></table>"):("")
									)+
								// 常见问题解答
									  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									  )+  
								  // 网上申请
									  (	!TextUtils.isEmpty(sysurl2)?
											  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
											      "</td></tr></table>"):
											("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
											      "</td></tr></table>"))
											      +
				            "</body></html>";

			}else if("04".equals(banshi_type)){
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						    // 权力事项类型
						    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力事项类型</td>"+
						        "<td class='list2'>"+information.getType()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 权力来源	
						     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力来源</td>"+
							        "<td class='list2'>"+information.getQlly()+"</td>"+
							      "</tr></table>"):(""))+
						    // 实施机关
							 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>实施机关</td>"+
							        "<td class='list2'>"+information.getDeptname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 责任处（科）室	
							 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='120px'>责任处（科）室</td>"+
							        "<td class='list2'>"+information.getDeptallname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 办事对象	
							 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办事对象</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
							    // 法定期限	
								 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>法定期限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
								// 承诺期限
								 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>承诺期限</td>"+
							        "<td class='list2'>"+promisedays+"</td>"+
							      "</tr></table>"):(""))+
							    // 咨询电话
							    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>咨询电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							    // 备注
							    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>备注</td>"+
							        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
							      "</tr></table>"):(""))+
							    // 收费情况	
							    ((!TextUtils.isEmpty(information.getIsfree()))?(
							    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list2'>不收费</td>"+
									      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
									        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>")
									    ):(""))+
								// 受理地点/时间
								 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								 )+
								// 办理程序
								  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+
								// 办理流程图
									((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									       "</tr></table>"):("")
									)+
								// 常见问题解答
									  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									  )+  
								  // 网上申请
									  (	!TextUtils.isEmpty(sysurl2)?
											  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
											      "</td></tr></table>"):
											("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
											      "</td></tr></table>"))
											      +
						"</body></html>";

			}else if("05".equals(banshi_type)){				 
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						    // 权力事项类型
						    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力事项类型</td>"+
						        "<td class='list2'>"+information.getType()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 权力来源	
						     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力来源</td>"+
							        "<td class='list2'>"+information.getQlly()+"</td>"+
							      "</tr></table>"):(""))+
						    // 实施机关
							 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>实施机关</td>"+
							        "<td class='list2'>"+information.getDeptname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 责任处（科）室	
							 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='120px'>责任处（科）室</td>"+
							        "<td class='list2'>"+information.getDeptallname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 办事对象	
							 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办事对象</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
							    // 法定期限	
								 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>法定期限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
								// 承诺期限
								 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>承诺期限</td>"+
							        "<td class='list2'>"+promisedays+"</td>"+
							      "</tr></table>"):(""))+
							    // 咨询电话
							    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>咨询电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							    // 备注
							    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>备注</td>"+
							        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
							      "</tr></table>"):(""))+
							    // 收费情况	
							    ((!TextUtils.isEmpty(information.getIsfree()))?(
							    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list2'>不收费</td>"+
									      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
									        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>")
									    ):(""))+
								// 受理地点/时间
								 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px'  onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								 )+
								// 办理程序
								  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+
								// 办理流程图
									((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									       "</tr></table>"):("")
									)+
								// 常见问题解答
									  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									  )+  
								  // 网上申请
									  (	!TextUtils.isEmpty(sysurl2)?
											  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
											      "</td></tr></table>"):
											("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
											      "</td></tr></table>"))
											      +
								"</body></html>";

			}else if ("06".equals(banshi_type)) {
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						    // 权力事项类型
						    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力事项类型</td>"+
						        "<td class='list2'>"+information.getType()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 权力来源	
						     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力来源</td>"+
							        "<td class='list2'>"+information.getQlly()+"</td>"+
							      "</tr></table>"):(""))+
						    // 实施机关
							 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>实施机关</td>"+
							        "<td class='list2'>"+information.getDeptname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 责任处（科）室	
							 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='120px'>责任处（科）室</td>"+
							        "<td class='list2'>"+information.getDeptallname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 办事对象	
							 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办事对象</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
							   // 到办事窗口的最少次数	
								 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
							        "<td class='list2'>"+information.getTimes()+"次</td>"+
							      "</tr></table>"):(""))+
							    // 法定期限	
								 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>法定期限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
								// 承诺期限
								 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>承诺期限</td>"+
							        "<td class='list2'>"+promisedays+"</td>"+
							      "</tr></table>"):(""))+
							    // 咨询电话
							    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>咨询电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							    // 备注
							    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>备注</td>"+
							        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
							      "</tr></table>"):(""))+
							    // 收费情况	
							    ((!TextUtils.isEmpty(information.getIsfree()))?(
							    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list2'>不收费</td>"+
									      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
									        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>")
									    ):(""))+
								// 受理地点/时间
								 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								 )+
								// 办理程序
								  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+
								// 办理流程图
									((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									       "</tr></table>"):("")
									)+
								// 常见问题解答
									  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									  )+  
								  // 网上申请
									  (	!TextUtils.isEmpty(sysurl2)?
											  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
											      "</td></tr></table>"):
											("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
											      "</td></tr></table>"))
											      +
				            "</body></html>";

			}else if ("07".equals(banshi_type)){
					contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
							"<html>"+
							  "<head>"+
							    "<meta name='viewport' content='width=device-width; " +
							   	"initial-scale=1.0; maximum-scale=1.0;'>"+
							    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
							    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
							    "<meta charset=\"utf-8\">"+
							    "<title>中国浙江</title>"+
							    "<style type=\"text/css\">"+
							    "a:link {color: blue;" +
							    " text-decoration:none;}"+
							    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
							     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
							     ".top{color:#376CCC; text-align:center; font-size:17px}"+
							     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
								 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
							     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
							     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
							     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
							  "</head>"+
							  
							  "<body>"+
							    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
							        "<tr><td>" +
								        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
									"</td></tr></table>"+
							    // 标题			
							    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
							      "<tr> " +
							        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
							      "</td></tr></table>"+
							    // 权力事项类型
							    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力事项类型</td>"+
							        "<td class='list2'>"+information.getType()+"</td>"+
							      "</tr></table>"):(""))+		
							    // 权力来源	
							     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>权力来源</td>"+
								        "<td class='list2'>"+information.getQlly()+"</td>"+
								      "</tr></table>"):(""))+
							    // 实施机关
								 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>实施机关</td>"+
								        "<td class='list2'>"+information.getDeptname()+"</td>"+
								      "</tr></table>"):(""))+
							    // 责任处（科）室	
								 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='120px'>责任处（科）室</td>"+
								        "<td class='list2'>"+information.getDeptallname()+"</td>"+
								      "</tr></table>"):(""))+
							    // 到办事窗口的最少次数
								 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
							        "<td class='list2'>"+information.getTimes()+"次</td>"+
							      "</tr></table>"):(""))+
							    
							    // 办事对象	
								 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>办事对象</td>"+
								        "<td class='list2'>"+information.getUsertype()+"</td>"+
								      "</tr></table>"):(""))+
								    // 法定期限	
									 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>法定期限</td>"+
								        "<td class='list2'>"+mostdays+"</td>"+
								      "</tr></table>"):(""))+
									// 承诺期限
									 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>承诺期限</td>"+
								        "<td class='list2'>"+promisedays+"</td>"+
								      "</tr></table>"):(""))+
								    // 咨询电话
								    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>咨询电话</td>"+
								        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
								        "<td class='list2' width='15' height='15'>"+
								        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
								      "</tr></table>"):(""))+
								   // 监督投诉电话
								    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>监督投诉电话</td>"+
								        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
								        "<td class='list2' width='15' height='15'>"+
								        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
								      "</tr></table>"):(""))+
								    // 备注
								    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>备注</td>"+
								        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
								      "</tr></table>"):(""))+
								    // 收费情况	
								    ((!TextUtils.isEmpty(information.getIsfree()))?(
								    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
										      "<tr>"+
										        "<td class='list1' width='100px'>收费情况</td>"+
										        "<td class='list2'>不收费</td>"+
										      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
										      "<tr>"+
										        "<td class='list1' width='100px'>收费情况</td>"+
										        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
										        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
										      "</tr></table>")
										    ):(""))+
									 // 受理地点/时间
										 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
										      "<tr>"+
										        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
										        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
										      "</tr></table>"):("")
										 )+
									// 办理程序
									  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									  )+
									// 办理流程图
										((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
										      "<tr>"+
										        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
										        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
										       "</tr></table>"):("")
										)+
									// 常见问题解答
										  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
										      "<tr>"+
										        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
										        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
										      "</tr></table>"):("")
										  )+  
									  // 网上申请
										  (	!TextUtils.isEmpty(sysurl2)?
												  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
												      "<tr><td>"+
												      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
												      "</td></tr></table>"):
												("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
												      "<tr><td>"+
												      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
												      "</td></tr></table>"))
												      +
					            "</body></html>";
				

			}else if ("08".equals(banshi_type)) {
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						    // 权力事项类型
						    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力事项类型</td>"+
						        "<td class='list2'>"+information.getType()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 权力来源	
						     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力来源</td>"+
							        "<td class='list2'>"+information.getQlly()+"</td>"+
							      "</tr></table>"):(""))+
						    // 实施机关
							 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>实施机关</td>"+
							        "<td class='list2'>"+information.getDeptname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 责任处（科）室	
							 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='120px'>责任处（科）室</td>"+
							        "<td class='list2'>"+information.getDeptallname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 办事对象	
							 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办事对象</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
							    
							 // 到办事窗口的最少次数
							 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
						        "<td class='list2'>"+information.getTimes()+"次</td>"+
						      "</tr></table>"):(""))+
						    
						     // 法定期限	
								 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>法定期限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
								// 承诺期限
								 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>承诺期限</td>"+
							        "<td class='list2'>"+promisedays+"</td>"+
							      "</tr></table>"):(""))+
						    // 咨询电话
						    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>咨询电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 监督投诉电话
						    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>监督投诉电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						    // 备注
						    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>备注</td>"+
						        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
						      "</tr></table>"):(""))+
						    // 收费情况	
						    ((!TextUtils.isEmpty(information.getIsfree()))?(
						    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>收费情况</td>"+
								        "<td class='list2'>不收费</td>"+
								      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
								      "<tr>"+
								        "<td class='list1' width='100px'>收费情况</td>"+
								        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
								        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>")
								    ):(""))+
							 // 受理地点/时间
								 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								 )+
							// 办理程序
							  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
							        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
							      "</tr></table>"):("")
							  )+
							// 办理流程图
								((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								       "</tr></table>"):("")
								)+
							// 常见问题解答
								  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+  
							  // 网上申请
								    (	!TextUtils.isEmpty(sysurl2)?
										  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
										      "<tr><td>"+
										      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
										      "</td></tr></table>"):
										("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
										      "<tr><td>"+
										      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
										      "</td></tr></table>"))
										      +
	            "</body></html>";

			}else if("09".equals(banshi_type)){
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						    // 权力事项类型
						    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力事项类型</td>"+
						        "<td class='list2'>"+information.getType()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 权力来源	
						     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力来源</td>"+
							        "<td class='list2'>"+information.getQlly()+"</td>"+
							      "</tr></table>"):(""))+
						    // 实施机关
							 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>实施机关</td>"+
							        "<td class='list2'>"+information.getDeptname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 责任处（科）室	
							 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='120px'>责任处（科）室</td>"+
							        "<td class='list2'>"+information.getDeptallname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 办事对象	
							 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办事对象</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
							   // 到办事窗口的最少次数	
								 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
							        "<td class='list2'>"+information.getTimes()+"次</td>"+
							      "</tr></table>"):(""))+
							    // 法定期限	
								 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>法定期限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
								// 承诺期限
								 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>承诺期限</td>"+
							        "<td class='list2'>"+promisedays+"</td>"+
							      "</tr></table>"):(""))+
							    // 咨询电话
							    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>咨询电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							    // 备注
							    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>备注</td>"+
							        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
							      "</tr></table>"):(""))+
							    // 收费情况	
							    ((!TextUtils.isEmpty(information.getIsfree()))?(
							    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list2'>不收费</td>"+
									      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
									        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>")
									    ):(""))+
								 // 受理地点/时间
									 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									 )+
								// 办理程序
								  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+
								// 办理流程图
									((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									       "</tr></table>"):("")
									)+
								// 常见问题解答
									  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px'  onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									  )+  
								  // 网上申请
									  (	!TextUtils.isEmpty(sysurl2)?
											  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
											      "</td></tr></table>"):
											("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
											      "</td></tr></table>"))
											      +
				            "</body></html>";

			}else if ("10".equals(banshi_type)) {
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						    // 权力事项类型
						    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力事项类型</td>"+
						        "<td class='list2'>"+information.getType()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 权力来源	
						     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力来源</td>"+
							        "<td class='list2'>"+information.getQlly()+"</td>"+
							      "</tr></table>"):(""))+
						    // 实施机关
							 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>实施机关</td>"+
							        "<td class='list2'>"+information.getDeptname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 责任处（科）室	
							 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='120px'>责任处（科）室</td>"+
							        "<td class='list2'>"+information.getDeptallname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 办事对象	
							 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办事对象</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
							   // 到办事窗口的最少次数	
								 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
							        "<td class='list2'>"+information.getTimes()+"次</td>"+
							      "</tr></table>"):(""))+
							    // 法定期限	
								 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>法定期限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
								// 承诺期限
								 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>承诺期限</td>"+
							        "<td class='list2'>"+promisedays+"</td>"+
							      "</tr></table>"):(""))+
							    // 咨询电话
							    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>咨询电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							    // 备注
							    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>备注</td>"+
							        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
							      "</tr></table>"):(""))+
							    // 收费情况	
							    ((!TextUtils.isEmpty(information.getIsfree()))?(
							    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list2'>不收费</td>"+
									      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
									        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>")
									    ):(""))+
								 // 受理地点/时间
									 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									 )+
								// 办理程序
								  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+
								// 办理流程图
									((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									       "</tr></table>"):("")
									)+
								// 常见问题解答
									  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									  )+  
								  // 网上申请
									  (	!TextUtils.isEmpty(sysurl2)?
											  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
											      "</td></tr></table>"):
											("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
											      "</td></tr></table>"))
											      +
				            "</body></html>";

			}else if ("13".equals(banshi_type)) {
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						    // 权力事项类型
						    ((!TextUtils.isEmpty(information.getType()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>权力事项类型</td>"+
						        "<td class='list2'>"+information.getType()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 权力来源	
						     ((!TextUtils.isEmpty(information.getQlly()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>权力来源</td>"+
							        "<td class='list2'>"+information.getQlly()+"</td>"+
							      "</tr></table>"):(""))+
						    // 实施机关
							 ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>实施机关</td>"+
							        "<td class='list2'>"+information.getDeptname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 责任处（科）室	
							 ((!TextUtils.isEmpty(information.getDeptallname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='120px'>责任处（科）室</td>"+
							        "<td class='list2'>"+information.getDeptallname()+"</td>"+
							      "</tr></table>"):(""))+
						    // 办事对象	
							 ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办事对象</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
							   // 到办事窗口的最少次数	
								 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
							        "<td class='list2'>"+information.getTimes()+"次</td>"+
							      "</tr></table>"):(""))+
							    // 法定期限	
								 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>法定期限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
								// 承诺期限
								 ((!TextUtils.isEmpty(information.getPromisedays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>承诺期限</td>"+
							        "<td class='list2'>"+promisedays+"</td>"+
							      "</tr></table>"):(""))+
							    // 咨询电话
							    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>咨询电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							      
							   //办件类型
							    ((!TextUtils.isEmpty(information.getBjlx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办件类型</td>"+
							        "<td class='list2'>"+information.getBjlx()+"</td>"+
							      "</tr></table>"):(""))+		
							    // 备注
							    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>备注</td>"+
							        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
							      "</tr></table>"):(""))+
							    // 收费情况	
							    ((!TextUtils.isEmpty(information.getIsfree()))?(
							    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list2'>不收费</td>"+
									      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
									      "<tr>"+
									        "<td class='list1' width='100px'>收费情况</td>"+
									        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
									        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>")
									    ):(""))+
								 // 受理地点/时间
									 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点/时间</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									 )+
								// 办理程序
								  ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+
								// 办理流程图
									((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									       "</tr></table>"):("")
									)+
								// 常见问题解答
									  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
									      "<tr>"+
									        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
									        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
									      "</tr></table>"):("")
									  )+  
								  // 网上申请
									  (	!TextUtils.isEmpty(sysurl2)?
											  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
											      "</td></tr></table>"):
											("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
											      "<tr><td>"+
											      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
											      "</td></tr></table>"))
											      +
				            "</body></html>";

			}else if (!"14".equals(banshi_type)&&!"99".equals(banshi_type)) {
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						        
						    // 办理机构
						    ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>办理机构</td>"+
						        "<td class='list2'>"+information.getDeptname()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 受理范围	
						     ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>受理范围</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
						    // 到办事窗口的最少次数
							 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
							        "<td class='list2'>"+information.getTimes()+"次</td>"+
							      "</tr></table>"):(""))+
						    // 办理时限	
							 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办理时限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
						    
						    // 咨询电话
						    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>咨询电话</td>"+
						        "<td class='list3'><span  onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 监督投诉电话
						    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>监督投诉电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						    // 备注
						    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>备注</td>"+
						        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
						      "</tr></table>"):(""))+
						    // 收费情况	
						    ((!TextUtils.isEmpty(information.getIsfree()))?(
						    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>收费情况</td>"+
								        "<td class='list2'>不收费</td>"+
								      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
								      "<tr>"+
								        "<td class='list1' width='100px'>收费情况</td>"+
								        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
								        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>")
								    ):(""))+
							 // 网上查询
								 ((!TextUtils.isEmpty(information.getWscx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb0'\">网上查询</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):(""))+
							// 受理接待时间
							  ((!TextUtils.isEmpty(information.getSlsj()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb5'\">受理接待时间</td>"+
							        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
							      "</tr></table>"):("")
							  )+
							// 受理地点信息
								 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点信息</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								 )+
							// 办理程序
							 ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' onclick=\"location='"+"http://openweb2'\" class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='200px'>办理程序</td>"+
							        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
							      "</tr></table>"):("")
							 )+
							 // 办理流程图
								  ((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								       "</tr></table>"):("")
								  )+
								// 常见问题解答
								  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\" >常见问题解答</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+ 
								  //网上申请
								  (	!TextUtils.isEmpty(sysurl2)?
										  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
										      "<tr><td>"+
										      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
										      "</td></tr></table>"):
										("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
										      "<tr><td>"+
										      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
										      "</td></tr></table>"))
										      +
						"</body></html>";

			}else {
				contentString = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"+
						"<html>"+
						  "<head>"+
						    "<meta name='viewport' content='width=device-width; " +
						   	"initial-scale=1.0; maximum-scale=1.0;'>"+
						    "<meta name=\"format-detection\" content=\"telephone=yes\" />"+
						    "<style>a{TEXT-DECORATION:none}a:hover{TEXT-DECORATION:underline}</style>"+
						    "<meta charset=\"utf-8\">"+
						    "<title>中国浙江</title>"+
						    "<style type=\"text/css\">"+
						    "a:link {color: blue;" +
						    " text-decoration:none;}"+
						    "body{background-color: #eeeeee;font-family: 'LTHYSZK';line-height: 32px;color: #888888;font-size: 17px;word-wrap: break-word;overflow: hidden;" +
						     "margin-left: 10px;margin-top: 0px;margin-right: 10px;margin-bottom: 10px;}" +
						     ".top{color:#376CCC; text-align:center; font-size:17px}"+
						     ".list1{color:#4d4d4d; text-align:left; font-size:15px; padding-left:10px;padding-top:5px;padding-bottom:5px;}"+
							 ".list2{color:#a7a7a7; text-align:right; font-size:14px; padding-right:10px;padding-top:5px;padding-bottom:5px;}"+
						     ".list3{color:#a7a7a7; text-align:right; font-size:14px; padding-top:5px;padding-bottom:5px;}"+
						     ".bg{border-bottom:1px solid #dadada;border-left:1px solid #dadada; border-right:1px solid #dadada; background-color:#ffffff;rgba(0, 0, 0, 0.1);}"+
						     ".bg1{border-left:1px solid #dadada; border-right:1px solid #dadada;background-color:#ffffff;box-shadow: 0 1px rgba(0, 0, 0, 0.2);-moz-box-shadow:0 1px rgba(0, 0, 0, 0.2);-webkit-box-shadow: 0 1px rgba(0, 0, 0, 0.2); margin-bottom:10px;border-radius:0 0 10px 10px}</style>"+
						  "</head>"+
						  
						  "<body>"+
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" style=\"margin-top:10px;\">"+
						        "<tr><td>" +
							        "<img src='file:///android_asset/banshi_titlebar.png ' width='100%'>" +
								"</td></tr></table>"+
						    // 标题			
						    "<table width=\"98%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"bg\">"+
						      "<tr> " +
						        "<td class=\"top\">"+StringUtil.changNullToString(information.getName())+
						      "</td></tr></table>"+
						        
						    // 办理机构
						    ((!TextUtils.isEmpty(information.getDeptname()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>办理机构</td>"+
						        "<td class='list2'>"+information.getDeptname()+"</td>"+
						      "</tr></table>"):(""))+		
						    // 受理范围	
						     ((!TextUtils.isEmpty(information.getUsertype()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>受理范围</td>"+
							        "<td class='list2'>"+information.getUsertype()+"</td>"+
							      "</tr></table>"):(""))+
						    // 到办事窗口的最少次数
							 ((!TextUtils.isEmpty(information.getTimes()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='180px'>到办事窗口的最少次数</td>"+
							        "<td class='list2'>"+information.getTimes()+"次</td>"+
							      "</tr></table>"):(""))+
						    // 办理时限	
							 ((!TextUtils.isEmpty(information.getMostdays()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>办理时限</td>"+
							        "<td class='list2'>"+mostdays+"</td>"+
							      "</tr></table>"):(""))+
						    
						    // 咨询电话
						    ((!TextUtils.isEmpty(information.getAskphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>咨询电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getAskphone()+"'\""+" style='color:#0071C7;'>"+information.getAskphone()+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 监督投诉电话
						    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>监督投诉电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+information.getComplaintphone()+"'\""+" style='color:#0071C7;'>"+information.getComplaintphone()+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						    // 备注
						    ((!TextUtils.isEmpty(information.getBz()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>备注</td>"+
						        "<td class='list2' style='line-height:22px;'>"+information.getBz()+"</td>"+
						      "</tr></table>"):(""))+
						    // 收费情况	
						    ((!TextUtils.isEmpty(information.getIsfree()))?(
						    		("0".equals(information.getIsfree()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>收费情况</td>"+
								        "<td class='list2'>不收费</td>"+
								      "</tr></table>"):("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg' onclick=\"location='"+"http://openshoufei'\">"+
								      "<tr>"+
								        "<td class='list1' width='100px'>收费情况</td>"+
								        "<td class='list3'><span style='color:#0071C7;font-size:14px' >收费</span></td>"+
								        "<td class='list2' width='20'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>")
								    ):(""))+
							 // 网上查询
								 ((!TextUtils.isEmpty(information.getWscx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb0'\">网上查询</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):(""))+
							// 受理接待时间
							  ((!TextUtils.isEmpty(information.getSlsj()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb5'\">受理接待时间</td>"+
							        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
							      "</tr></table>"):("")
							  )+
							// 受理地点信息
								 ((!TextUtils.isEmpty(place))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb1'\">受理地点信息</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								 )+
							// 办理程序
							 ((!TextUtils.isEmpty(information.getBlcx()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb2'\">办理程序</td>"+
							        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
							      "</tr></table>"):("")
							 )+
							 // 办理流程图
								  ((!TextUtils.isEmpty(information.getBllct()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb3'\">办理流程图</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								       "</tr></table>"):("")
								  )+
								// 常见问题解答
								  ((!TextUtils.isEmpty(information.getCjwt()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center'  class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='200px' onclick=\"location='"+"http://openweb6'\">常见问题解答</td>"+
								        "<td class='list2'><img src='file:///android_asset/jiantou.png' width='20' height='30'></td>"+
								      "</tr></table>"):("")
								  )+ 
								  //网上申请
								  (	!TextUtils.isEmpty(sysurl2)?
										  ("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
										      "<tr><td>"+
										      "<img src='file:///android_asset/banshi_bottombar.png' width='100%' onclick=\"location='"+"http://openweb4'\">"+
										      "</td></tr></table>"):
										("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' style='margin-bottom:10px;margin-top:10px'>"+
										      "<tr><td>"+
										      "<img src='file:///android_asset/nowsbs.png' width='100%'>"+
										      "</td></tr></table>"))
										      +
						"</body></html>";

			}
		return contentString;
	}
}
