/*
 * Checks on the bank's reply bodies: a child element that the parsers need must be there.
 */
package kd.ebg.aqap.banks.spdb.dc.services;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;

public class Check {

    public static Element checkNoNullChildElement(Element element, String name) {
        Element child = element.getChild(name);
        if (child == null) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回报文缺少节点%s。",
                    "Check_0", "ebg-aqap-banks-spdb-dc", new Object[0]), name));
        }
        return child;
    }
}
