/*
 * Queries current balances page by page for accounts that BankBusinessConfig marks as OSA. pack
 * asks for up to 20 entries under the account's pay master ID, starting one past the page counter.
 * parse turns each returned entry into a BalanceInfo; when a full page arrives it advances the
 * counter by queryNumber and clears the last-page flag so the framework asks again.
 * doBizWithPagePre resets the counter to "0" before the first page, so the first request sends
 * beginNumber 1, and the counter is the only state carried between pack and parse.
 */
package kd.ebg.aqap.banks.spdb.dc.services.balance.osa;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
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
 * 批量账户余额查询
 *
 */
public class E103 extends AbstractBalanceImpl implements IBalance {
	private static final EBGLogger log = EBGLogger.getInstance().getLogger(E103.class);
	/**
	 * Page size that pack sends as queryNumber and step by which parse advances the page counter.
	 */
	public static final int queryNumber = 20;

	@Override
	public String getDeveloper() {
		return "";
	}

	@Override
	public String getBizCode() {
		return "E103";
	}

	@Override
	public String getBizDesc() {
		return "";
	}

	@Override
	public boolean isSupportPage(BankBalanceRequest request) {
		return true;
	}

	@Override
	public boolean match(BankBalanceRequest request) {
		return BankBusinessConfig.isOSA(request.getAcnt().getAccNo());
	}

	@Override
	public String pack(BankBalanceRequest request) {
		// The superclass keeps the counter as text, so it is parsed on every call; a non-numeric
		// value throws NumberFormatException.
		int beginNumber = Integer.parseInt(getCurrentPage()) + 1;
		String beginNumberStr = String.valueOf(beginNumber);
		// 封装报文体
		Element body = new Element("body");
		// 封装主账户
		String transMasterID = BankBusinessConfig.getPayMasterID(request.getAcnt().getAccNo());
		// The body names the master ID mapped from the account number rather than the account
		// itself, and each returned entry names its own acctNo.
		JDomUtils.addChild(body, "transMasterID", transMasterID);
		// 开始笔数
		JDomUtils.addChild(body, "beginNumber", beginNumberStr);
		// 查询笔数
		JDomUtils.addChild(body, "queryNumber", String.valueOf(queryNumber));
		// 获取明文报文
		String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());
		// 报文签名
		String signedMsg = Signature.getInstance().sign(srcSign);
		// 封装报文
		return Packer.packToReqMsg(getBizCode(), signedMsg);
	}

	@Override
	public EBBankBalanceResponse parse(BankBalanceRequest request, String rspStr) {
		// Marked as the last page up front so every early return below stops paging; only a full
		// page turns it back off.
		setLastPage(true);
		BankResponse rsp = ParserRsp.parseRsp(rspStr);
		if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
			// A rejected response is logged and thrown, so a bank error never shows up as an empty
			// result.
			String tips = ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(), rsp.getResponseMessage());
			log.error(tips);
			throw EBExceiptionUtil.serviceException(tips);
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
		List<BalanceInfo> balances = new ArrayList<>(2);
		if (CollectionUtil.isNotEmpty(list)) {
			// Twenty or more entries means more may follow; the counter grows by queryNumber, and
			// the next pack sends that value plus one.
			if (list.size() >= queryNumber) {
				setLastPage(false);
				int nextTag = Integer.parseInt(getCurrentPage());
				nextTag += queryNumber;
				setCurrentPage(nextTag);
			}
			for (Element element : list) {
				String acctNo = element.getChildTextTrim("acctNo");
				String balStr = element.getChildTextTrim("balance");
				String currency = element.getChildTextTrim("currency");
				BalanceInfo balance = new BalanceInfo();
				// Each entry is bound to the request account whose number matches acctNo and
				// stamped with the local time of parsing, since no time is read from the entry.
				setBankAcnt(balance, request.getBankAcntList(), acctNo);
				setCurrentBalance(balance, balStr);
				balance.setBalanceDateTime(LocalDateTime.now());
				setBankCurrency(balance, request.getBankCurrency(), currency);
				balances.add(balance);
			}
		}
		return new EBBankBalanceResponse(balances);
	}

	@Override
	public void doBizWithPagePre(BankBalanceRequest request) {
		// The superclass preparation runs first, then the counter is set to "0", so every query
		// starts from record 1 whatever a previous run left behind.
		super.doBizWithPagePre(request);
		setCurrentPage("0");
	}
}
