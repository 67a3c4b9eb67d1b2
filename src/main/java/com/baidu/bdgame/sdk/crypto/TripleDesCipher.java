/*
 * Encrypts and decrypts bytes or text with Triple DES in CBC mode with PKCS7 padding. The key is
 * either generated at random or built from caller-supplied key bytes zero-padded to 24 bytes. Each
 * constructor sets the shared secretKey once; encrypt and decrypt then build a new Cipher per call
 * and take the IV from the first 8 bytes of that key. Ciphertext therefore decrypts only under the
 * same key bytes. Strings are converted with charsetName, which is utf-8 unless changed.
 */
package com.baidu.bdgame.sdk.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {

    private String transformation = "DESede/CBC/PKCS7Padding";
    
    private String charsetName = "utf-8";

    private SecretKey secretKey;
    private KeySpec keySpec;
    private SecretKeyFactory keyFactory;
    
   

    /**
     * With a random key, the other side can decrypt only if it is given the bytes from
     * getKeyBytes().
     */
    public TripleDesCipher() {

        try {
            secretKey = KeyGenerator.getInstance("DESede").generateKey();
        } catch (NoSuchAlgorithmException ex) {
        	ex.printStackTrace();
        } 

    }
    
    public TripleDesCipher(String key) {
    	try {
			// The key text is encoded with charsetName as it stands here (utf-8), so a later
			// setCharsetName does not change the key.
			initKey(key.getBytes(charsetName));
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}
    
    public TripleDesCipher(byte[] keyBytes){
    	initKey(keyBytes);
    }

    /**
     * Any failure is printed and swallowed, leaving secretKey null, so the first encrypt or
     * decrypt then throws a NullPointerException.
     */
    private void initKey(byte[] keyBytes){
    	try {
			keyFactory = SecretKeyFactory.getInstance("DESede");
            // 使用自己提供的密钥
            keySpec = new DESedeKeySpec(padKey(keyBytes));
            secretKey = keyFactory.generateSecret(keySpec);
		
		} catch (InvalidKeyException ex) {
			ex.printStackTrace();
		} catch (InvalidKeySpecException ex) {
			ex.printStackTrace();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
    }
    
    
    // 不足24字节的密钥在末尾补0
    private byte[] padKey(byte[] keyByte) {
        int len = keyByte.length;
        // Example: a 16-byte key becomes 24 bytes, the 16 originals followed by 8 zero bytes. A
        // key of 24 or more bytes is returned unchanged, as the same array.
        if(keyByte.length < 24){
            byte[] temp = new byte[24];
            byte[] pad = new byte[24 - len];
            
            for(int i = 0; i < (24 - len); i++){
                pad[i] = 0;
            }
            System.arraycopy(keyByte, 0, temp, 0, len);
            System.arraycopy(pad, 0, temp, len, 24 - len);
            keyByte = temp;
        }
        return keyByte;
}

    public byte[] encrypt(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, Exception {
        // decrypt derives the identical IV from the same key, which is what lets it reverse this
        // call.
        IvParameterSpec iv = makeIv(secretKey.getEncoded());
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return cipher.doFinal(data);
    }

    public byte[] encrypt(String data) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, Exception {
       return encrypt(data.getBytes(charsetName));
    }

    // IV取密钥的前8个字节
    private static IvParameterSpec makeIv(byte[] keyBytes){
        byte[] iv = new byte[8];
        
        System.arraycopy(keyBytes, 0, iv, 0, 8);

        return  new IvParameterSpec(iv);
    }

    public byte[] decrypt(byte[] data) throws Exception{
        IvParameterSpec iv = makeIv(secretKey.getEncoded());
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        return cipher.doFinal(data);
    }

    public String decryptToString(byte[] data) throws Exception{
       byte[] d = decrypt(data);
       // Decoding uses the current charsetName, so the encrypting and decrypting sides must agree
       // on it.
       return new String(d,charsetName);
    }

    public byte[] getKeyBytes(){
        return secretKey.getEncoded();
    }

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}
    
    
}
