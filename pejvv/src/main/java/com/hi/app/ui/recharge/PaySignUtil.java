/*
 * Verifies the signature of a pay result. getSignContent builds the signed string from the
 * result's parameters. checkSign checks that string against a Base64 signature using the built-in
 * RSA public key. The content must be built exactly as the signer built it, or verification fails.
 */
package com.hi.app.ui.recharge;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * 华为支付结果验签
 */
public class PaySignUtil {

    /** 华为支付公钥 (Base64, X.509) **/
    private static final String PAY_PUBLIC_KEY = "YOUR_HUAWEI_PAY_PUBLIC_KEY";

    /**
     * 待验签内容：参数按 key 排序，去掉 sign 和空值，以 key=value&key=value 拼接
     */
    public static String getSignContent(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        // TreeMap sorts the keys, so {sign=x, b=2, a=1, c=""} gives "a=1&b=2", with sign and empty
        // values skipped.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            // The separator is added only after the first pair, so the string never begins with &.
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    /**
     * SHA256WithRSA 验签；公钥或签名无效时返回 false
     */
    public static boolean checkSign(String content, String sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PAY_PUBLIC_KEY, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(key);
            // The content is signed as UTF-8 bytes. A null content throws, and the catch below
            // turns that into false.
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
