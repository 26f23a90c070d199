/*
 * Builds and reads the bank's historical-balance messages for ordinary accounts. pack turns away
 * accounts configured as notice or fixed and sends every other account to packNormalHisBalance.
 * That method signs an XML body holding the account number and the date range and wraps it under
 * code 4403. parse checks the response code, validates the signature and makes one BalanceInfo for
 * each returned list entry. limitDate and queryDays bound the range the framework may ask for, and
 * match leaves out accounts that BankBusinessConfig flags as OSA.
 */
package kd.ebg.aqap.banks.spdb.dc.services.balance;

import com.google.common.collect.Lists;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.Check;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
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
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {

    private static final EBGLogger log = EBGLogger.getInstance().getLogger(HisBalanceImpl.class);

    @Override
    public String pack(BankBalanceRequest request) {
        // The account type is looked up by account number and compared without regard to case. A
        // null or unknown type fails both comparisons and goes to the normal branch.
        if ("notice".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo()))) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("通知余额不支持查询历史余额。","HisBalanceImpl_0","ebg-aqap-banks-spdb-dc" ,new Object[0]));
        } else if ("fixed".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(request.getAcnt().getAccNo()))) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("定期户余额不支持查询历史余额。","HisBalanceImpl_1","ebg-aqap-banks-spdb-dc" ,new Object[0]));
        } else {
            return packNormalHisBalance(request);
        }

    }

    public String packNormalHisBalance(BankBalanceRequest rqst) {
        BankAcnt acnt = rqst.getAcnt();
        String accNo = acnt.getAccNo();
        Element body = new Element("body");

        // The account number is brought to a fixed width of 20 characters with spaces, so "12345"
        // is sent as a 20-character field.
        String acctNoFixLength = StringLength.fixed(accNo, " ", 20, false);
        JDomUtils.addChild(body, "acctNo", acctNoFixLength);
        // BASIC_ISO_DATE on a LocalDate gives eight digits, year then month then day, with no
        // separators.
        JDomUtils.addChild(body, "beginDate", rqst.getStartDate()
                .format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(body, "endDate", rqst.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));

        // The body must be complete before this point: it is serialized without an XML declaration
        // in the request charset, and exactly that text is signed and handed to Packer.
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());
        String signedMsg = Signature.getInstance().sign(srcSign);

        return Packer.packToReqMsg("4403", signedMsg);
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        BankResponse rsp = ParserRsp.parseRsp(responseStr);
        // The response code is checked before the signature is validated. Anything other than
        // AAAAAAA becomes a service exception carrying the bank's code and message.
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(),
                    rsp.getResponseMessage()));
        }
        String rspData = Signature.getInstance().validateSignedData(responseStr);
        Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());

        // A missing acctNo or currency at body level falls back to the request's account number or
        // bank currency.
        String acctNo = body.getChildText("acctNo");
        if (StringUtils.isEmpty(acctNo)) {
            acctNo = request.getAcnt().getAccNo();
        }
        String currency = body.getChildText("currency");
        if (StringUtils.isEmpty(currency)) {
            currency = request.getBankCurrency();
        }

        // The lists element is fetched through Check.checkNoNullChildElement rather than read
        // directly. A lists element with no list children gives an empty response.
        Element lists = Check.checkNoNullChildElement(body, "lists");

        List<Element> list = lists.getChildren("list");
        int length = list.size();
        BalanceInfo[] balances = new BalanceInfo[length];
        for (int i = 0; i < length; i++) {
            Element element = list.get(i);
            String balanceStr = element.getChildTextTrim("balance");


            BalanceInfo balance = new BalanceInfo();
            // Every entry uses the single body-level acctNo, which is matched against the
            // request's account list. Entries carry no account number of their own.
            setBankAcnt(balance, request.getBankAcntList(), acctNo);
            setCurrentBalance(balance, balanceStr);
            String transDate = JDomUtils.getChildText(element, "transDate");
            // Six zeros are appended to the eight-digit transDate so it fits yyyyMMddHHmmss, and
            // each balance is dated at 00:00:00 of its transaction day.
            setBalanceDateTime(balance, transDate + "000000",
                    DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));

            setBankCurrency(balance, request.getBankCurrency(), currency);
            balances[i] = balance;
        }
        return new EBBankBalanceResponse(Lists.newArrayList(balances));
    }

    @Override
    public LocalDate limitDate() {
        // The earliest date allowed is 28 days before the current local date.
        return LocalDate.now().minusDays(28);
    }

    @Override
    public String getDeveloper() {
        return "sam rivers";
    }

    @Override
    public String getBizCode() {
        return ResManager.loadKDString("对公活期账户历史余额查询（4403）","HisBalanceImpl_3","ebg-aqap-banks-spdb-dc" ,new Object[0]);
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("对公活期账户历史余额查询。","HisBalanceImpl_4","ebg-aqap-banks-spdb-dc" ,new Object[0]);
    }

    @Override
    public int queryDays() {
        // A single request may cover up to 30 days.
        return 30;
    }
    @Override
    public boolean match(BankBalanceRequest request) {
        // This is the same rule TodayBalanceImpl uses, so both handle exactly the non-OSA
        // accounts.
        return !BankBusinessConfig.isOSA(request.getAcnt().getAccNo());
    }
}
