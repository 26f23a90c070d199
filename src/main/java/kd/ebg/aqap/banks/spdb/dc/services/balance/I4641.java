/*
 * Queries a deposit balance for one account under code 4641. pack signs a body holding only the
 * raw account number, which is not padded to 20 as in the 4402 and 4403 requests, and passes a
 * master ID to Packer with it. parse checks the response code, validates the signature and reads
 * one top-level balance into the deposit-balance field of a single BalanceInfo. match picks this
 * class by asking BankBusinessConfig whether the account should have its deposit balance queried.
 */
package kd.ebg.aqap.banks.spdb.dc.services.balance;

import com.google.common.collect.Lists;

import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.ITodayDepositBalBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class I4641 extends AbstractBalanceImpl implements ITodayDepositBalBalance {

    @Override
    public String pack(BankBalanceRequest rqst) {
        BankAcnt acnt = rqst.getAcnt();
        String accNo = acnt.getAccNo();
        Element body = new Element("body");
        JDomUtils.addChild(body, "acctNo", accNo);

        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());
        String signedMsg = Signature.getInstance().sign(srcSign);
        // The master ID configured for this account is preferred. Only when it is empty does the
        // bank parameter masterIds take its place.
        String masterID = BankBusinessConfig.getPayMasterID(accNo);
        if (StringUtils.isEmpty(masterID)) {
            masterID = RequestContextUtils.getBankParameterValue("masterIds");
        }
        return Packer.packToReqMsg("4641", signedMsg, masterID);
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        BankResponse rsp = ParserRsp.parseRsp(responseStr);
        // A response code other than AAAAAAA is thrown before signature validation, as in the
        // other balance parsers.
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(),
                    rsp.getResponseMessage()));
        }
        String rspData = Signature.getInstance().validateSignedData(responseStr);
        Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());

        // The response has no lists element, only one balance. Account and currency therefore come
        // from the request and not from the reply.
        String balanceStr = body.getChildTextTrim("balance");
        BalanceInfo balance = new BalanceInfo();
        setBankAcnt(balance, request.getAcnt());
        setDepositBalance(balance, balanceStr);
        setBankCurrency(balance, request.getBankCurrency());
        return new EBBankBalanceResponse(Lists.newArrayList(balance));
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "4641";
    }

    @Override
    public String getBizDesc() {
        return "";
    }


    @Override
    public boolean match(BankBalanceRequest request) {
        // Only the first account in the request's list decides whether this class handles the
        // request.
        return BankBusinessConfig.queryDepositBalance(request.getBankAcntList().get(0).getAccNo());
    }
}
