/*
 * Decodes a Base64 PKCS#8 RSA private key and Base64 ciphertext, decrypts with PKCS#1 padding one
 * key-sized block at a time, and joins the plaintext in the given charset.
 */
package cn.tormerio.weishang.pay.alipay.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA 解密：服务器下发的支付配置用 RSA 公钥加密，这里用私钥解密 */
public final class RSAUtils {

	/**
	 * @param data    Base64 密文
	 * @param key     Base64 PKCS#8 私钥
	 * @param charset 明文编码
	 */
	public static String RSADecrypt(String data, String key, String charset) throws Exception {
		RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
		// Block length is the modulus size in bytes, rounded up: a 2048-bit key gives 256, so 512
		// bytes of ciphertext make two blocks.
		int block = (privateKey.getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < encrypted.length; offset += block) {
			// doFinal resets the cipher after each block, so one init serves the whole loop.
			out.write(cipher.doFinal(encrypted, offset, Math.min(block, encrypted.length - offset)));
		}
		return new String(out.toByteArray(), charset);
	}
}
