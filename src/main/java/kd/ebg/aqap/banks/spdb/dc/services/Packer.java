/*
 * Wraps a signed body into the request packet that goes to the bank's front end: a head with the
 * transaction code, the sign flag, the master ID, a new packet id and the time stamp, and a body
 * holding the signed text. It also keeps the bank's handle number of a submitted batch on the
 * payment records, so that the status query can send it back.
 */
package kd.ebg.aqap.banks.spdb.dc.services;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Packer {

    /**
     * The master ID is the bank parameter masterIds.
     */
    public static String packToReqMsg(String transCode, String signedMsg) {
        return packToReqMsg(transCode, signedMsg, RequestContextUtils.getBankParameterValue("masterIds"));
    }

    public static String packToReqMsg(String transCode, String signedMsg, String masterID) {
        String charset = RequestContextUtils.getCharset();
        Element packet = new Element("packet");
        Element head = JDomUtils.addChild(packet, "head");
        JDomUtils.addChild(head, "transCode", transCode);
        JDomUtils.addChild(head, "signFlag", "1");
        JDomUtils.addChild(head, "masterID", masterID);
        JDomUtils.addChild(head, "packetID", Sequence.getAutoincrementNumber(12));
        JDomUtils.addChild(head, "timeStamp",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        Element body = JDomUtils.addChild(packet, "body");
        JDomUtils.addChild(body, "signature", signedMsg);
        return "<?xml version=\"1.0\" encoding=\"" + charset + "\"?>"
                + JDomUtils.root2StringWithoutXMLDeclaration(packet, charset);
    }

    /**
     * Keeps the bank's handle number on every record of the batch.
     */
    public static void setEntrustSeqNo(PaymentInfo[] paymentInfos, String entrustSeqNo) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            paymentInfo.setBankRefKey(entrustSeqNo);
        }
    }

    public static String getEntrustSeqNo(PaymentInfo paymentInfo) {
        return paymentInfo.getBankRefKey();
    }
}
