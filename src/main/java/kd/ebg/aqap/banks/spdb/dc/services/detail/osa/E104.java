/*
 * Queries transaction details for OSA accounts page by page, 20 records at a time. pack sends the
 * account, the date range, a transMasterID looked up per account and the 1-based start number from
 * the inherited page state, then signs the body and wraps it under the code from getBizCode. parse
 * checks the response code, advances the start number, decides whether paging ends and maps each
 * list entry to a DetailInfo whose JSON carries the tally date and sequence. pack must run before
 * parse for the same page.
 */
package kd.ebg.aqap.banks.spdb.dc.services.detail.osa;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class E104 extends AbstractDetailImpl implements IDetail, IHisDetail {
    /**
     * Serves both as the requested count and as the step added to the start number in parse.
     */
    public static final Integer queryNumber = 20;

    @Override
    public String pack(BankDetailRequest rqst) {//组包

        String currentPage = getCurrentPage();
        //第1页  1-20   #1 -20
        //第2页  21-40   #21-40
        if ("0".equals(currentPage)) {
            // "0" means nothing has been requested yet, so the first request starts at record 1
            // and the second at 21.
            setCurrentPage("1");
        }

        // 创建body节点
        Element body = new Element("body");
        String acntNum = rqst.getAcnt().getAccNo();
        String beginDate = rqst.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        String endDate = rqst.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE);

        // transMasterID is looked up from configuration by account number and sent alongside it.
        String transMasterID = BankBusinessConfig.getPayMasterID(rqst.getAcnt().getAccNo());

        // compose body
        JDomUtils.addChild(body, "transMasterID", transMasterID);
        JDomUtils.addChild(body, "acctNo", acntNum);
        JDomUtils.addChild(body, "beginDate", beginDate);
        JDomUtils.addChild(body, "endDate", endDate);
        JDomUtils.addChild(body, "beginNumber", getCurrentPage());
        JDomUtils.addChild(body, "queryNumber", queryNumber.toString());
        // parse body to string
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());

        // 签名
        String signedMsg = Signature.getInstance().sign(srcSign);

        // 打包
        return Packer.packToReqMsg(this.getBizCode(), signedMsg);
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
        /**
         *  当前页已经是最后页
         */
        setLastPage(true);

        // 解析响应报文的响应代码
        BankResponse rsp = ParserRsp.parseRsp(rspStr);
        // Only AAAAAAA continues. EGG0521 returns an empty result with paging already ended, and
        // any other code throws with the bank's code and message.
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            if ("EGG0521".equalsIgnoreCase(rsp.getResponseCode())) {
                List<DetailInfo> infos = new ArrayList<>(0);
                return new EBBankDetailResponse(infos);
            }
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(), rsp.getResponseMessage()));
        }
        List<DetailInfo> detailInfos = new ArrayList<DetailInfo>(16);

        // 解签返回的信息
        String rspData = Signature.getInstance().validateSignedData(rspStr);

        // 把响应报文的内容转换为Element
        Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());

        //总笔数 totalNumber 不保证会准确返回
        int total;
        // An absent or non-numeric totalNumber counts as 0, which ends paging after this page:
        // next start 21 gives 20 >= 0.
        String totalCount = JDomUtils.getChildText(body, "totalNumber");
        try {
            total = Integer.parseInt(totalCount);
        } catch (Exception e) {
            total = 0;
        }


        // Example with 45 records: start 1 gives 21, 21 gives 41, and 41 gives 61, where 60 >= 45
        // ends paging.
        int nextPageTag = Integer.parseInt(getCurrentPage());
        nextPageTag = nextPageTag + queryNumber;
        setCurrentPage(nextPageTag);
        // 综合判断，如果下一页起始序号-1大于等于totalNumber则说明已经是最后一页
        setLastPage((nextPageTag - 1) >= total);

        String acctNo = body.getChildText("acctNo");
        String currency = body.getChildTextTrim("currency");

        Element lists = body.getChild("lists");
        List<Element> list = lists.getChildren("list");

        // An empty list yields an empty response, but the start number has already moved on.
        if (CollectionUtil.isNotEmpty(list)) {
            for (Element element : list) {
                DetailInfo detailInfo = new DetailInfo();

                // 电子凭证号
                String receiptNo = element.getChildTextTrim("receiptNo");
                // 交易摘要
                String note = element.getChildTextTrim("note");

                detailInfo.setBankDetailNo(receiptNo);
                detailInfo.setExplanation(note);

                // 借方交易金额
                String debitAmount = element.getChildText("debitAmount");
                // 贷方交易金额
                String creditAmount = element.getChildText("creditAmount");
                // 清算日期
                String valueDate = element.getChildText("valueDate");
                // 账户余额
                String balance = element.getChildText("acctBalance");

                // Amounts go through parseAmount, so a missing or non-numeric amount becomes null
                // rather than zero.
                detailInfo.setCreditAmount(parseAmount(creditAmount));
                detailInfo.setDebitAmount(parseAmount(debitAmount));
                detailInfo.setAccNo(acctNo);
                detailInfo.setCurrency(currency);

                // The date is the value date in yyyyMMdd, and an unparseable value throws out of
                // parse. The time is set to midnight because no time field is read.
                detailInfo.setTransDate(LocalDate.parse(valueDate, DateTimeFormatter.BASIC_ISO_DATE));

                detailInfo.setTransTime(detailInfo.getTransDate().atTime(0, 0));

                if (StringUtils.isNotEmpty(balance)) {
                    detailInfo.setBalance(new BigDecimal(balance));
                }

                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(element);
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                // transDate and seqNo in the JSON come from tllyDate and tllySeqNo, not from
                // valueDate or receiptNo.
                jsonObject.put("transDate", element.getChildText("tllyDate"));
                jsonObject.put("seqNo", element.getChildText("tllySeqNo"));
                detailInfo.setJsonMap(jsonObject.toJSONString());
                detailInfos.add(detailInfo);

            }
        }

        return new EBBankDetailResponse(detailInfos);
    }


    /**
     * new BigDecimal(null) throws NullPointerException, which is also caught, so null input
     * returns null.
     */
    public BigDecimal parseAmount(String amount) {
        try {
            return new BigDecimal(amount);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "E104";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean isSupportPage() {
        return true;//分页
    }

    @Override
    public boolean match(BankDetailRequest request) {
        // Matches only OSA accounts with the A561 setting off, the reverse of A561DetailImpl, so
        // at most one of the two applies.
        return !BankBusinessConfig.isUseDetailA561() && BankBusinessConfig.isOSA(request.getAcnt().getAccNo());
    }
}
