/*
 * Queries daily balances over a date range for OSA accounts. pack sends the account number and the
 * start and end dates as yyyyMMdd, signs the body and wraps it with the E169 code. parse checks
 * the response code, validates the signature and turns each list entry into a BalanceInfo dated at
 * the end of its transaction day. It holds no state between calls; limitDate and queryDays are
 * values handed to the AbstractBalanceImpl framework.
 */
package kd.ebg.aqap.banks.spdb.dc.services.balance.osa;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 按天余额查询
 *
 */
public class E169 extends AbstractBalanceImpl implements IHisBalance {
	private static final EBGLogger log = EBGLogger.getInstance().getLogger(E169.class);

	@Override
	public String getDeveloper() {
		return "";
	}

	@Override
	public String getBizCode() {
		return "E169";
	}

	@Override
	public String getBizDesc() {
		return "";
	}

	@Override
	public LocalDate limitDate() {
		return null;
	}

	@Override
	public int queryDays() {
		return 89;
	}

	@Override
	public boolean match(BankBalanceRequest request) {
		return BankBusinessConfig.isOSA(request.getAcnt().getAccNo());
	}

	@Override
	public String pack(BankBalanceRequest request) {
		// 封装报文体
		Element body = new Element("body");
		// 封装主账号
		JDomUtils.addChild(body, "acctNo", request.getAcnt().getAccNo());
		// 封装开始日期
		JDomUtils.addChild(body, "beginDate", request.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE));
		// 封装结束日期
		JDomUtils.addChild(body, "endDate", request.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));
		// 获取明文报文
		String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());
		// 报文签名
		// The signature covers just the body built above, and getBizCode() is passed to Packer
		// separately.
		String signedMsg = Signature.getInstance().sign(srcSign);
		// 封装报文
		return Packer.packToReqMsg(getBizCode(), signedMsg);
	}

	@Override
	public EBBankBalanceResponse parse(BankBalanceRequest request, String rspStr) {
		BankResponse rsp = ParserRsp.parseRsp(rspStr);
		if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
			// A rejected response throws with the code and message tips, so a bank error never
			// shows up as an empty result; only a missing lists element yields an empty list.
			throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(), rsp.getResponseMessage()));
		}
		//验签
		String rspData = Signature.getInstance()
				.validateSignedData(rspStr);
		// 解析响应报文
		Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());
		Element lists = JDomUtils.getChildElement(body, "lists");
		if (null == lists) {
			return new EBBankBalanceResponse(Collections.emptyList());
		}
		List<Element> list = lists.getChildren("list");
		List<BalanceInfo> balances = new ArrayList<>(1);
		if (CollectionUtil.isNotEmpty(list)) {
			for (Element element : list) {
				String balStr = element.getChildTextTrim("balance");
				String transDate = JDomUtils.getChildText(element, "transDate");
				String currency = element.getChildTextTrim("currency");
				BalanceInfo balance = new BalanceInfo();
				// Every entry is bound to the first account in the request's list, because the
				// body names a single account and no acctNo is read from the entry.
				setBankAcnt(balance, request.getBankAcntList().get(0));
				setCurrentBalance(balance, balStr);
				// Appending 235959 to a yyyyMMdd transDate and parsing with yyyyMMddHHmmss stamps
				// each balance at 23:59:59 of its own day.
				setBalanceDateTime(balance, transDate + "235959", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
				setBankCurrency(balance, request.getBankCurrency(), currency);
				balances.add(balance);
			}
		}
		return new EBBankBalanceResponse(balances);
	}
}
