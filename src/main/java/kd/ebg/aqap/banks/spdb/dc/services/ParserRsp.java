/*
 * Reads the head of the bank's response packet: returnCode and returnMsg become the response code
 * and message of a BankResponse. getStatusMsg describes BBH3's batchHandleStatus.
 */
package kd.ebg.aqap.banks.spdb.dc.services;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class ParserRsp {

    /**
     * The packet is parsed in the request charset.
     */
    public static BankResponse parseRsp(String responseStr) {
        Element packet = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        // A packet without a head ends in a service exception.
        Element head = Check.checkNoNullChildElement(packet, "head");
        BankResponse rsp = new BankResponse();
        // A missing returnCode leaves the response code null, and the caller's success comparison
        // then fails.
        rsp.setResponseCode(head.getChildTextTrim("returnCode"));
        rsp.setResponseMessage(head.getChildTextTrim("returnMsg"));
        return rsp;
    }

    /**
     * 批量处理状态：0处理完毕，1失败，2处理中，3未确认，其他未知
     */
    public static String getStatusMsg(String batchStatus) {
        // Comparing with the constant first means a null status falls through to the unknown
        // message instead of throwing.
        if ("0".equals(batchStatus)) {
            return ResManager.loadKDString("批量代发处理完毕", "ParserRsp_0", "ebg-aqap-banks-spdb-dc", new Object[0]);
        } else if ("1".equals(batchStatus)) {
            return ResManager.loadKDString("批量代发指令失败", "ParserRsp_1", "ebg-aqap-banks-spdb-dc", new Object[0]);
        } else if ("2".equals(batchStatus)) {
            return ResManager.loadKDString("批量代发处理中", "ParserRsp_2", "ebg-aqap-banks-spdb-dc", new Object[0]);
        } else if ("3".equals(batchStatus)) {
            return ResManager.loadKDString("批量代发交易未确认，需向银行核对状态", "ParserRsp_3", "ebg-aqap-banks-spdb-dc",
                    new Object[0]);
        }
        // Any value other than 0 to 3 reaches this line, including null, an empty string or 4.
        return ResManager.loadKDString("未知状态", "ParserRsp_4", "ebg-aqap-banks-spdb-dc", new Object[0]);
    }
}
