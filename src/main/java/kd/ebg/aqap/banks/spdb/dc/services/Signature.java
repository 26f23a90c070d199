/*
 * Signs request bodies and verifies reply bodies through the signing service at the bank parameter
 * signUrl: {signUrl}/sign takes the plain text and answers the signed text, {signUrl}/verify takes
 * the signed text and answers the plain text it carries, or an HTTP error status when the
 * signature does not hold. Texts travel in the request charset.
 */
package kd.ebg.aqap.banks.spdb.dc.services;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Signature {

    private static final Signature instance = new Signature();

    public static Signature getInstance() {
        return instance;
    }

    public String sign(String plain) {
        return call("/sign", plain);
    }

    /**
     * Verifies body/signature of the whole response and returns the plain body that the bank
     * signed.
     */
    public String validateSignedData(String responseStr) {
        Element packet = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        Element body = Check.checkNoNullChildElement(packet, "body");
        return call("/verify", Check.checkNoNullChildElement(body, "signature").getText());
    }

    private String call(String path, String text) {
        String charset = RequestContextUtils.getCharset();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    RequestContextUtils.getBankParameterValue("signUrl") + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(text.getBytes(charset));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名服务%s失败：HTTP %s。",
                        "Signature_0", "ebg-aqap-banks-spdb-dc", new Object[0]), path, conn.getResponseCode()));
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(ByteStreams.toByteArray(in), charset);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签名服务%s不可用：%s。",
                    "Signature_1", "ebg-aqap-banks-spdb-dc", new Object[0]), path, e.getMessage()));
        }
    }
}
