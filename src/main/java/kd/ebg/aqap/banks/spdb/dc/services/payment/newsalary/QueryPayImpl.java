/*
 * Queries the bank through BBH3 for the outcome of a batch submitted by PayImpl and writes each
 * record's final state. pack rebuilds the header from the first record's account settings and adds
 * the transaction date, the bank batch sequence id and the handle number that PayImpl.parse
 * stored, then signs the body. parse checks the response code first and then the batch status.
 * Only batch status 0 leads on to the detail lines, each matched to a record by the detail
 * sequence id that PayImpl placed in the fifth field.
 */
package kd.ebg.aqap.banks.spdb.dc.services.payment.newsalary;

import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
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
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 浦发银行
 * 工资批量代发明细下载，BBH3
 *
 */
public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    /**
     * Used only to mark the start of detail parsing.
     */
    private static final EBGLogger log = EBGLogger.getInstance().getLogger(QueryPayImpl.class);

    @Override
    public int getBatchSize() {
        // Same limit as PayImpl, so a submitted batch fits in one query.
        return 200;
    }


    @Override
    public String getDeveloper() {
        return "Alex Doe";
    }

    @Override
    public String getBizCode() {
        return "BBH3";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("工资批量代发业务明细下载","QueryPayImpl_40",
                "ebg-aqap-banks-spdb-dc",new Object[0]);
    }


    @Override
    public String pack(BankPayRequest request) {
        PaymentInfo[] paymentInfos = request.getPaymentInfoAsArray();
        // As in PayImpl, every header value is taken from the first record's account.
        PaymentInfo paymentInfo = paymentInfos[0];
        Element root = new Element("body");
        String transMasterID = BankBusinessConfig.getPayTransNo(paymentInfo.getAccNo());
        // Same precondition as at submission: a missing transaction client number aborts the
        // query.
        if(StringUtils.isEmpty(transMasterID)){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("代发工资业务的“交易客户号”不能为空。" +
                    "请咨询银行获取并在银企云的“银企账户”的附加属性中进行维护。","PayImpl_100",
                    "ebg-aqap-banks-spdb-dc",new Object[0]));
        }
        JDomUtils.addChild(root, "transMasterID", transMasterID);

        // Each branch sends the cost item code that PayImpl sent with the batch.
        if (UseConvertor.isSalary(paymentInfo)) {
            String unitNo = BankBusinessConfig.getUnitNo(paymentInfo.getAccNo());
            if(StringUtils.isEmpty(unitNo)){
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("代发工资业务的‘单位编号’不能为空." +
                        "请咨询银行获取并在银企云的'银企账户'的附加属性中进行维护。","PayImpl_25",
                        "ebg-aqap-banks-spdb-dc",new Object[0]));
            }
            JDomUtils.addChild(root, "unitNo", unitNo.trim());
            JDomUtils.addChild(root, "costItemCode", BankBusinessConfig.getSalaryType());
        }
        else {
            String unitNo = BankBusinessConfig.getUnitNoOther(paymentInfo.getAccNo());
            if(StringUtils.isEmpty(unitNo)){
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("代发其他业务的‘单位编号’不能为空." +
                        "请咨询银行获取并在银企云的'银企账户'的附加属性中进行维护。","PayImpl_26",
                        "ebg-aqap-banks-spdb-dc",new Object[0]));
            }
            JDomUtils.addChild(root, "unitNo", unitNo.trim());
            JDomUtils.addChild(root, "costItemCode", "1001");   // 固定写1001
        }

        String  transDate = "";
        // The date of successful submission is preferred; if it was never recorded, the record's
        // insert time is used instead, formatted as an eight-digit year-month-day.
        if(paymentInfos[0].getSubmitSuccessTime() == null) {
            transDate = paymentInfos[0].getInsertTime().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        } else {
            transDate = paymentInfos[0].getSubmitSuccessTime().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        }


        JDomUtils.addChild(root, "transDate", transDate);
        JDomUtils.addChild(root, "elecChequeNo", paymentInfo.getBankBatchSeqId());
        // Handle number saved by PayImpl.parse from the bank's BBH1 reply.
        JDomUtils.addChild(root, "handleSeqNo",Packer.getEntrustSeqNo(paymentInfos[0]));
        JDomUtils.addChild(root, "remark1","");
        JDomUtils.addChild(root, "remark2","");
        JDomUtils.addChild(root, "remark3","");

        // 签名前的xml原文
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(root, RequestContextUtils.getCharset());
        // 签名后的xml原文
        String signedMsg = Signature.getInstance().sign(srcSign);
        // Wrapped under the BBH3 code rather than BBH1.
        return Packer.packToReqMsg("BBH3",signedMsg);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        PaymentInfo[] paymentInfos = request.getPaymentInfoAsArray();
        BankResponse rsp = ParserRsp.parseRsp(responseStr);
        // 非AAAAAAA说明失败，状态置为未知
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            // A failed query leaves the state UNKNOWN instead of FAIL, because the batch itself
            // may still have succeeded.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                    "", rsp.getResponseCode(), rsp.getResponseMessage());
        } else {
            // 经过验签
            String rspData = Signature.getInstance().validateSignedData(responseStr);
            Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());
            // 批量处理状态
            String transStatus = body.getChildTextTrim("batchHandleStatus");
            // Description of the batch status, recorded as the message for every batch-level
            // outcome below.
            String msg = ParserRsp.getStatusMsg(transStatus);
            // Status 0 falls through to per-line parsing; every other status sets the whole batch
            // and returns early.
            if ("0".equalsIgnoreCase(transStatus)) {
                // 批量代发处理完毕
            } else if ("2".equalsIgnoreCase(transStatus)) {
                // 批量代发处理中
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED,
                        ResManager.loadKDString("银行处理中","QueryPayImpl_23",
                        "ebg-aqap-banks-spdb-dc",new Object[0]), transStatus, msg);
                // Still processing: records stay SUBMITED and no detail lines are read.
                return new EBBankPayResponse(request.getPaymentInfos());
            } else if ("1".equalsIgnoreCase(transStatus)) {
                // 批量代发指令失败
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL,
                        "", transStatus, msg);
                // The whole batch failed, so every record is FAIL regardless of any detail lines.
                return new EBBankPayResponse(request.getPaymentInfos());
            } else if ("3".equalsIgnoreCase(transStatus)) {
                // 批量代发交易未确认，需向银行核对状态
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                        ResManager.loadKDString("交易未确认，请向银行核对该状态。","QueryPayImpl_24",
                                "ebg-aqap-banks-spdb-dc",new Object[0]), transStatus, msg);
                // Unconfirmed status: records stay UNKNOWN and need a check with the bank.
                return new EBBankPayResponse(request.getPaymentInfos());
            } else {
                // 其他状态码都置为未知
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                        String.format(ResManager.loadKDString("返回未知状态transStatus=%s。","QueryPayImpl_31",
                                "ebg-aqap-banks-spdb-dc",new Object[0]),transStatus), transStatus, msg);
                // Any other code, for example 9, gives UNKNOWN with the code embedded in the text.
                return new EBBankPayResponse(request.getPaymentInfos());
            }

            // 准备开始解析lists节点，查询得到明细数据
            log.info("准备开始解析付款明细");
            Element listsElement = body.getChild("lists");
            // A finished batch without a lists element leaves every record UNKNOWN, since no
            // per-record result exists.
            if (null == listsElement) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                        ResManager.loadKDString( "银行返回报文中未包含lists节点，无法获得付款状态。", "QueryPayImpl_102",
                                "ebg-aqap-banks-spdb-dc", new Object[0]), "", "");
                return new EBBankPayResponse(request.getPaymentInfos());
            }
            List<Element> rdList = listsElement.getChildren("list");
            // An empty lists element is treated the same as a missing one.
            if (null == rdList || 0 == rdList.size()) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN,
                        ResManager.loadKDString( "银行返回报文中未包含lists节点，无法获得付款状态。", "QueryPayImpl_102",
                                "ebg-aqap-banks-spdb-dc", new Object[0]), "", "");
                return new EBBankPayResponse(request.getPaymentInfos());
            }

            for (int i=0; i<rdList.size(); i++) {
                Element rd = rdList.get(i);
                String detailedContent = rd.getChildText("detailedContent");
                // The pipe is escaped because split takes a regular expression; the limit -1 keeps
                // trailing empty fields, such as the empty message of a paid line, so indexes up to 6
                // can be read.
                String[] result = detailedContent.split("\\|", -1);
                String payresult = result[0];
                String no		   =result[4];//根据no匹配付款明细
                String message     = result[6]; // 交易未成功时的错误信息
                // 更新匹配明细的交易状态
                PaymentInfo payment = EBGBusinessUtils.selectPaymentInfo(paymentInfos, no); //BankDetailSeqId = result[4]
                if (null == payment)
                    continue; // 不匹配则跳过
                // Result 1 means FAIL and 0 means SUCCESS; any other code means UNKNOWN with the
                // code quoted. The batch status is stored as the response code, and the line's own
                // error text as the message.
                if ("1".equals(payresult)) {
                    EBGBusinessUtils.setPaymentState(payment,PaymentState.FAIL,
                            ResManager.loadKDString("交易失败","QueryBatchPayImpl_3",
                                    "ebg-aqap-banks-spdb-dc",new Object[0]), transStatus, message);
                } else if ("0".equals(payresult)) {
                    EBGBusinessUtils.setPaymentState(payment, PaymentState.SUCCESS,
                            ResManager.loadKDString("交易成功","QueryBatchPayImpl_2",
                                    "ebg-aqap-banks-spdb-dc",new Object[0]), transStatus, message);
                } else {
                    EBGBusinessUtils.setPaymentState(payment, PaymentState.UNKNOWN,
                            String.format(ResManager.loadKDString("返回未知'交易状态'码'%s',请向银行核对该状态。",
                                    "QueryBatchPayImpl_7", "ebg-aqap-banks-spdb-dc", new Object[0]),payresult), transStatus, "");
                }
            }

        }
        // Reached after the detail loop or after a non-success response code, with the records
        // already updated in place.
        return new EBBankPayResponse(request.getPaymentInfos());
    }
}
