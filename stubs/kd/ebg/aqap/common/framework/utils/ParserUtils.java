// Stand-in for the host platform: reading a reply's elements.
package kd.ebg.aqap.common.framework.utils;

import org.jdom2.Element;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class ParserUtils {

    /** The child's text, or a service exception naming the description when it is empty. */
    public static String getUnNullElementTextValue(Element element, String name, String description) {
        String text = element.getChildText(name);
        if (StringUtils.isEmpty(text)) {
            throw EBExceiptionUtil.serviceException(description + " (" + name + ") is empty");
        }
        return text;
    }
}
