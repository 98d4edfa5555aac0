/*
 * Turns one ThemsEntity into a complete HTML page string for a service item, and picks the page
 * layout from a two-character type code. getMessageContent and makeBanshiContent are two separate
 * builders that read the same entity fields. Both derive the legal time-limit text from rqdw plus
 * mostdays and the promised time-limit text from promisedays, then append one block per non-empty
 * field in a fixed order. Neither method keeps state between calls: each call reads the entity,
 * builds local strings and returns the page. escape HTML-encodes values before they go into
 * markup, and escapeJs prepares text for single-quoted script strings; the two are nested when a
 * value lands inside an onclick attribute. Tappable rows set location to fixed pseudo-addresses or
 * to tel: numbers, and images and the jQuery script used by getMessageContent are loaded from the
 * app's android_asset folder.
 */
package com.eldero.android.product.util;

import android.text.TextUtils;

import com.eldero.android.product.base.ThemsEntity;

/**
 * Builds the HTML detail page for a service item, choosing the layout from
 * the banshi type code.
 */
public class BanshiContentMake {

	/**
	 * 综合/个性化详情页HTML输出
	 */
	public static String getMessageContent(ThemsEntity information, String banshi_type) {
		// The place text is read with null turned into an empty string, then every ZJZWAPP is
		// rewritten to onclick. The pattern has no regex metacharacters, so replaceAll behaves as
		// a plain substring replacement here. In this method html_slddsj is only tested with
		// TextUtils.isEmpty to decide whether the place link row is appended. Its characters never
		// reach the page, so the rewrite does not change which rows show.
		String html_slddsj = StringUtil.changNullToString(information.getPlace()).replaceAll("ZJZWAPP", "onclick");

		// 办理时限
		String rqdw = information.getRqdw();
		// A null or empty rqdw falls back to the code 6, which the mapping below turns into 无
		// whenever mostdays has text. For example, mostdays "30" with no rqdw renders 无, not 30
		// with a unit, so the day count is hidden until a code from 0 to 5 is supplied.
		if (TextUtils.isEmpty(rqdw)) {
			rqdw = "6";
		}
		// Integer.parseInt accepts only an optional sign followed by decimal digits within int
		// range. An rqdw such as " 1" with a space, "1.0" or a word therefore throws
		// NumberFormatException out of this method and no page is returned. A leading plus sign is
		// accepted, so "+2" behaves exactly like 2.
		int starlevel = Integer.parseInt(rqdw);
		// mostdays is HTML-encoded before any unit is appended, so the Chinese units added below
		// stay literal text and only the entity's own characters are encoded. A null mostdays
		// stays null through escape, the block below is skipped, and the 法定期限 or 办理时限 row is later
		// left out because TextUtils.isEmpty treats null as empty.
		String fdqx = escape(information.getMostdays());
		// Only non-empty text is rewritten; an empty string stays empty and drops its row just as
		// null does. The tests run in a fixed order: negative codes and 6 first, then everything
		// except 0 and 5, then the individual units for codes 1 to 4.
		if ((fdqx != null) && (!"".equals(fdqx))) {
			// Any negative code and the code 6 both replace the number with 无 and discard the day
			// count entirely. Example: rqdw "-1" with mostdays "15" gives 无, and rqdw "6" with
			// mostdays "15" also gives 无.
			if ((starlevel < 0) || (starlevel == 6)) {
				fdqx = "无";
			} else if ((starlevel != 0) && (starlevel != 5)) {
				// Code 1 appends 工作日, so rqdw "1" with mostdays "20" yields 20工作日.
				if (starlevel == 1) {
					fdqx = fdqx + "工作日";
				} else if (starlevel == 2) {
					// Code 2 appends 月, so mostdays "3" becomes 3月.
					fdqx = fdqx + "月";
				} else if (starlevel == 3) {
					// Code 3 appends 年, so mostdays "1" becomes 1年.
					fdqx = fdqx + "年";
				} else if (starlevel == 4) {
					// Code 4 appends 日 rather than 工作日, so mostdays "10" becomes 10日.
					fdqx = fdqx + "日";
				}
			} else {
				// Codes 0 and 5 replace the number with 即办, so rqdw "0" with mostdays "7" shows 即办
				// and the count itself is not displayed.
				fdqx = "即办";
			}
		}

		// promisedays is encoded before the string comparisons below. The special values "-1" and
		// "0" contain no characters that htmlEncode changes, so they still match after encoding.
		// Unlike mostdays, this value does not depend on rqdw at all.
		String cnqx = escape(information.getPromisedays());
		// After this if/else cnqx is never empty, because every path assigns 无, 即办 or a number
		// with 工作日. The 承诺期限 row in the two layouts that test cnqx is therefore always present,
		// whatever the entity holds.
		if (!TextUtils.isEmpty(cnqx)) {
			// Only the exact text "-1" maps to 无; another negative such as "-2" falls through to
			// the last case and becomes -2工作日.
			if ("-1".equals(cnqx)) {
				cnqx = "无";
			} else if ("0".equals(cnqx)) {
				cnqx = "即办";
			} else {
				// Any other text gets 工作日 appended without a numeric check, so "5" becomes 5工作日
				// and a non-numeric value is shown with the unit as well.
				cnqx = cnqx + "工作日";
			}
		} else {
			// A null or empty promisedays shows as 无, which keeps the 承诺期限 row visible rather than
			// dropping it.
			cnqx = "无";
		}

		information.getTimes();// 受理时间

		// bj_jf holds only the fee label and is what every layout tests to decide whether the fee
		// row is appended.
		String bj_jf = "";
		// str_bj_jf holds the finished table row that is actually appended. Both it and bj_jf stay
		// empty unless isfree is exactly "0" or "1", so null, empty or any other code omits the
		// fee row altogether.
		String str_bj_jf = "";
		// isfree "0" builds a plain, non-tappable row whose value cell reads 不收费. The comparison
		// calls equals on the literal, so a null isfree simply fails it instead of throwing.
		if ("0".equals(information.getIsfree())) {
			bj_jf = "不收费";
			// The free row uses the same left-label, right-value cell layout as the other summary
			// rows, with the value cell taking 60 percent of the width.
			str_bj_jf = "<tr><td style=\" text-align: left;\">收费情况</td><td style=\"text-align:right;\" width=\"60%\">" + bj_jf + "</td></tr>";
		} else if ("1".equals(information.getIsfree())) {
			bj_jf = "收费";
			str_bj_jf = "<tr onclick=\"location='http://openshoufei'\"><td style=\" text-align: left;\">收费情况</td><td style=\"text-align:right; color:#1492ff\" width=\"60%\">" + bj_jf + "</td></tr>";
		}
		// qllx comes from getType and is encoded once here for reuse. A null result stays null,
		// and each row that uses these values tests them with TextUtils.isEmpty, so a missing
		// field drops its row.
		String qllx = escape(information.getType());
		// qlly, like qllx, appears only inside the hidden details of the 01 to 10 and 13 layouts;
		// the 14 and fallback layouts never show it.
		String qlly = escape(information.getQlly());
		// ssjg comes from deptname; the 01 to 10 and 13 layouts label it 实施机关, while 14 and the
		// fallback layout label the same value 办理机构.
		String ssjg = escape(information.getDeptname());
		// zrks comes from deptallname and is shown only inside the collapsible details of the 01
		// to 10 and 13 layouts.
		String zrks = escape(information.getDeptallname());

		// The unencoded askPhone is kept because the 咨询电话 row is emitted only when this raw value
		// is non-empty; encoding is applied per number inside the loop instead of to the whole
		// value.
		String askPhone = information.getAskphone();
		// A null askphone is treated as an empty string before split. Numbers are
		// separated by "、", and each one becomes its own escaped tel: link followed by <br>. For
		// example, "123、456" gives two links on two lines. An empty string splits to one empty
		// element, but the 咨询电话 row is then left out because askPhone is empty.
		String[] nums = StringUtil.changNullToString(askPhone).split("、");
		// phone collects one link per number. Each link is followed by <br>, including the last,
		// so the list in the cell always ends with a line break.
		String phone = "";
		// The loop visits every piece in order, so the links appear in the same order as the
		// numbers were written in askphone.
		for (int i = 0; i < nums.length; i++) {
			// Each piece is encoded on its own before use. The split does no trimming, so "123、
			// 456" yields a second link whose number begins with a space, and two adjacent
			// separators such as "1、、2" yield an empty link between the two numbers.
			String num = escape(nums[i]);
			// The same encoded text is used as the tel: target and as the visible label; the
			// target sits inside a double-quoted href, and the browser decodes any entities before
			// using it.
			phone += "<a href=\"tel:" + num + "\">" + num + "</a><br>";
		}
		// complaint is kept unencoded because each layout tests this raw value to decide whether
		// the 监督投诉电话 row appears.
		String complaint = information.getComplaintphone();
		// Same rule as the consultation phone: a null complaintphone is treated as empty, and it is split on
		// "、" into escaped tel: links.
		String[] nums1 = StringUtil.changNullToString(complaint).split("、");
		// complaintphone holds the link list for the 监督投诉电话 row. String.split drops trailing empty
		// pieces, so "123、" produces one link, and a value made only of "、" produces no pieces and
		// an empty list.
		String complaintphone = "";
		// Leading separators are not dropped, so "、123" splits into an empty first piece and gives
		// an empty tel: link before the link for 123.
		for (int i = 0; i < nums1.length; i++) {
			String num = escape(nums1[i]);
			complaintphone += "<a href=\"tel:" + num + "\">" + num + "</a><br>";
		}
		// bjlx is encoded and appears only in the hidden details of the 01, 02 and 13 layout; the
		// other layouts of this method compute it but leave it out.
		String bjlx = escape(information.getBjlx());//办件类型
		// usertype is encoded once and is labelled 办事对象 in the 01 to 10 and 13 layouts, and 受理范围
		// in the 14 and fallback layouts.
		String usertype = escape(information.getUsertype());//受理范围
		// bllct, blcx and cjwt are not encoded because their text never reaches the page in this
		// method: each is only tested for emptiness to decide whether its flow chart, procedure or
		// common-questions link row is emitted.
		String bllct = information.getBllct();//办理流程图
		String blcx = information.getBlcx();//办理程序
		String cjwt = information.getCjwt();//常见问题
		// bz is encoded once and can be placed in two ways: directly into the hidden rows of the
		// 01 to 10 and 13 layouts, or inside squ for 14 and the fallback. Only one of those paths
		// runs per call.
		String bz = escape(information.getBz());// 备注
		information.getSysurl2();
		String sys_url2 = "";
		if (!StringUtil.isEmpty(sys_url2) && !sys_url2.contains("http://wssq.ningbo.gov.cn/")) {
		}

		// squ is the collapsible remark block used only by the 14 and fallback layouts; the other
		// layouts build their hidden section inline instead.
		String squ = "";
		// With a null or empty bz, squ stays empty, so those layouts show no hidden section and no
		// toggle button at all.
		if (TextUtils.isEmpty(bz)) {
			squ = "";
		} else {
			// Opens a table with class menu_body, which the page CSS hides at load, so the remark
			// stays hidden until the toggle below is tapped. The tbody uses display:inline-table
			// with full width so its rows span the table once shown.
			squ += "<table width=\"94%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"menu_body\" align=\"center\"><tbody style=\"display:inline-table; width:100%\">";
			// The remark row is the only content of the hidden section in the layouts that use
			// squ.
			squ += TextUtils.isEmpty(bz) ? "" : "<tr><td>备注</td><td style=\"text-align:right;\" width=\"60%\">" + bz + "</td></tr>";
			// 收起/展开按钮所在表格由调用处的 "</table></div>" 闭合
			squ += "</tbody></table><table width=\"94%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"firstpane\" align=\"center\" style=\"border:none; cursor:pointer\"><tr><td height=\"24\" align=\"center\" valign=\"middle\"><img src=\"file:///android_asset/down.png\" width=\"24\" height=\"24\" border=\"0\" /></td></tr>";
		}

		// The shared head fixes the viewport scale at 1.0, loads jQuery from the app assets, and
		// on ready binds a click on #firstpane. That click runs slideToggle(300) on the
		// immediately preceding sibling if it is a table.menu_body, and slideUp on that table's
		// menu_body siblings. The style rule hides .menu_body at load, so every details section
		// starts collapsed, and every layout below appends to this head.
		String mesContent = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">" + "<html xmlns=\"http://www.w3.org/1999/xhtml\">" + "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0\"> <title>中国浙江</title>" + "<script type=\"text/javascript\" language=\"javascript\" src=\"file:///android_asset/jquery.js\"></script>" + "<script type=\"text/javascript\">$(document).ready(function(){$(\"#firstpane\").click(function()    {$(this).prev(\"table.menu_body\").slideToggle(300).siblings(\"table.menu_body\").slideUp(\"slow\");});});" + "</script>" + "<style type=\"text/css\">.menu_body {display:none;}td{font-size:16px; color:#676767;font-family:'微软雅黑'; height:30px;}</style></head>";
		// Codes 01, 02 and 13 get the fullest layout: five summary rows, a collapsible block with
		// five extra fields, then link rows for place, phones, procedure, flow chart and common
		// questions. Matching is exact string equality, so "1" or " 01" goes to the fallback
		// layout instead.
		if ("01".equals(banshi_type) || "02".equals(banshi_type) || "13".equals(banshi_type)) {
			// html开始添加内容
			mesContent += "<body><table width=\"100%\" align=\"center\" style=\"line-height:40px; height:60px; font-size:16px; font-family:'微软雅黑'; \">" + "<tr><td style=\"text-align:center; font-size:18px;font-family:'微软雅黑';\">" + escape(information.getName()) + "</td></tr>" + "</table>";
			// Starts the grey box that groups the always-visible summary table, the hidden details
			// and the toggle; the box is closed by the div end tag at the end of the toggle markup
			// below.
			mesContent += "<div style=\"background:#f3f3f3; border-top:1px solid #f1f1f1; border-bottom:1px solid #f1f1f1;\">" + "<table width=\"94%\" align=\"center\" style=\"line-height:30px; height:40px; font-size:16px; color:#676767;font-family:'微软雅黑';\">";
			// Summary rows are added only for non-empty values, so the summary can shrink to just
			// the 承诺期限 row, which is always present because cnqx is never empty.
			mesContent += TextUtils.isEmpty(ssjg) ? "" : "<tr><td style=\" text-align: left;\">实施机关</td><td style=\"text-align:right;\" width=\"60%\">" + ssjg + "</td></tr>";
			// The encoded usertype is shown here under the label 办事对象.
			mesContent += TextUtils.isEmpty(usertype) ? "" : "<tr><td style=\" text-align: left;\">办事对象</td><td style=\"text-align:right;\" width=\"60%\">" + usertype + "</td></tr>";
			// The fee row is tested through its label bj_jf but emits the prebuilt row str_bj_jf,
			// so the two must be set together as they are above.
			mesContent += TextUtils.isEmpty(bj_jf) ? "" :str_bj_jf;
			// 法定期限 shows the mapped fdqx: rqdw "1" with mostdays "20" renders 20工作日, and a null or
			// empty mostdays omits the row.
			mesContent += TextUtils.isEmpty(fdqx) ? "" : "<tr><td style=\" text-align: left;\">法定期限</td><td style=\"text-align:right;\" width=\"60%\">" + fdqx + "</td></tr>";
			// 承诺期限 always appears here; promisedays "0" reads 即办, and no promisedays reads 无.
			mesContent += TextUtils.isEmpty(cnqx) ? "" : "<tr><td style=\" text-align: left;\">承诺期限</td><td style=\"text-align:right;\" width=\"60%\">" + cnqx + "</td></tr>";
			// Closes the summary table and opens the hidden menu_body table whose rows follow; its
			// tbody and table end tags come with the toggle markup below.
			mesContent += "</table><table width=\"94%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"menu_body\" align=\"center\"><tbody style=\"display:inline-table; width:100%\">";

			// The hidden details start with the responsible office. Each of the five rows here is
			// omitted when its value is empty; if all five are empty, the toggle is still emitted
			// over an empty section.
			mesContent += TextUtils.isEmpty(zrks) ? "" : "<tr><td>责任处(科)室</td><td style=\"text-align:right;\" width=\"60%\">" + zrks + "</td></tr>";
			// The encoded getType value is shown under 权力事项类型.
			mesContent += TextUtils.isEmpty(qllx) ? "" : "<tr><td >权力事项类型</td><td style=\"text-align:right;\" width=\"60%\">" + qllx + "</td></tr>";
			// 权力来源 shows qlly as encoded text, so characters such as & appear literally on the
			// page rather than being read as markup.
			mesContent += TextUtils.isEmpty(qlly) ? "" : "<tr><td>权力来源</td><td style=\"text-align:right;\" width=\"60%\">" + qlly + "</td></tr>";
			// 办件类型 appears among the hidden details only in this layout; the 03 to 10 layout
			// leaves it out.
			mesContent += TextUtils.isEmpty(bjlx) ? "" : "<tr><td>办件类型</td><td style=\"text-align:right;\" width=\"60%\">" + bjlx + "</td></tr>";
			// The remark row sits last in the hidden details; here bz is appended directly rather
			// than through squ.
			mesContent += TextUtils.isEmpty(bz) ? "" : "<tr><td>备注</td><td style=\"text-align:right;\" width=\"60%\">" + bz + "</td></tr>";
			// Closes the hidden table, emits the firstpane toggle with a down-arrow asset image,
			// then closes the grey box. In this layout the toggle is emitted unconditionally,
			// unlike the layouts that rely on squ.
			mesContent += "</tbody></table><table width=\"94%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"firstpane\" align=\"center\" style=\"border:none; cursor:pointer\"><tr><td height=\"24\" align=\"center\" valign=\"middle\"><img src=\"file:///android_asset/down.png\" width=\"24\" height=\"24\" border=\"0\" /></td></tr></table></div>";

			// The 受理地点/时间 row appears when the place text is non-empty. Tapping anywhere on the
			// row sets location to the fixed openweb1 target; the page itself never shows the
			// place text.
			mesContent += TextUtils.isEmpty(html_slddsj) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid #e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb1'\"><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_zb.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">受理地点/时间</td><td></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The 咨询电话 row appears when the raw askPhone is non-empty, and its right cell holds
			// the link list built above. A value made only of separators, such as "、", still shows
			// the row, but with an empty cell.
			mesContent += TextUtils.isEmpty(askPhone) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \"><tr><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">咨询电话</td><td><table width=\"100%\"><tr><td align=\"right\">" + phone + "</td></tr></table></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The 监督投诉电话 row follows the same rule with the complaint numbers. The two phone rows
			// are independent, so either can appear without the other.
			mesContent += TextUtils.isEmpty(complaint) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7;color:#676767;\"><tr><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">监督投诉电话</td><td><table width=\"100%\"><tr><td align=\"right\">" + complaintphone + "</td></tr></table></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The procedure, flow chart and common-questions rows appear only when their source
			// text is non-empty. Each row's tr sets location to its own fixed target when tapped:
			// openweb2 here, then openweb3 and openweb6.
			mesContent += TextUtils.isEmpty(blcx) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb2'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">办理程序</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The flow-chart row uses the openweb3 target; the chart itself is never embedded,
			// only offered through this row.
			mesContent += TextUtils.isEmpty(bllct) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb3'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">办理流程图</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The common-questions row, target openweb6, is the last content block of this layout.
			mesContent += TextUtils.isEmpty(cjwt) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb6'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">常见问题解答</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			mesContent += "</body></html></body></html>";

		} else if ("03".equals(banshi_type) || "04".equals(banshi_type) || "05".equals(banshi_type)
				|| "06".equals(banshi_type) || "07".equals(banshi_type) || "08".equals(banshi_type)
				|| "09".equals(banshi_type) || "10".equals(banshi_type)) {
			// html开始添加内容
			mesContent += "<body><table width=\"100%\" align=\"center\" style=\"line-height:40px; height:60px; font-size:16px; font-family:'微软雅黑'; \">" + "<tr><td style=\"text-align:center; font-size:18px;font-family:'微软雅黑';\">" + escape(information.getName()) + "</td></tr>" + "</table>";
			// Codes 03 to 10 build the same grey summary box as 01, 02 and 13, with identical
			// summary rows and conditions.
			mesContent += "<div style=\"background:#f3f3f3; border-top:1px solid #f1f1f1; border-bottom:1px solid #f1f1f1;\">" + "<table width=\"94%\" align=\"center\" style=\"line-height:30px; height:40px; font-size:16px; color:#676767;font-family:'微软雅黑';\">";
			// The 实施机关 row is omitted for a null or empty deptname.
			mesContent += TextUtils.isEmpty(ssjg) ? "" : "<tr><td style=\" text-align: left;\">实施机关</td><td style=\"text-align:right;\" width=\"60%\">" + ssjg + "</td></tr>";
			// The 办事对象 row shows the encoded usertype.
			mesContent += TextUtils.isEmpty(usertype) ? "" : "<tr><td style=\" text-align: left;\">办事对象</td><td style=\"text-align:right;\" width=\"60%\">" + usertype + "</td></tr>";
			// The fee row is present only for isfree "0" or "1", and only "1" makes it tappable.
			mesContent += TextUtils.isEmpty(bj_jf) ? "" :str_bj_jf;
			// For rqdw "2" and mostdays "3", this 法定期限 row shows 3月.
			mesContent += TextUtils.isEmpty(fdqx) ? "" : "<tr><td style=\" text-align: left;\">法定期限</td><td style=\"text-align:right;\" width=\"60%\">" + fdqx + "</td></tr>";
			// For promisedays "10", this 承诺期限 row shows 10工作日.
			mesContent += TextUtils.isEmpty(cnqx) ? "" : "<tr><td style=\" text-align: left;\">承诺期限</td><td style=\"text-align:right;\" width=\"60%\">" + cnqx + "</td></tr>";
			// Opens the hidden details table that the head CSS collapses at load.
			mesContent += "</table><table width=\"94%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"menu_body\" align=\"center\"><tbody style=\"display:inline-table; width:100%\">";

			// The hidden rows here are the office, matter type, source and remark. This layout has
			// no 办件类型 row, so bjlx is computed but not shown for these codes.
			mesContent += TextUtils.isEmpty(zrks) ? "" : "<tr><td>责任处(科)室</td><td style=\"text-align:right;\" width=\"60%\">" + zrks + "</td></tr>";
			// The matter-type row is omitted when getType returned null or an empty string.
			mesContent += TextUtils.isEmpty(qllx) ? "" : "<tr><td >权力事项类型</td><td style=\"text-align:right;\" width=\"60%\">" + qllx + "</td></tr>";
			mesContent += TextUtils.isEmpty(qlly) ? "" : "<tr><td>权力来源</td><td style=\"text-align:right;\" width=\"60%\">" + qlly + "</td></tr>";
			mesContent += TextUtils.isEmpty(bz) ? "" : "<tr><td>备注</td><td style=\"text-align:right;\" width=\"60%\">" + bz + "</td></tr>";
			// The toggle and the closing tags of the grey box are emitted even when every hidden
			// row is empty.
			mesContent += "</tbody></table><table width=\"94%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"firstpane\" align=\"center\" style=\"border:none; cursor:pointer\"><tr><td height=\"24\" align=\"center\" valign=\"middle\"><img src=\"file:///android_asset/down.png\" width=\"24\" height=\"24\" border=\"0\" /></td></tr></table></div>";

			// The place link row targets openweb1 and uses the label 受理地点/时间, as in the 01, 02 and
			// 13 layout.
			mesContent += TextUtils.isEmpty(html_slddsj) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid #e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb1'\"><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_zb.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">受理地点/时间</td><td></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The consultation phones are shown as links, so "123、456" renders two stacked tel:
			// links in the right cell.
			mesContent += TextUtils.isEmpty(askPhone) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \"><tr><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">咨询电话</td><td><table width=\"100%\"><tr><td align=\"right\">" + phone + "</td></tr></table></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The complaint phones row is omitted when getComplaintphone returned null or an empty
			// string.
			mesContent += TextUtils.isEmpty(complaint) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7;color:#676767;\"><tr><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">监督投诉电话</td><td><table width=\"100%\"><tr><td align=\"right\">" + complaintphone + "</td></tr></table></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The procedure row, with target openweb2, is shown only when blcx is non-empty.
			mesContent += TextUtils.isEmpty(blcx) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb2'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">办理程序</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The flow-chart row, with target openweb3, depends only on bllct being non-empty.
			mesContent += TextUtils.isEmpty(bllct) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb3'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">办理流程图</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The common-questions row, with target openweb6, closes the content of this layout.
			mesContent += TextUtils.isEmpty(cjwt) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb6'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">常见问题解答</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			mesContent += "</body></html></body></html>";

		} else if ("14".equals(banshi_type)) {
			// html开始添加内容
			mesContent += "<body>" + "<table width=\"100%\" align=\"center\" style=\"line-height:40px; height:60px; font-size:16px; font-family:'微软雅黑'; \">" + "<tr><td style=\"text-align:center; font-size:18px;font-family:'微软雅黑';\">" + escape(information.getName()) + "</td></tr>" + "</table>";
			// Code 14 uses a shorter summary of agency, scope, fee and 办理时限, with no 承诺期限 row. It
			// has no office, matter type or source rows at all.
			mesContent += "<div style=\"background:#f3f3f3; border-top:1px solid #f1f1f1; border-bottom:1px solid #f1f1f1;\">" + "<table width=\"94%\" align=\"center\" style=\"line-height:30px; height:40px; font-size:16px; color:#676767;font-family:'微软雅黑';\">";
			// The same ssjg value that other layouts label 实施机关 is labelled 办理机构 here.
			mesContent += TextUtils.isEmpty(ssjg) ? "" : "<tr><td style=\" text-align: left;\">办理机构</td><td style=\"text-align:right;\" width=\"60%\">" + ssjg + "</td></tr>";
			// usertype is labelled 受理范围 in this layout.
			mesContent += TextUtils.isEmpty(usertype) ? "" : "<tr><td style=\" text-align: left;\">受理范围</td><td style=\"text-align:right;\" width=\"60%\">" + usertype + "</td></tr>";

			// The fee row follows the same isfree rules as the other layouts.
			mesContent += TextUtils.isEmpty(bj_jf) ? "" :str_bj_jf;
			// The mapped fdqx appears under 办理时限. For example, rqdw "0" shows 即办 whatever number
			// mostdays holds, as long as mostdays is non-empty.
			mesContent += TextUtils.isEmpty(fdqx) ? "" : "<tr><td style=\" text-align: left;\">办理时限</td><td style=\"text-align:right;\" width=\"60%\">" + fdqx + "</td></tr>";

			// Closes the summary table before the optional remark block.
			mesContent += "</table>";
			// squ adds either nothing or the hidden remark table followed by an opened firstpane
			// toggle table; the next line supplies the closing tag for that toggle table and the
			// div end tag for the grey box.
			mesContent += squ;
			// These end tags close the toggle table opened at the end of squ and the grey div
			// opened above.
			mesContent += "</table></div>";
			// The place link row uses the label 受理地点信息 in this layout and targets openweb1.
			mesContent += TextUtils.isEmpty(html_slddsj) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid #e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb1'\"><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_zb.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">受理地点信息</td><td></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// This layout adds 受理接待时间, with target openweb5. It is tested on the raw getSlsj
			// value, which is only checked and never shown.
			mesContent += TextUtils.isEmpty(information.getSlsj()) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid #e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb5'\"><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_zb.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">受理接待时间</td><td></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The consultation phone row uses the same link list as the other layouts.
			mesContent += TextUtils.isEmpty(askPhone) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \"><tr><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">咨询电话</td><td><table width=\"100%\"><tr><td align=\"right\">" + phone + "</td></tr></table></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The complaint phone row appears only when the raw complaint value is non-empty.
			mesContent += TextUtils.isEmpty(complaint) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7;color:#676767;\"><tr><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">监督投诉电话</td><td><table width=\"100%\"><tr><td align=\"right\">" + complaintphone + "</td></tr></table></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The 网上查询 row, with target openweb0, is shown when getWscx is non-empty; only this
			// layout and the fallback include it.
			mesContent += TextUtils.isEmpty(information.getWscx()) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb0'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">网上查询</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The procedure row, with target openweb2, follows the online-query row in this
			// layout.
			mesContent += TextUtils.isEmpty(blcx) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb2'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">办理程序</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The flow-chart row, with target openweb3, depends on bllct being non-empty.
			mesContent += TextUtils.isEmpty(bllct) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb3'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">办理流程图</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The common-questions row, with target openweb6, is the last content block here too.
			mesContent += TextUtils.isEmpty(cjwt) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb6'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">常见问题解答</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			mesContent += "</body></html></body></html>";

		} else {
			// html开始添加内容
			mesContent += "<body>" + "<table width=\"100%\" align=\"center\" style=\"line-height:40px; height:60px; font-size:16px; font-family:'微软雅黑'; \">" + "<tr><td style=\"text-align:center; font-size:18px;font-family:'微软雅黑';\">" + escape(information.getName()) + "</td></tr>" + "</table>";
			// Any banshi_type not listed above gets this layout, including null, because every
			// comparison calls equals on the literal. It matches the code 14 layout row for row.
			mesContent += "<div style=\"background:#f3f3f3; border-top:1px solid #f1f1f1; border-bottom:1px solid #f1f1f1;\">" + "<table width=\"94%\" align=\"center\" style=\"line-height:30px; height:40px; font-size:16px; color:#676767;font-family:'微软雅黑';\">";
			// The agency row is labelled 办理机构, exactly as in code 14.
			mesContent += TextUtils.isEmpty(ssjg) ? "" : "<tr><td style=\" text-align: left;\">办理机构</td><td style=\"text-align:right;\" width=\"60%\">" + ssjg + "</td></tr>";
			// The scope row is labelled 受理范围; an empty usertype drops it.
			mesContent += TextUtils.isEmpty(usertype) ? "" : "<tr><td style=\" text-align: left;\">受理范围</td><td style=\"text-align:right;\" width=\"60%\">" + usertype + "</td></tr>";

			// The fee row appears for isfree "0" or "1" only.
			mesContent += TextUtils.isEmpty(bj_jf) ? "" :str_bj_jf;
			// For rqdw "4" and mostdays "5", this 办理时限 row shows 5日.
			mesContent += TextUtils.isEmpty(fdqx) ? "" : "<tr><td style=\" text-align: left;\">办理时限</td><td style=\"text-align:right;\" width=\"60%\">" + fdqx + "</td></tr>";

			// Closes the summary before the remark block carried by squ.
			mesContent += "</table>";
			// When bz is empty nothing is inserted here, and the page has no toggle.
			mesContent += squ;
			// These end tags close the toggle table from squ and the grey div.
			mesContent += "</table></div>";
			// The place row is labelled 受理地点信息 and targets openweb1.
			mesContent += TextUtils.isEmpty(html_slddsj) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid #e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb1'\"><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_zb.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">受理地点信息</td><td></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The reception-time row, with target openweb5, is shown only when getSlsj is
			// non-empty.
			mesContent += TextUtils.isEmpty(information.getSlsj()) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid #e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb5'\"><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_zb.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">受理接待时间</td><td></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// Consultation numbers split on 、 appear as separate tel: links.
			mesContent += TextUtils.isEmpty(askPhone) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \"><tr><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">咨询电话</td><td><table width=\"100%\"><tr><td align=\"right\">" + phone + "</td></tr></table></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// Complaint numbers are split the same way.
			mesContent += TextUtils.isEmpty(complaint) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7;color:#676767;\"><tr><td width=\"30\" height=\"40\"><img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td><td width=\"120px;\" height=\"40\">监督投诉电话</td><td><table width=\"100%\"><tr><td align=\"right\">" + complaintphone + "</td></tr></table></td><td width=\"10px;\" height=\"40\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			// The online-query row, with target openweb0, is shown when getWscx is non-empty.
			mesContent += TextUtils.isEmpty(information.getWscx()) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb0'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">网上查询</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The procedure row targets openweb2.
			mesContent += TextUtils.isEmpty(blcx) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb2'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">办理程序</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The flow-chart row targets openweb3.
			mesContent += TextUtils.isEmpty(bllct) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\"><tr onclick=\"location='http://openweb3'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">办理流程图</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";
			// The common-questions row targets openweb6.
			mesContent += TextUtils.isEmpty(cjwt) ? "" : "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \"><tr onclick=\"location='http://openweb6'\"><td width=\"120px;\" height=\"40\" style=\"text-align:left;\">常见问题解答</td><td width=\"10px;\" height=\"40\" style=\"text-align:right;\"><img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td></tr></table>";

			mesContent += "</body></html></body></html>";
		}
		// Returns the assembled page. Every branch appends to the non-null head string, so this
		// method never returns null.
		return mesContent;
	}

	/**
	 * Encodes a value for HTML with TextUtils.htmlEncode, which replaces <, >, &, ' and " with
	 * entities. null passes through unchanged, so callers can still test the result with
	 * TextUtils.isEmpty. Example: "A&B" becomes "A&amp;B".
	 */
	private static String escape(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	/**
	 * Makes text safe inside a single-quoted JavaScript string.
	 */
	private static String escapeJs(String s) {
		// Doubles every backslash first and then puts a backslash before each single quote.
		// Reversing the order would let the second step double the backslashes just added for the
		// quotes. Example: a'b\c becomes a\'b\\c. Callers wrap the result in escape because it
		// ends up inside a double-quoted onclick attribute, where the browser decodes entities
		// before the script runs.
		return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * 生成页面内容
	 */
	public static String makeBanshiContent(ThemsEntity information,String banshi_type){
		// place is read with null turned into an empty string. As in getMessageContent, it is only
		// tested for emptiness to decide whether the place link row appears.
		String place = StringUtil.changNullToString(information.getPlace());
		// ZJZWAPP has no regex metacharacters, so replaceAll here acts as a literal substring
		// replacement.
		place = place.replaceAll("ZJZWAPP", "onclick");
		// rqdw is read raw. A missing value falls back to 6, which turns any present mostdays into
		// 无.
		String rqdw = information.getRqdw();
		if (TextUtils.isEmpty(rqdw)) {
			rqdw = "6";
		}
		// A non-numeric rqdw makes parseInt throw NumberFormatException before any markup is
		// built, so the caller gets an exception instead of a page.
		int starlevel = Integer.parseInt(rqdw);
		// mostdays is used as returned by the entity, without encoding, and gets its unit appended
		// below.
		String mostdays = information.getMostdays();
		// promisedays is likewise taken as returned and rewritten below by the same -1, 0 and
		// other rule that getMessageContent uses.
		String promisedays = information.getPromisedays();
		// Only non-empty mostdays is rewritten. The rows later test the raw getMostdays, so a null
		// or empty value omits the row instead of showing text.
		if (mostdays!=null && !"".equals(mostdays)) {
			// Codes 0 to 5 and 7 upward enter here; negative codes and 6 go to the else branch and
			// become 无.
			if(starlevel>=0 && starlevel!=6 ){
				// Codes 0 and 5 give 即办, so rqdw "5" with mostdays "3" shows 即办.
				if (starlevel==0 || starlevel==5) {
					mostdays = "即办";
				}else if (starlevel==1) {
					// rqdw "1" with mostdays "20" gives 20工作日.
					mostdays = mostdays+"工作日";
				}else if (starlevel==2) {
					// rqdw "2" with mostdays "6" gives 6月.
					mostdays = mostdays+"月";
				}else if (starlevel==3) {
					// rqdw "3" with mostdays "2" gives 2年.
					mostdays = mostdays+"年";
				}else if (starlevel==4) {
					// rqdw "4" with mostdays "15" gives 15日. Codes 7 and above match none of these
					// tests and keep the bare number.
					mostdays = mostdays+"日";
				}
			}else {
				// Negative codes and 6 replace the count with 无.
				mostdays = "无";
			}
		}
		// The mapping is "-1" to 无, "0" to 即办, and anything else gets 工作日 appended, so "8" becomes
		// 8工作日.
		if (!TextUtils.isEmpty(promisedays)) {
			if ("-1".equals(promisedays)) {
				promisedays = "无";
			} else if ("0".equals(promisedays)) {
				promisedays = "即办";
			} else {
				promisedays += "工作日";
			}
		}else {
			// The 承诺期限 rows below test the raw getPromisedays, so an empty promisedays leaves the
			// row out even though this line sets 无.
			promisedays = "无";
		}
		// sysurl2 is read raw, and the check below decides its final value.
		String sysurl2 = information.getSysurl2();
		// sysurl2 is kept only when it is non-empty and contains a fixed address prefix; otherwise
		// it is cleared. Its text is never placed on the page. It only selects the bottom banner:
		// the tappable banshi_bottombar image with target openweb4 when set, or the static nowsbs
		// image when empty.
		if(StringUtil.isEmpty(sysurl2) || !sysurl2.contains("http://wssq.ningbo.gov.cn/")){
			sysurl2 = "";
		}
		// contentString would stay empty only if no branch assigned it, but the final else covers
		// every remaining code.
		String contentString = ""; 
		// Dispatch uses exact string equality on banshi_type, in the order 01, 02, 03 to 10, 13,
		// then a catch-all for everything except 14 and 99, then 14 and 99 themselves. A null
		// banshi_type lands in the catch-all because each test calls equals on the literal.
		if ("01".equals(banshi_type)) {
			// The code 01 page has a CSS block that defines .top for the title and .list1, .list2
			// and .list3 for label, value and phone cells. Then come a title-bar image, the
			// encoded name (empty when null), and one bordered table per non-empty field. The
			// fields are type, source, agency, office, target users, minimum visits with 次
			// appended, 法定期限, 承诺期限, both phones, 办件类型, remark and fee. Link rows follow for place,
			// procedure, flow chart and common questions, and last comes the bottom banner chosen
			// by sysurl2.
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
					        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
						        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 监督投诉电话
						    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>监督投诉电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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

						 // Code 02 emits the same rows in the same order as 01, including minimum
						 // visits and 办件类型. Each phone row shows the whole raw value as one
						 // tappable span whose onclick sets location to tel: plus the number,
						 // passed through escapeJs and then escape. So "123、456" is used as one
						 // string, unlike the per-number links in getMessageContent.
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
										        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
											        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
											        "<td class='list2' width='15' height='15'>"+
											        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
											      "</tr></table>"):(""))+
											   // 监督投诉电话
											    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
											      "<tr>"+
											        "<td class='list1' width='100px'>监督投诉电话</td>"+
											        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Code 03 drops the minimum-visits and 办件类型 rows and labels the place row 办理地点/时间.
				// The fee row is tappable for any non-empty isfree other than "0": "2" also
				// produces the 收费 row with the openshoufei target on the whole table, and an empty
				// isfree omits the row.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Code 04 matches 03 except that the place row is labelled 受理地点/时间. The 法定期限 row
				// appears whenever the raw mostdays is non-empty and shows the mapped text, so
				// rqdw "3" with mostdays "1" gives 1年.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Code 05 emits the same rows as 04. Each link row puts its onclick on the label
				// cell, so only that cell navigates to the row's target (openweb1, openweb2,
				// openweb3 or openweb6), and the arrow image cell beside it does not.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Code 06 adds back the minimum-visits row after 办事对象, showing the raw times value
				// with 次 appended, so "1" gives 1次. 办件类型 is still left out.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
					// Code 07 shows minimum visits between the office row and 办事对象 rather than
					// after 办事对象; its other rows match 06.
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
							        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
								        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
								        "<td class='list2' width='15' height='15'>"+
								        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
								      "</tr></table>"):(""))+
								   // 监督投诉电话
								    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
								      "<tr>"+
								        "<td class='list1' width='100px'>监督投诉电话</td>"+
								        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Code 08 follows the order of 06, with minimum visits after 办事对象 and no 办件类型 row.
				// As in every layout of this method, the remark cell uses a 22px line height so
				// long remarks wrap compactly.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
						        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 监督投诉电话
						    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>监督投诉电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Code 09 emits the same rows as 06 and 08. Its 承诺期限 row shows 即办 for promisedays
				// "0" and is omitted when promisedays is empty.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Code 10 matches 09. The bottom banner is the tappable banshi_bottombar image
				// only when sysurl2 passed the prefix check above; otherwise the static nowsbs
				// image is shown with no click handler.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Code 13 repeats the full 01 row set, with minimum visits and 办件类型. The title
				// cell holds the encoded name, so a name containing & or < appears exactly as
				// typed.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
							        "<td class='list2' width='15' height='15'>"+
							        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
							      "</tr></table>"):(""))+
							   // 监督投诉电话
							    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
							      "<tr>"+
							        "<td class='list1' width='100px'>监督投诉电话</td>"+
							        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Every code not matched above except 14 and 99, including null, gets this shorter
				// page. It shows 办理机构, 受理范围, minimum visits, 办理时限 (the mapped mostdays) with no
				// 承诺期限, then phones, remark and fee. After those come 网上查询 (openweb0), 受理接待时间
				// (openweb5), 受理地点信息 (openweb1), procedure, flow chart, common questions and the
				// banner. Here the procedure row's onclick sits on the whole table, so tapping its
				// arrow also navigates.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
						        "<td class='list3'><span  onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 监督投诉电话
						    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>监督投诉电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
				// Codes 14 and 99 get the same rows in the same order as the catch-all above. The
				// only difference is that the procedure row's onclick is on its label cell rather
				// than on the whole table.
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
						        "<td class=\"top\">"+StringUtil.changNullToString(escape(information.getName()))+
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
						        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getAskphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getAskphone())+"</span></td>"+
						        "<td class='list2' width='15' height='15'>"+
						        "<img src='file:///android_asset/tel.png' width='15' height='15'></td>"+
						      "</tr></table>"):(""))+
						   // 监督投诉电话
						    ((!TextUtils.isEmpty(information.getComplaintphone()))?("<table width='98%' border='0' cellspacing='0' cellpadding='0' align='center' class='bg'>"+
						      "<tr>"+
						        "<td class='list1' width='100px'>监督投诉电话</td>"+
						        "<td class='list3'><span onclick=\"location='"+"tel:"+escape(escapeJs(information.getComplaintphone()))+"'\""+" style='color:#0071C7;'>"+escape(information.getComplaintphone())+"</span></td>"+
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
		// Returns the page built by the chosen branch. Every path assigns contentString, so the
		// result is always a complete document.
		return contentString;
	}

}
