// Stand-in for the bank and its signing service: the RSA signature of both sides (made anew at every start).
package bankstub;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

public class Signer {

    private final KeyPair keys;

    public Signer() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    /** The signed text: the plain text and its signature, each in Base64, joined by a dot. */
    public String sign(byte[] plain) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(plain);
        return Base64.getEncoder().encodeToString(plain) + "." + Base64.getEncoder().encodeToString(signature.sign());
    }

    /** The plain text that the signed text carries, or null where the signature does not hold for it. */
    public byte[] verify(byte[] signedText) {
        String[] parts = new String(signedText, StandardCharsets.US_ASCII).trim().split("\\.");
        try {
            byte[] plain = Base64.getDecoder().decode(parts[0]);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(keys.getPublic());
            signature.update(plain);
            return parts.length == 2 && signature.verify(Base64.getDecoder().decode(parts[1])) ? plain : null;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
