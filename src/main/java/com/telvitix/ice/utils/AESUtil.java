/*
 * Derives 32-character AES keys from a table of base strings using digit codes, and encrypts and
 * decrypts text with them. encrypt Base64-encodes the text, AES-encrypts it in ECB mode with PKCS5
 * padding and returns lowercase hex. decrypt parses the hex, decrypts, then Base64- and
 * URL-decodes. getKeyCode yields three distinct digits, the first being 0, 1 or 2.
 */
package com.telvitix.ice.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private final static String UNICODE_FORMAT = "UTF-8";
    private final static String KEY_ALGORITHM = "AES";
    private final static String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private final static char[] char_low = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    /**
     * Indexed by one digit from 0 to 9. Both key methods take a substring ending at up to 20, so
     * each entry needs at least 20 characters for the highest codes.
     */
    private static String[] secretKeyArr = new String[]{"REPLACE_WITH_KEY_00_", "REPLACE_WITH_KEY_01_", "REPLACE_WITH_KEY_02_", "REPLACE_WITH_KEY_03_", "REPLACE_WITH_KEY_04_",
            "REPLACE_WITH_KEY_05_", "REPLACE_WITH_KEY_06_", "REPLACE_WITH_KEY_07_", "REPLACE_WITH_KEY_08_", "REPLACE_WITH_KEY_09_"};

    /**
     * 计算 明钥
     *
     * @param keyCode 钥匙编码
     * @param keyEdu  明钥编码
     * @return
     */
    public static String getSecretKey(String keyCode, String keyEdu) {
        // Only the first three characters of keyEdu are read, and each must be a digit. e0 picks a
        // position in keyCode, and e1 and e2 set the sample range.
        char[] ecode = keyEdu.toCharArray();
        int e0 = Integer.valueOf(String.valueOf(ecode[0]));
        int e1 = Integer.valueOf(String.valueOf(ecode[1]));
        int e2 = Integer.valueOf(String.valueOf(ecode[2]));

        char[] kcode = keyCode.toCharArray();
        int k0 = Integer.valueOf(String.valueOf(kcode[e0]));
        // 基准明钥
        String mk = secretKeyArr[k0];
        // 取样后明钥
        String smk = mk.substring(e1, e2 + 11);

        // Example: keyEdu "123" samples mk.substring(2, 14), which is 12 characters. 32 / 12 gives
        // 2 full copies and 32 % 12 adds the first 8, so the result is exactly 32 characters.
        int fillTime = (int) Math.floor(32 / smk.length());
        int modn = 32 % smk.length();
        StringBuffer buf = new StringBuffer();
        // 填充
        for (int i = 0; i < fillTime; i++) {
            buf.append(smk);
        }
        // 补齐
        buf.append(smk.substring(0, modn));
        // 明钥计算 完成
        return buf.toString();
    }

    public static String getKey(char[] strdata) {
        char[] date = new char[4];
        date[0] = strdata[0];
        date[1] = strdata[1];
        date[2] = strdata[2];
        date[3] = '\0';
        // Subtracting 48 turns the ASCII digits '0' to '9' into 0 to 9.
        int a = date[0] - 48;
        int b = date[1] - 48;
        int c = date[2] - 48;

        // 基准明钥
        String mk = secretKeyArr[a];
        // 取样长度（b 到 c + 10），同时作为填充次数的计算基数
        int end = c + 10 - b + 1;
        // 取样后明钥
        String smk = mk.substring(b, b + end);

        // Example: "123" gives end = 3 + 10 - 2 + 1 = 12 and smk = mk.substring(2, 14). fillTime
        // is 2, plus 1 for remainder 8, so the buffer holds smk and three more copies (48
        // characters). Its first 32 are then appended, giving 80 characters.
        int fillTime = 32 / end;
        int modn = 32 % end;
        if (modn != 0) {
            fillTime = fillTime + 1;
        }
        String k = null;
        StringBuffer buf = new StringBuffer();
        buf.append(smk);
        // 填充
        for (int i = 0; i < fillTime; i++) {
            buf.append(smk);
        }

        k = buf.substring(0, 32);
        // 在填充结果后追加前32位
        buf.append(k);
        // 明钥计算 完成
        return buf.toString();
    }

    public static String getKeyCode() {

        return size(3);
    }

    private static Key toKey(byte[] key) throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
        return secretKey;
    }

    /**
     * AES加密
     *
     * @return 加钥后的16进制密文串
     */
    public static String encrypt(String data, String mi) {
        data = encodeBase64(data);
        try {
            // Key bytes are the UTF-8 of mi, and AES accepts only 16, 24 or 32 byte keys, so a
            // 32-character ASCII key gives AES-256. Any failure is printed and null is returned.
            Key k = toKey(mi.getBytes(UNICODE_FORMAT));
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] encryptedData = cipher.doFinal(data
                    .getBytes(UNICODE_FORMAT));
            return bytes2String(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * AES解密
     *
     * @return 返回解密后的文本
     */
    public static String decrypt(String message, String mi) {

        try {
            Key k = toKey(mi.getBytes(UNICODE_FORMAT));
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, k);
            byte[] decryptedData = cipher.doFinal(string2Bytes(message));
            String r = new String(decryptedData);
            return decodeBase64(r);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * 字节串转16进制字符串
     *
     * @param b
     * @return
     */
    private static String bytes2String(byte[] b) {
        StringBuffer r = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, and single digits are
            // padded, so 0x0A becomes "0a" and every byte gives two characters.
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            r.append(hex);
        }
        return r.toString();
    }

    /**
     * 16进制字符串转字节串
     *
     * @param hexStr
     * @return
     */
    private static byte[] string2Bytes(String hexStr) {
        // Reads two hex characters per byte and ignores an odd trailing one; "ff" parses to 255,
        // whose byteValue is -1.
        int l = hexStr.length() / 2;

        byte[] b = new byte[l];
        for (int i = 0; i < l; i++) {
            b[i] = Integer.valueOf(hexStr.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return b;
    }

    /**
     * base64 加密
     *
     * @param data -加密的字符
     * @return String
     */
    public static String encodeBase64(String data) {
        String res = Base64Utils.encode(data.getBytes());
        return res;
    }

    /**
     * base64 解密
     *
     * @param data -解密的字符
     * @return String
     */
    public static String decodeBase64(String data) {
        String res = null;
        if (data != null) {
            try {
                // If Base64 decoding throws, null is returned; if only URL decoding throws, the
                // Base64-decoded text is returned.
                res = Base64Utils.decode(data);
                res = URLDecoder.decode(res, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    private static String size(int n) {
        Random rd = new SecureRandom();
        char[] random = new char[n];
        // The first digit comes from only the first n entries, so for n = 3 it is 0, 1 or 2; later
        // digits draw from all ten.
        random[0] = char_low[rd.nextInt(n)];
        for (int i = 1; i < random.length; i++) {
            random[i] = char_low[rd.nextInt(char_low.length)];
            parse(i, random);
        }
        return new String(random);
    }


    private static void parse(int n, char[] random) {
        Random rd = new SecureRandom();
        for (int i = 0; i < n; i++) {
            // Redraws random[n] while it equals an earlier digit and rechecks every earlier
            // position recursively, so on return the first n+1 digits are distinct.
            while (n > 0 && random[n] == random[i]) {
                random[n] = char_low[rd.nextInt(char_low.length)];
                parse(n, random);
            }
        }
    }

    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }


    public static boolean isJson(String decryptedData) {
        if (TextUtils.isEmpty(decryptedData)) {
            return false;
        }
        JsonElement el = null;
        try {
            el = new JsonParser().parse(decryptedData);
        } catch (Exception e) {

        }


        if (el == null) {
            return false;
        }
        // Only a JSON object gives true; arrays, primitives, JSON null and unparseable text give
        // false.
        return el.isJsonObject();
    }
}
