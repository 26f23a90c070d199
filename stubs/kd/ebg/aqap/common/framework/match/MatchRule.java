// Stand-in for the host platform: the structured data of a transaction and its receipt number.
package kd.ebg.aqap.common.framework.match;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.jdom2.Element;

import com.alibaba.fastjson.JSONObject;

public class MatchRule {

    private static final MatchRule instance = new MatchRule();

    public static MatchRule getInstance() {
        return instance;
    }

    /** A JSON object of the entry's child elements, name to text. */
    public String getDetailJsonWithStructuredData(Element element) {
        JSONObject json = new JSONObject(true);
        for (Element child : element.getChildren()) {
            json.put(child.getName(), child.getText());
        }
        return json.toJSONString();
    }

    /** A receipt number derived from the three; the same input gives the same number. */
    public String getReceiptNo(String accNo, String transDate, String json) {
        return UUID.nameUUIDFromBytes((accNo + "|" + transDate + "|" + json).getBytes(StandardCharsets.UTF_8))
                .toString();
    }
}
