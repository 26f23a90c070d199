/*
 * Sends the bank the customer's answer to a balance reconciliation statement and records the
 * bank's verdict on the reconciliation detail. pack reads the detail carried by the request and
 * builds an XML body. It signs the body with the shared Signature instance and wraps it with the
 * ER43 business code through Packer. parse checks the response code first, then validates the
 * signature to get the plain body, and maps dealStatus onto a BalanceReconciliationState. Both
 * methods work on the same BalanceReconciliationDetail object, so the state set in parse lands on
 * the detail the caller passed in.
 */
package kd.ebg.aqap.banks.spdb.dc.services.balance.balanceCheck;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.balancereconciliation.atomic.AbstractBalanceReconciliationImpl;
import kd.ebg.aqap.business.balancereconciliation.atomic.IBalanceReconciliation;
import kd.ebg.aqap.business.balancereconciliation.bank.BankBalanceReconciliationRequest;
import kd.ebg.aqap.business.balancereconciliation.bank.EBBankBalanceReconciliationResponse;
import kd.ebg.aqap.business.balancereconciliation.utils.BalanceReconciliationState;
import kd.ebg.aqap.business.balancereconciliation.utils.ReconciliationBusinessUtil;
import kd.ebg.aqap.common.model.BalanceReconciliationDetail;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 余额对账反馈接口
 *
 */
public class BalanceReconciliationImpl extends
        AbstractBalanceReconciliationImpl implements IBalanceReconciliation {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "ER43";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("余额对账反馈", "BalanceReconciliationImpl_0", "ebg-aqap-banks-spdb-dc", new Object[0]);
    }

    @Override
    public boolean match(BankBalanceReconciliationRequest request) {
        // match never rejects a request, so every reconciliation feedback request offered to this
        // class is accepted.
        return true;
    }

    @Override
    public String pack(BankBalanceReconciliationRequest request) {
        BalanceReconciliationDetail detail = request.getDetail();
        // checkDate comes from the detail's biz map, where QueryBalanceBillImpl.parse stores the
        // bank's statement date under the same key; it is validated only after the status check
        // below.
        String checkDate = detail.getBiz("checkDate");
        String checkStatus = detail.getCheckStatus();
        // A mismatch answer ("N") is rejected before anything is built, so only matching replies
        // ever reach the bank.
        if ("N".equals(checkStatus)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("暂时不支持不相符对账",
                                                                            "BalanceReconciliationImpl_3", "ebg-aqap-banks-spdb-dc",
                                                                            new Object[0]));
        }
        // 封装报文体
        Element body = new Element("body");
        String accNo = detail.getAccNo();
        // 校验账单账期
        if (StringUtils.isEmpty(checkDate)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("账单账期为空无法进行对账反馈",
                                                                            "BalanceReconciliationImpl_2", "ebg-aqap-banks-spdb-dc",
                                                                            new Object[0]));
        }
        JDomUtils.addChild(body, "checkDate", checkDate);
        JDomUtils.addChild(body, "acctNo", accNo);
        // 成功或失败
        JDomUtils.addChild(body, "isSame", "1");
        // 封装列表节点
        Element lists = JDomUtils.addChild(body, "lists").setAttribute("name",
                                                                       "LoopResult");
        // The single list entry carries empty sub-account, difference amount and reason fields,
        // which fits the fixed isSame value of 1 because mismatches never get this far.
        Element list = JDomUtils.addChild(lists, "list");
        // 封装子账号
        JDomUtils.addChild(list, "subAcctNo", "");
        // 封装差异金额
        JDomUtils.addChild(list, "amout", "");
        // 封装差异原因
        JDomUtils.addChild(list, "reasons", "");
        // 获取明文报文
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body,
                                                                    RequestContextUtils.getCharset());
        // 报文签名
        // The signature covers the body serialized without an XML declaration in the request
        // charset; Packer then wraps the signed text with getBizCode(), so the code sent is always
        // ER43.
        String signedMsg = Signature.getInstance().sign(srcSign);
        // 封装报文
        return Packer.packToReqMsg(getBizCode(), signedMsg);
    }

    @Override
    public EBBankBalanceReconciliationResponse parse(BankBalanceReconciliationRequest request, String responseStr) {
        BankResponse rsp = ParserRsp.parseRsp(responseStr);
        // Only the response code AAAAAAA, compared ignoring case, counts as accepted; any other
        // code throws a service exception with the code and message joined by a space, and the
        // signature is never checked in that case.
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            String errorMsg = String.format(ResManager.loadKDString("余额对账反馈异常 :%s。", "BalanceReconciliationImpl_1", "ebg-aqap-banks-spdb-dc", new Object[0])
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
        // The verdict is written into the request's own detail instance, which is also the object
        // the returned response wraps.
        BalanceReconciliationDetail detail = request.getDetail();
        // 非负为成功，-1为失败，其余为未知
        String dealStatus = body.getChildText("dealStatus");
        // Integer.parseInt throws NumberFormatException when dealStatus is absent or not numeric,
        // so such a reply fails here rather than becoming UNKNOWN; for example 0 or 3 gives
        // SUCCESS, -1 gives FAIL and -2 gives UNKNOWN.
        int status = Integer.parseInt(dealStatus);
        if (status >= 0) {
            // The raw dealStatus text is stored alongside the state, with the state's Chinese name
            // as the message.
            ReconciliationBusinessUtil.setBalanceReconciliationState(detail,
                                          BalanceReconciliationState.SUCCESS, dealStatus,
                                          BalanceReconciliationState.SUCCESS.getCnName());
        } else if (status == -1) {
            ReconciliationBusinessUtil.setBalanceReconciliationState(detail,
                                          BalanceReconciliationState.FAIL, dealStatus,
                                          BalanceReconciliationState.FAIL.getCnName());
        } else {
            ReconciliationBusinessUtil.setBalanceReconciliationState(detail,
                                          BalanceReconciliationState.UNKNOWN, dealStatus,
                                          BalanceReconciliationState.UNKNOWN.getCnName());
        }
        return new EBBankBalanceReconciliationResponse(detail);
    }
}
