package fensavo.view;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Encrypts the exported profile XML with the RSA public key of the phones.
 */
public class SecurityUtil {

	/** Largest input of one RSA/ECB/PKCS1Padding block with a 2048-bit key. */
	private static final int BLOCK_SIZE = 245;

	/**
	 * Reads the PEM public key from the class-path resource keyResource, encrypts the UTF-8 bytes
	 * of text block by block and returns the joined blocks Base64-encoded. A failure is printed
	 * and gives null.
	 */
	public String encrypt(String keyResource, String text) {
		try (InputStream in = SecurityUtil.class.getResourceAsStream(keyResource)) {
			String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII)
					.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < bytes.length; i += BLOCK_SIZE)
				out.write(cipher.doFinal(bytes, i, Math.min(BLOCK_SIZE, bytes.length - i)));
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (IOException | GeneralSecurityException ex) {
			System.out.print(ex);
			return null;
		}
	}
}
