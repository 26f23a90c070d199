/*
 * Queries the bank's balance statement for one account and turns it into at most one
 * reconciliation detail for the requested currency. pack asks for the statement of the checkDate
 * running parameter, starting at entry 1 and taking at most 50 entries, then signs the body and
 * wraps it with the FP99 code. parse checks the response code, validates the signature and sums
 * the bankBalance of every entry whose currency matches the request. It then stores the bank's
 * checkDate on the detail so BalanceReconciliationImpl.pack can send it back with the feedback.
 */
package kd.ebg.aqap.banks.spdb.dc.services.balance.balanceCheck;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.spdb.dc.services.Check;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.balancereconciliation.atomic.AbstractBalanceStatementImpl;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceStatementRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceStatementResponse;
import kd.ebg.aqap.common.model.BalanceReconciliationDetail;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 余额对账单查询接口
 *
 */
public class QueryBalanceBillImpl extends AbstractBalanceStatementImpl {

    private static final EBGLogger log = EBGLogger.getInstance()
                                                 .getLogger(QueryBalanceBillImpl.class);

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "FP99";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("余额对账账单查询", "QueryBalanceBillImpl_0", "ebg-aqap-banks-spdb-dc", new Object[0]);
    }

    @Override
    public boolean match(BankBalanceStatementRequest request) {
        return false;
    }

    @Override
    public String pack(BankBalanceStatementRequest request) {
        // 封装报文体
        Element body = new Element("body");
        // The check date is not taken from the request but from the running parameters of the
        // current request context, so it must be set there before pack is called.
        String accNo = request.getAccNo();
        // 封装查账日
        JDomUtils.addChild(body, "checkDate", RequestContextUtils.getRunningParam("checkDate"));
        // 封装账号
        JDomUtils.addChild(body, "acctNo", accNo);
        // 封装对账状态
        JDomUtils.addChild(body, "checkStatus", "1");
        // 开始笔数，默认从1开始
        JDomUtils.addChild(body, "beginNumber", "1");
        // 查询笔数
        JDomUtils.addChild(body, "queryNumber", "50");
        // 获取明文报文
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body,
                                                                    RequestContextUtils.getCharset());
        // Logs the unsigned body, account number included, at info level before it is signed.
        log.info("签名前报文==" + srcSign);
        // 报文签名
        String signedMsg = Signature.getInstance().sign(srcSign);
        // 封装报文
        return Packer.packToReqMsg(getBizCode(), signedMsg);
    }

    @Override
    public EBBankBalanceStatementResponse parse(BankBalanceStatementRequest request, String responseStr) {
        BankResponse rsp = ParserRsp.parseRsp(responseStr);
        // Any code other than AAAAAAA throws instead of returning an empty list, so no partial
        // statement is produced.
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            String errorMsg = String.format(ResManager.loadKDString("余额对账账单查询失败 :%s。", "QueryBalanceBillImpl_1", "ebg-aqap-banks-spdb-dc", new Object[0])
                                            , StringUtils.catWithSpace(rsp.getResponseCode(),
                                                                       rsp.getResponseMessage()));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        //验签
        String rspData = Signature.getInstance()
                                 .validateSignedData(responseStr);
        // 解析响应报文
        Element body = JDomUtils.string2Root(rspData,
                                             RequestContextUtils.getCharset());
        List<BalanceReconciliationDetail> detailList = new ArrayList<>(5);
        Element lists = Check.checkNoNullChildElement(body, "lists");
        List<Element> list = lists.getChildren("list");
        // The sum starts at scale 1 and BigDecimal.add keeps the larger scale, so entries CNY
        // 100.00 and RMB 50.5 with request currency 01 sum to 150.50.
        BigDecimal balance = new BigDecimal("0.0");
        String currency = "";
        for (Element element : list) {
            // After the loop, currency holds the normalized value of the entries that were counted,
            // empty if none was, and that value alone decides below whether a detail is produced.
            String entryCurrency = element.getChildText("currency");
            // 人民币（RMB/CNY）统一转换为01
            if ("RMB".equals(entryCurrency) || "CNY".equalsIgnoreCase(entryCurrency)) {
                entryCurrency = "01";
            }
            String bankBalance = element.getChildText("bankBalance");
            // Entries with an empty balance or another currency are skipped; request.getCurrency()
            // must use the same 01 form for RMB entries to be counted.
            if (StringUtils.isNotEmpty(bankBalance) && entryCurrency.equals(request.getCurrency())) {
                //对应的币种金额
                balance = balance.add(new BigDecimal(bankBalance));
                currency = entryCurrency;
            }
        }
        if ("01".equals(currency)) {
            String checkDate = body.getChildText("checkDate");
            BalanceReconciliationDetail detail = new BalanceReconciliationDetail();
            detail.setBalance(balance.toPlainString());
            detail.setAccNo(request.getAccNo());
            // The month is the first six characters of the bank's checkDate; a checkDate shorter
            // than six characters throws here.
            detail.setMonth(checkDate.substring(0, 6));
            detail.setCurrency(currency);
            // Stored in the biz map under checkDate, the key BalanceReconciliationImpl.pack reads
            // when sending the feedback.
            detail.setBiz("checkDate", checkDate);
            detailList.add(detail);
            return new EBBankBalanceStatementResponse(detailList);
        }
        // Reached when no RMB entry was counted, since currency then stays empty or holds the
        // request's other currency; the response carries an empty list.
        log.info("本次余额对账单查询没有返回人民币账户");
        return new EBBankBalanceStatementResponse(detailList);
    }
}
