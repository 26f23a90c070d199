/*
 * Answers current-day balance queries, choosing the message by the account's configured type.
 * Notice accounts use a paged FB20 request, fixed accounts a paged FT20 request, and every other
 * account a single 4402 request that lists all accounts in the request. pack and parse branch on
 * the same type lookup, so the two must stay in agreement. isSupportPage tells the framework that
 * only the notice and fixed paths page. The page position comes from getCurrentPage. The pack
 * methods turn it into a 1-based beginNumber, and parseFixedBalance moves it forward when the
 * account is not found on a full page. match leaves out OSA accounts.
 */
package kd.ebg.aqap.banks.spdb.dc.services.balance;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.Check;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.properties.BankAcntPropertyConfig;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringLength;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * @see IBalance
 */

public class TodayBalanceImpl extends AbstractBalanceImpl implements IBalance {

    private static final EBGLogger log = EBGLogger.getInstance().getLogger(TodayBalanceImpl.class);

    /**
     * Page size sent as queryNumber in the FB20 and FT20 requests. The fixed-account parser also
     * treats a reply with at least this many rows as meaning another page may follow.
     */
    public static final int queryNumber = 99;

    @Override
    public String pack(BankBalanceRequest request) {
        if ("notice".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo()))) {
            return packNoticeDepositBalance(request);
        } else if ("fixed".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo()))) {
            return packFixedBalance(request);
        } else {
            // The normal query is always one request, so it is marked as the last page before
            // packing.
            setLastPage(true);
            return packNormalTodayBalance(request);
        }
    }

    /**
     * 通知存款余额查询
     */
    public String packNoticeDepositBalance(BankBalanceRequest rqst) {
        // The current page holds a 0-based offset. Page "0" sends beginNumber 1, and after one
        // advance page "99" sends beginNumber 100. A non-numeric page string makes
        // Integer.parseInt throw.
        int beginNumber = Integer.parseInt(getCurrentPage()) + 1;
        String beginNumberStr = String.valueOf(beginNumber);
        Element body = new Element("body");
        // transMasterID is the account's configured master ID rather than the account number.
        // Unlike I4641, there is no fallback when it is empty.
        String transMasterID = BankBusinessConfig.getPayMasterID(rqst.getAcnt().getAccNo());
        JDomUtils.addChild(body, "transMasterID", transMasterID);
        JDomUtils.addChild(body, "status", "0");
        JDomUtils.addChild(body, "queryType", "0");
        JDomUtils.addChild(body, "beginNumber", beginNumberStr);
        JDomUtils.addChild(body, "queryNumber", String.valueOf(queryNumber));
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());
        String signedMsg = Signature.getInstance().sign(srcSign);

        return Packer.packToReqMsg("FB20", signedMsg);
    }

    public String packFixedBalance(BankBalanceRequest rqst) {
        int beginNumber = Integer.parseInt(getCurrentPage()) + 1;
        String beginNumberStr = String.valueOf(beginNumber);
        Element body = new Element("body");
        String transMasterID = BankBusinessConfig.getPayMasterID(rqst.getAcnt().getAccNo());
        JDomUtils.addChild(body, "transMasterID", transMasterID);
        JDomUtils.addChild(body, "beginNumber", beginNumberStr);
        JDomUtils.addChild(body, "queryNumber", String.valueOf(queryNumber));
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());
        String signedMsg = Signature.getInstance().sign(srcSign);

        return Packer.packToReqMsg("FT20", signedMsg);
    }

    private String packNormalTodayBalance(BankBalanceRequest rqst) {
        List<BankAcnt> bankAcntList = rqst.getBankAcntList();
        Element body = new Element("body");
        // All accounts go into one list element as repeated acctNo children, each padded to 20
        // characters, under lists tagged with name acctList.
        Element lists = JDomUtils.addChild(body, "lists");
        lists.setAttribute("name", "acctList");
        Element list = JDomUtils.addChild(lists, "list");
        bankAcntList.forEach(acnt -> JDomUtils.addChild(list, "acctNo",
                StringLength.fixed(acnt.getAccNo(), " ", 20, false)));

        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());
        String signedMsg = Signature.getInstance().sign(srcSign);

        return Packer.packToReqMsg("4402", signedMsg);
    }

    /**
     * Each parse starts by assuming the last page. Only the fixed-account branch can clear that
     * flag, and the type check must match the one pack used for this request.
     */
    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        // 设置是否为最后一页,
        setLastPage(true);
        // 通知存款余额查询返回报文解析
        if ("notice".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo()))) {
            // Notice-deposit replies are handed whole to NoticeDepositBalanceParser, including the
            // response-code check.
            return NoticeDepositBalanceParser.parseNoticeDepositBalance(request, responseStr);
        } else if ("fixed".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo()))) {
            // 定期户余额查询返回报文解析
            return parseFixedBalance(request, responseStr);
        } else {
            // 活期余额查询返回报文解析
            return parseNormalTodayBalance(request, responseStr);
        }
    }

    public EBBankBalanceResponse parseFixedBalance(BankBalanceRequest rqst, String rspStr) {
        BankResponse rsp = ParserRsp.parseRsp(rspStr);
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(),
                    rsp.getResponseMessage()));
        }
        String rspData = Signature.getInstance().validateSignedData(rspStr);
        Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());
        Element lists = Check.checkNoNullChildElement(body, "lists");
        // 余额映射表
        HashMap<String, String> balanceMap = new HashMap<>(16);
        // The list entries are collected into a map from acctNo to balance, so only the requested
        // account is kept from the page.
        List<Element> list = lists.getChildren("list");
        int length = list.size();
        for (int i = 0; i < length; i++) {
            Element e = list.get(i);
            // 余额
            String balance = e.getChildText("balance");
            // 查询账号
            String acctNo = e.getChildTextTrim("acctNo");
            // A duplicate acctNo overwrites the earlier balance. Keys are the trimmed element
            // text, since the bank pads account numbers to 20 characters as the requests do.
            balanceMap.put(acctNo, balance);
        }
        log.info("银行返回" + length + "个账户余额结果");
        BalanceInfo balanceInfo = new BalanceInfo();
        /*-------查询账号--------*/
        String accNo = rqst.getAcnt().getAccNo();
        /*--------余额信息--------*/
        String balance = balanceMap.get(accNo);
        // A found, non-empty balance yields one BalanceInfo holding a fresh BankAcnt with just the
        // account number, dated now because this is a current-day query.
        if (balance != null && !balance.isEmpty()) {
            BankAcnt acnt = new BankAcnt();
            acnt.setAccNo(accNo);
            balanceInfo.setBankAcnt(acnt);
            balanceInfo.setBankCurrency(rqst.getBankCurrency());
            setCurrentBalance(balanceInfo, balance);
            // 查询的是当日余额
            balanceInfo.setBalanceDateTime(LocalDateTime.now());
            return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
        } else {
            // 银行返回记录数达到99条时，继续查询下一页
            if (length >= queryNumber) {
                // A page holding 99 or more rows without the account triggers a request for the
                // next page. The page offset grows by 99 (0 to 99, so the next pack sends
                // beginNumber 100), and an empty response is returned for this round.
                setLastPage(false);
                // 下一页起始位置
                int nextTag = Integer.parseInt(getCurrentPage());
                nextTag += queryNumber;
                setCurrentPage(nextTag);
                List<BalanceInfo> balances = new ArrayList<>(16);
                return new EBBankBalanceResponse(balances);
            } else {
                // A page with fewer than 99 rows is taken as the end of the data, so an account
                // still not found is reported as an error.
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("没有找到该账号余额。","TodayBalanceImpl_1","ebg-aqap-banks-spdb-dc" ,new Object[0]));
            }
        }
    }

    private EBBankBalanceResponse parseNormalTodayBalance(BankBalanceRequest rqst, String rspStr) {
        BankResponse rsp = ParserRsp.parseRsp(rspStr);
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(),
                    rsp.getResponseMessage()));
        }
        String rspData = Signature.getInstance().validateSignedData(rspStr);
        Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());

        Element lists = Check.checkNoNullChildElement(body, "lists");

        // One BalanceInfo is built for each list entry, in reply order. A lists element with no
        // entries gives an empty response.
        List<Element> list = lists.getChildren("list");
        int length = list.size();
        log.info("银行返回" + length + "个账户余额结果");
        List<BalanceInfo> balances = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Element element = list.get(i);
            String acctNo = element.getChildTextTrim("acctNo");
            String balStr = element.getChildTextTrim("balance");
            String canUseBalance = element.getChildTextTrim("canUseBalance");
            BalanceInfo balance = new BalanceInfo();
            // Each entry carries its own trimmed acctNo, which is matched against the request's
            // account list. From the other fields only balance and canUseBalance are stored.
            setBankAcnt(balance, rqst.getBankAcntList(), acctNo);
            setCurrentBalance(balance, balStr);
            setAvailableBalance(balance, canUseBalance);
            // 查询的是当日余额,没有查询时间,将当前时间设置给他
            balance.setBalanceDateTime(LocalDateTime.now());
            // The reply has no date or currency per entry, so every entry gets the current time
            // and the request's currency.
            balance.setBankCurrency(rqst.getBankCurrency());
            balances.add(balance);
        }
        return new EBBankBalanceResponse(balances);
    }

    @Override
    public String getDeveloper() {
        return "sam rivers";
    }

    @Override
    public String getBizCode() {
        return ResManager.loadKDString("4.1 帐户余额查询(4402)","TodayBalanceImpl_5","ebg-aqap-banks-spdb-dc" ,new Object[0]);
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询当日余额","TodayBalanceImpl_6","ebg-aqap-banks-spdb-dc" ,new Object[0]);
    }

    @Override
    public boolean isSupportPage(BankBalanceRequest request) {
        // Paging is reported only for the notice and fixed paths, the same split that pack and
        // parse use.
        if ("notice".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo()))) {
            return true;
        } else if ("fixed".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo()))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean match(BankBalanceRequest request) {
        // Non-OSA accounts are handled here, the same rule as HisBalanceImpl.
        return !BankBusinessConfig.isOSA(request.getAcnt().getAccNo());
    }
}
