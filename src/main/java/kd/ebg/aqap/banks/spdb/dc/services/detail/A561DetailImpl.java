/*
 * Queries account transaction details page by page for the request's account and date range. pack
 * builds an XML body with the account, the dates, the page size and the start record number held
 * in the inherited current-page state, signs it and wraps it under code A561. parse checks the
 * response code, reads the body from the signature step, advances the start number and decides
 * whether another page is needed. It then maps each list entry to a DetailInfo with a per-page
 * de-duplicated receipt number. pack must run before parse for the same page, because parse adds
 * the page size to the start number that pack sent.
 */
package kd.ebg.aqap.banks.spdb.dc.services.detail;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.spdb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.spdb.dc.services.Packer;
import kd.ebg.aqap.banks.spdb.dc.services.ParserRsp;
import kd.ebg.aqap.banks.spdb.dc.services.Signature;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class A561DetailImpl extends AbstractDetailImpl implements IDetail,IHisDetail {
    /**
     * Page size sent as queryNumber and also the step that parse adds to the start number, so each
     * page covers records 1-10, 11-20 and so on.
     */
    public static final Integer queryNumber = 10;

    @Override
    public String pack(BankDetailRequest rqst) {

        // The inherited page state holds a 1-based record start number, not a page index. The
        // initial "0" is turned into "1" before it is sent as beginNumber.
        String currentPage = getCurrentPage();
        //第1页 1-10   #1 -10
        if("0".equals(currentPage)){
            setCurrentPage("1");
        }

        //创建body
        Element body = new Element("body");
        String acntNum = rqst.getAcnt().getAccNo();
        String beginDate = rqst.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        String endDate = rqst.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        //compose body
        JDomUtils.addChild(body, "acctNo", acntNum);
        JDomUtils.addChild(body, "dateBeginDate", beginDate);
        JDomUtils.addChild(body, "dateEndDate", endDate);
        JDomUtils.addChild(body, "queryNumber", queryNumber.toString());
        JDomUtils.addChild(body, "beginNumber", getCurrentPage());

        //parse body to string
        String srcSign = JDomUtils.root2StringWithoutXMLDeclaration(body, RequestContextUtils.getCharset());

        // 签名
        // The body is signed as a string without an XML declaration, in the request charset, and
        // Packer wraps the signed text rather than the element.
        String signedMsg = Signature.getInstance().sign(srcSign);

        // 打包
        return Packer.packToReqMsg("A561", signedMsg);
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
        // Marked as the last page first, so the empty-result return and any exception below both
        // end paging.
        setLastPage(true);

        // 解析响应报文的响应代码
        BankResponse rsp = ParserRsp.parseRsp(rspStr);
        // Any code other than AAAAAAA is an error, except EGG0521, which returns an empty list
        // with paging already ended.
        if (!"AAAAAAA".equalsIgnoreCase(rsp.getResponseCode())) {
            if("EGG0521".equalsIgnoreCase(rsp.getResponseCode())) {
                List<DetailInfo> infos = new ArrayList<>(0);
                return new EBBankDetailResponse(infos);
            }
            String errorMsg = String.format(ResManager.loadKDString("定期存款查询失败 ：%s。","DetailImpl_25",
                            "ebg-aqap-banks-spdb-dc",
                            new Object[0]),
                    StringUtils.catWithSpace(rsp.getResponseCode(), rsp.getResponseMessage()));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        List<DetailInfo> detailInfos = new ArrayList<DetailInfo>(16);

        // 解签返回的信息
        String rspData = Signature.getInstance().validateSignedData(rspStr);

        // 把响应报文的内容转换为Element
        Element body = JDomUtils.string2Root(rspData, RequestContextUtils.getCharset());

        //总笔数 totalNumber 不保证会准确返回
        String totalCount = JDomUtils.getChildText(body, "totalNumber");
        // If totalNumber is empty, the totalCount element is read instead. A non-numeric value
        // makes parseInt throw and fails the whole page.
        if(StringUtils.isEmpty(totalCount)) {
            totalCount = ParserUtils.getUnNullElementTextValue(body, "totalCount",
                    ResManager.loadKDString("交易总笔数", "DetailImpl_1", "ebg-aqap-banks-spdb-dc", new Object[0]));
        }
        int total = Integer.parseInt(totalCount);
        int nextPageTag = Integer.parseInt(getCurrentPage());

        // Example with 25 records: start 1 gives next 11 (10 < 25, so more pages), start 11 gives
        // 21, and start 21 gives 31, where 30 >= 25 ends paging. The new start number is stored
        // for the next pack call.
        nextPageTag = nextPageTag + queryNumber;
        setCurrentPage(nextPageTag);
        // 综合判断，如果下一页起始序号-1大于等于总笔数 则说明已经是最后一页
        setLastPage((nextPageTag - 1) >= total);

        String acctNo = body.getChildText("acctNo");
        String currency = body.getChildTextTrim("currency");

        Element lists = body.getChild("lists");
        List<Element> list = lists.getChildren("list");

        // Counts repeated receipt numbers within this page only. The map is new on every parse
        // call, so repeats across pages get no suffix.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
        for (int i = 0; i < list.size(); i++) {
            DetailInfo detailInfo = new DetailInfo();
            Element element = list.get(i);

            String oppositeBankName = element.getChildTextTrim("oppositeBankName");
            detailInfo.setOppBankName(oppositeBankName);

            String subAccount = element.getChildTextTrim("subAccount");
            detailInfo.setOppAccNo(subAccount);

            String tellerJnlNo = element.getChildTextTrim("tellerJnlNo");
            detailInfo.setBankDetailNo(tellerJnlNo);

            String subAcctName = element.getChildTextTrim("subAcctName");
            detailInfo.setOppAccName(subAcctName);

            String remark = element.getChildTextTrim("remark");
            detailInfo.setExplanation(remark);

            String crDtFlag = element.getChildText("debitFlag");

            String amount = element.getChildText("transAmount");

            String transTime = element.getChildTextTrim("transTime");

            String transDate = element.getChildText("transDate");
            String balance = element.getChildText("acctBalance");

            // 0借 1贷
            if ("0".equalsIgnoreCase(crDtFlag)) {
                // The opposite side is set to 0.00. A flag other than 0 or 1 leaves both amounts
                // unset.
                detailInfo.setCreditAmount(new BigDecimal("0.00"));
                detailInfo.setDebitAmount(new BigDecimal(amount));
            } else if ("1".equalsIgnoreCase(crDtFlag)) {
                detailInfo.setCreditAmount(new BigDecimal(amount));
                detailInfo.setDebitAmount(new BigDecimal("0.00"));
            }

            detailInfo.setAccNo(acctNo);
            detailInfo.setCurrency(currency);

            // transDate must be yyyyMMdd and transTime HHmmss, and together they form the
            // yyyyMMddHHmmss value. An empty time is replaced by 000000 (midnight). Any parse
            // failure becomes a service exception.
            try {
                detailInfo.setTransDate(
                        LocalDate.parse(transDate, DateTimeFormatter.BASIC_ISO_DATE));
                if (StringUtils.isEmpty(transTime)) {
                    transTime = "000000";
                }
                detailInfo.setTransTime(LocalDateTime.parse(transDate + transTime, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            } catch (Exception e) {
                throw EBExceiptionUtil.serviceException("time parse error");
            }

            if (StringUtils.isNotEmpty(balance)) {
                detailInfo.setBalance(new BigDecimal(balance));
            }

            // Starts from the structured JSON of the whole entry, then adds seqNum from
            // summonsNumber, seqNo from tellerJnlNo, and transTime after the 000000 substitution
            // above.
            String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(element);
            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            //明细序号
            String summonsNumber = element.getChildTextTrim("summonsNumber");
            jsonObject.put("seqNum", summonsNumber);
            jsonObject.put("seqNo", tellerJnlNo);
            jsonObject.put("transTime", transTime);
            // Only when the bank parameter api is "true" is the raw amount added and cdFlag
            // possibly set. jsonStr is then replaced by the enriched JSON, so the receipt number
            // is derived from it; otherwise the receipt number uses the plain structured JSON.
            if ("true".equals(RequestContextUtils.getBankParameterValue("api"))) {
                jsonObject.put("Amount", amount);
                boolean cashSweep = false;
                if (StringUtils.isNotEmpty(jsonStr)) {
                    // Scans the whole JSON text of the entry, not only the remark, for the
                    // configured values.
                    cashSweep = isCashSweep(jsonStr, cashSweep);
                }
                if (cashSweep) {
                    //是清分现金 cdFlag 是 UNKNOW
                    jsonObject.put("cdFlag", "UNKNOW");
                }
                // When the new API is enabled for this login and customer, cdFlag becomes
                // debitFlag@summonsNumber, for example "1@3". This overrides any UNKNOW set just
                // above.
                if (BankBusinessConfig.isUseNewApi(bankDetailRequest.getAcnt().getBankLoginId(), EBContext.getContext().getCustomID())) {
                    //配置线上使用新API
                    //主顺序号@明细序号
                    jsonObject.put("cdFlag", String.format("%s@%s", crDtFlag, summonsNumber));
                }
                jsonStr = jsonObject.toJSONString();
            }
            // The stored JSON always carries seqNum, seqNo and transTime, whatever the api
            // parameter is.
            detailInfo.setJsonMap(jsonObject.toJSONString());
            String accNo = bankDetailRequest.getAcnt().getAccNo();
            String receiptNo = MatchRule.getInstance().getReceiptNo(accNo, transDate, jsonStr);
            // Repeated receipt numbers within a page get a four-digit suffix: the first keeps the
            // plain value, the second becomes value-0001 and the third value-0002.
            if (countMap.containsKey(receiptNo)) {
                int count = countMap.get(receiptNo) + 1;
                countMap.put(receiptNo, count);
                receiptNo = receiptNo + "-" + String.format("%04d", count);
            } else {
                countMap.put(receiptNo, 0);
            }
            detailInfo.setReceiptNo(receiptNo);
            detailInfos.add(detailInfo);
        }
        return new EBBankDetailResponse(detailInfos);
    }

    /**
     * Returns true if the text contains either property value P00302 or P00301. The cashSweep
     * argument is only the starting value, which the caller passes as false.
     */
    private boolean isCashSweep(String explanation, boolean cashSweep) {
        if (explanation.contains(PropertiesConstants.getValue("P00302"))) {
            cashSweep = true;
        }
        if (explanation.contains(PropertiesConstants.getValue("P00301"))) {
            cashSweep = true;
        }
        return cashSweep;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }
    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean isSupportPage() {
        return true;
    }
    @Override
    public boolean match(BankDetailRequest request) {
        // Requires the A561 setting to be on while E104 requires it off, so the two classes never
        // both match one request.
        return BankBusinessConfig.isUseDetailA561() && !BankBusinessConfig.isOSA(request.getAcnt().getAccNo());
    }
}
