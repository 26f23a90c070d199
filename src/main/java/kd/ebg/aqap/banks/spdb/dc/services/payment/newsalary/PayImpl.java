/*
 * Builds the signed BBH1 batch payroll request for the bank and reads the bank's acknowledgement.
 * match accepts salary payments only while the BBH1 switch is on. pack turns the batch's
 * PaymentInfo records into one XML body and signs it. Settings read per account (transaction
 * client number, unit number, new-file flag) come from the first record's account, so every record
 * in a batch is taken to share it. parse marks all records at once and stores the bank's handle
 * number, which QueryPayImpl (the class returned by defaultQueryClass) sends back in its BBH3
 * status query.
 */
package kd.ebg.aqap.banks.spdb.dc.services.payment.newsalary;

import java.math.BigDecimal;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.CommonUtils;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 浦发银行
 * 工资批量代发
 * 接口编号：BBH1
 */
public class PayImpl extends AbstractPayImpl implements IPay {

    @Override
    public int getBatchSize() {
        // At most 200 records per request; pack emits one list element per record and reports the
        // count as totalNumber.
        return 200;
    }


    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Batches submitted here are later resolved by QueryPayImpl through BBH3.
        return QueryPayImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "Alex Doe";
    }

    @Override
    public String getBizCode() {
        return "BBH1";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("工资批量代发业务","PayImpl_40",
                "ebg-aqap-banks-spdb-dc",new Object[0]);
    }


    @Override
    public boolean match(PaymentInfo info) {
        // Both conditions must hold: a non-salary payment is never matched, and a salary payment
        // is not matched while the BBH1 config switch is off.
        return isSalary(info) && BankBusinessConfig.isUseBBH1ForSalary();
    }

    @Override
    public String pack(BankPayRequest request) {
        PaymentInfo[] paymentInfos = request.getPaymentInfoAsArray();
        // All header fields come from this first record, so an empty request array would fail here
        // with ArrayIndexOutOfBoundsException.
        PaymentInfo paymentInfo = paymentInfos[0];
        int len = paymentInfos.length;
        Element root = new Element("body");
        String transMasterID = BankBusinessConfig.getPayTransNo(paymentInfo.getAccNo());
        // A missing transaction client number aborts packing with a service exception before any
        // detail is written.
        if(StringUtils.isEmpty(transMasterID)){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("代发工资业务的“交易客户号”不能为空。" +
                    "请咨询银行获取并在银企云的“银企账户”的附加属性中进行维护。","PayImpl_100",
                    "ebg-aqap-banks-spdb-dc",new Object[0]));
        }
        JDomUtils.addChild(root, "transMasterID", transMasterID);
        String unitNo = "";
        // Salary payments take the account's unit number and the configured salary cost item code;
        // any other payment takes the alternate unit number and a fixed cost item code.
        if (UseConvertor.isSalary(paymentInfo)) {
            unitNo = BankBusinessConfig.getUnitNo(paymentInfo.getAccNo());
            if(StringUtils.isEmpty(unitNo)){
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("代发工资业务的‘单位编号’不能为空." +
                        "请咨询银行获取并在银企云的'银企账户'的附加属性中进行维护。","QueryPayImpl_21",
                        "ebg-aqap-banks-spdb-dc",new Object[0]));
            }
            JDomUtils.addChild(root, "unitNo", unitNo.trim());
            JDomUtils.addChild(root, "costItemCode", BankBusinessConfig.getSalaryType());
        }
        else {
            unitNo = BankBusinessConfig.getUnitNoOther(paymentInfo.getAccNo());
            if(StringUtils.isEmpty(unitNo)){
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("代发其他业务的‘单位编号’不能为空." +
                        "请咨询银行获取并在银企云的'银企账户'的附加属性中进行维护。","QueryPayImpl_22",
                        "ebg-aqap-banks-spdb-dc",new Object[0]));
            }
            JDomUtils.addChild(root, "unitNo", unitNo.trim());
            JDomUtils.addChild(root, "costItemCode", "1001");   // 固定写1001
        }
        if (StringUtils.isEmpty(unitNo)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("代发工资业务的“单位编号”不能为空。" +
                    "请在银企平台账号附加属性或前置机配置进行配置。","PayImpl_101",
                    "ebg-aqap-banks-spdb-dc",new Object[0]));
        }

        // authMasterID is always emitted, carrying the account's client ID only when authority
        // payment is configured and empty otherwise.
        if (BankBusinessConfig.isPayByAuthority()) {
            JDomUtils.addChild(root, "authMasterID", CommonUtils.getClientID(paymentInfo.getAccNo()));
        } else {
            JDomUtils.addChild(root, "authMasterID", "");
        }
        // The same bank batch sequence id is sent again as elecChequeNo by the BBH3 query.
        JDomUtils.addChild(root, "elecChequeNo", paymentInfo.getBankBatchSeqId());
        JDomUtils.addChild(root, "onlyChannelFlag", "0");
        JDomUtils.addChild(root, "thirdChannelID", "");
        // totalNumber is the array length, for example 3 records give 3.
        JDomUtils.addChild(root, "totalNumber", String.valueOf(len));
        // 总金额先塞个空，明细汇总后再填
        Element totalAmount = JDomUtils.addChild(root, "totalAmount");
        // 交易批次号
        JDomUtils.addChild(root, "batchNo", Sequence.getAutoincrementNumber(6));
        JDomUtils.addChild(root, "note0", "");
        JDomUtils.addChild(root, "note", "");
        JDomUtils.addChild(root, "note1", "");
        JDomUtils.addChild(root, "note2", "");
        JDomUtils.addChild(root, "note3", "");
        Element lists = JDomUtils.addChild(root, "lists");
        lists.setAttribute("name", "LoopResult");
        Element list = null;
        // Running sum of detail amounts, written into the empty totalAmount element once the loop
        // ends.
        BigDecimal totalAmt = new BigDecimal("0.00");

        // This one flag both sets isNewFile and decides whether ext1 and ext2 carry the payee
        // bank's CNAPS code and name.
        boolean isNewSalaryOfBBH1 = BankBusinessConfig.isNewSalaryOfBBH1(paymentInfo.getAccNo());
        if (isNewSalaryOfBBH1) {
            JDomUtils.addChild(root, "isNewFile", "1");
        } else {
            JDomUtils.addChild(root, "isNewFile", "0");
        }

        for (int i = 0; i < len; i++) {
            list = JDomUtils.addChild(lists, "list");
            String abstractMsg = paymentInfos[i].getExplanation();

            // Only the first 11 characters of the explanation are sent, so a 15-character
            // explanation loses its last 4.
            if (StringUtils.isNotEmpty(abstractMsg) && abstractMsg.length() > 11) {
                abstractMsg = abstractMsg.substring(0, 11);
            }

            String ext1 = "";
            String ext2 = "";
            String ext3 = "";
            if (isNewSalaryOfBBH1) {
                ext1 = paymentInfos[i].getIncomeCnaps();
                ext2 = paymentInfos[i].getIncomeBankName();
            }
            // Pipe-separated detail with a trailing separator: payee account, amount rounded
            // half-up to 2 places (1234.5 becomes 1234.50), payee name, detail sequence id,
            // summary, ext1, ext2, ext3. QueryPayImpl matches returned lines by the detail
            // sequence id in the fifth field.
            String content = paymentInfos[i].getIncomeAccNo() + "|" +
                    paymentInfos[i].getAmount().setScale(2,BigDecimal.ROUND_HALF_UP).toString() + "|"  +
                    paymentInfos[i].getIncomeAccName() + "|" + paymentInfos[i].getBankDetailSeqId() +
                    "|" + abstractMsg + "|" +  ext1 + "|" + ext2 + "|" + ext3 + "|";
            JDomUtils.addChild(list, "detailedContent", content);

            // The unrounded amount is added here; rounding is applied once, to the sum, after the
            // loop.
            totalAmt = totalAmt.add(paymentInfos[i].getAmount());

        }
        // Fills the placeholder element that was created before the details were known.
        totalAmount.setText(totalAmt.setScale(2,BigDecimal.ROUND_HALF_UP).toString());
        // 签名前的xml原文
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(root, RequestContextUtils.getCharset());
        // 签名后的xml原文
        String signedMsg = Signature.getInstance().sign(srcSign);
        // Signing happens over the finished body, so every field, including totalAmount, must be
        // set before this point.
        return Packer.packToReqMsg("BBH1",signedMsg);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        PaymentInfo[] paymentInfos = request.getPaymentInfoAsArray();
        BankResponse rsp = ParserRsp.parseRsp(responseStr);
        // 非AAAAAAA说明失败，状态置为未知
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            // Any response code other than AAAAAAA sets every record to UNKNOWN, not FAIL, keeping
            // the bank's code and message.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    "", rsp.getResponseCode(), rsp.getResponseMessage());
        } else {
            // 经过验签
            String rspData = Signature.getInstance().validateSignedData(responseStr);
            // The body is parsed only from data that passed signature validation.
            Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());
            // 返回的handleSeqNo用作委托编号
            String entrustSeqNo = body.getChildTextTrim("handleSeqNo");
            // Without a handle number the batch cannot be queried by it, so the records stay
            // UNKNOWN and need a later status sync.
            if (StringUtils.isEmpty(entrustSeqNo)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                        ResManager.loadKDString("未返回'受理编号'，需要后续同步状态。", "PayImpl_50",
                                "ebg-aqap-banks-spdb-dc", new Object[0]), "", "");
            } else {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED,
                        "", rsp.getResponseCode(), rsp.getResponseMessage());
                // Stores the handle number on every record; QueryPayImpl reads it from the first
                // record as handleSeqNo.
                Packer.setEntrustSeqNo(paymentInfos, entrustSeqNo);
            }

        }

        // The records were updated in place above, so the response just wraps the request's own
        // list.
        return new EBBankPayResponse(request.getPaymentInfos());
    }
}
