/*
 * Reads the FB20 reply of a notice-deposit balance query: the response code is checked first, the
 * signature validated, and the entry of the request's account becomes one BalanceInfo dated now.
 * A reply without that account's entry ends in a service exception.
 */
package kd.ebg.aqap.banks.spdb.dc.services.balance;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.spdb.dc.services.Check;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class NoticeDepositBalanceParser {

    /**
     * The response code is checked first, so an error reply is reported without being sent to the
     * verify service.
     */
    public static EBBankBalanceResponse parseNoticeDepositBalance(BankBalanceRequest rqst, String rspStr) {
        BankResponse rsp = ParserRsp.parseRsp(rspStr);
        // AAAAAAA is accepted in any letter case. A null code counts as a failure.
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(),
                    rsp.getResponseMessage()));
        }
        // The list is read from the plain text that the verify service returns, not from the raw
        // packet body. A signature that does not verify ends in a service exception before any
        // balance is read.
        String rspData = Signature.getInstance().validateSignedData(rspStr);
        Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());
        Element lists = Check.checkNoNullChildElement(body, "lists");
        String accNo = rqst.getAcnt().getAccNo();
        // Entries are scanned in order, and the first entry whose acctNo matches and whose balance
        // is non-empty is used. A matching entry with an empty balance is skipped.
        for (Element e : lists.getChildren("list")) {
            String balance = e.getChildTextTrim("balance");
            if (accNo.equals(e.getChildTextTrim("acctNo")) && StringUtils.isNotEmpty(balance)) {
                BalanceInfo balanceInfo = new BalanceInfo();
                balanceInfo.setBankAcnt(rqst.getAcnt());
                balanceInfo.setBankCurrency(rqst.getBankCurrency());
                // The balance text must be a decimal number, or BigDecimal throws
                // NumberFormatException.
                balanceInfo.setCurrentBalance(new BigDecimal(balance));
                // 查询的是当日余额
                balanceInfo.setBalanceDateTime(LocalDateTime.now());
                // The response always holds exactly one balance.
                return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
            }
        }
        // An empty lists element, or one with no usable entry for the account, ends here.
        throw EBExceiptionUtil.serviceException(ResManager.loadKDString("没有找到该通知存款账号余额。",
                "NoticeDepositBalanceParser_0", "ebg-aqap-banks-spdb-dc", new Object[0]));
    }
}
