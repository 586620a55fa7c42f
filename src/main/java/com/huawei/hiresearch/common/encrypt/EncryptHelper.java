/*
 * Encrypts and decrypts strings with AES-GCM keys held in the Android Keystore, one key per
 * purpose. The shared instance from getInstance opens the key store once and maps each KeyTypeEnmu
 * type string to a key alias. encrypt looks up the alias, and encryptText fetches or creates the
 * key and returns the provider-chosen IV with the ciphertext; encrypt then packs both as Base64
 * joined by "&&&". decrypt splits that text apart, and decryptData reopens the same key with the
 * stored IV. Checked exceptions from the key store and the cipher are rethrown unwrapped through
 * sneakyThrow.
 */
package com.huawei.hiresearch.common.encrypt;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.huawei.hiresearch.common.log.Logger;

import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 加解密
 */
public class EncryptHelper {
    /**
     * keyStore 类型
     */
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * Transformation
     */
    public static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * TAG
     */
    public static final String TAG = "EncryptHelper";

    /**
     * keyStore
     */
    public KeyStore keyStore;

    /**
     * aliasMap
     */
    public Map<String, String> aliasMap = new HashMap<>();

    /**
     * The AndroidKeyStore must be loaded, here with a null parameter, before any entry can be
     * read. Any failure escapes the constructor unwrapped, so getInstance then throws.
     */
    public EncryptHelper() {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);

            // The map keys are the enum's type strings ("config", "db", "file"), so each key type
            // resolves to its own keystore alias, and text encrypted under one type only decrypts
            // under that same type.
            aliasMap.put(KeyTypeEnmu.CONFIG.getType(), "HiresearchConfigAlias");
            aliasMap.put(KeyTypeEnmu.DB.getType(), "HiresearchDBAlias");
            aliasMap.put(KeyTypeEnmu.FILE.getType(), "HiresearchFileAlias");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Volatile so that other threads reading it without the lock see a fully constructed helper.
     */
    public static volatile EncryptHelper instance;

    public static EncryptHelper getInstance() {
        if (instance == null) {
            synchronized (EncryptHelper.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a helper.
                if (instance == null) {
                    instance = new EncryptHelper();
                }
            }
        }

        return instance;
    }

    private SecretKey getSecretKey(String alias) {
        KeyStore.SecretKeyEntry secretKeyEntry = null;
        try {
            // A missing alias gives a null entry, which is returned as null so that encryptText
            // knows to generate a key.
            secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            if (secretKeyEntry == null) {
                return null;
            }
            SecretKey secretKey = secretKeyEntry.getSecretKey();
            return secretKey;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private SecretKey initSecretKey(String alias) {
        SecretKey secretKey = null;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);

            // The spec allows both encrypt and decrypt with GCM and no padding, matching
            // TRANSFORMATION. The key is created inside the keystore under alias, so later
            // getSecretKey calls find it.
            keyGenerator
                    .init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build());
            //创建加密密钥并返回

            secretKey = keyGenerator.generateKey();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return secretKey;
    }

    /**
     * 不声明受检异常而直接抛出
     *
     * @param thrown 异常
     * @return 永不返回
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original throwable is thrown as it is,
        // checked or not. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e) as a terminating statement.
        throw (T) thrown;
    }


    /**
     * Each constant's type string is the aliasMap key filled in by the constructor.
     */
    public enum KeyTypeEnmu {
        /**
         * 文件
         */
        FILE("file"),

        /**
         * 配置
         */
        CONFIG("config"),

        /**
         * DB
         */
        DB("db");

        /**
         * type
         */
        public String type;

        KeyTypeEnmu(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * 默认方式 解密
     *
     * @param cerDate 密文
     * @return 明文
     */
    public String decryptByDefault(String cerDate) {
        return decrypt(cerDate, KeyTypeEnmu.FILE);
    }

    /**
     * 默认方式 加密
     *
     * @param date 明文
     * @return 密文
     */
    public String encryptByDefault(String date) {
        return encrypt(date, KeyTypeEnmu.FILE);
    }

    /**
     * 解密
     *
     * @param cerDate  密文
     * @param keyType 密钥类型
     * @return 明文
     */
    public String decrypt(String cerDate, KeyTypeEnmu keyType) {
        if (cerDate == null) {
            return "";
        }

        // Expects the layout built by encrypt: Base64 IV, then "&&&", then Base64 ciphertext.
        // Base64 never contains '&', so the split is unambiguous. Input with no separator, for
        // example "abc", yields one element and returns "".
        String[] cerDateArr = cerDate.split("&&&");
        if (cerDateArr == null || cerDateArr.length < 2) {
            return "";
        }

        byte[] ivByte = Base64.decode(cerDateArr[0], Base64.DEFAULT);
        byte[] encryptByte = Base64.decode(cerDateArr[1], Base64.DEFAULT);

        String alias = this.aliasMap.get(keyType.getType());
        String str = null;

        // Failures from decryptData, such as a wrong IV or altered ciphertext failing the GCM tag
        // check, are logged and leave str null, so errors return null rather than "".
        try {
            str = decryptData(encryptByte, ivByte, alias);
        } catch (Exception e) {
            Logger.e(TAG, "decrypt", "decrypt failed.");
        }
        return str;
    }

    /**
     * 解密的具体步骤
     *
     * @param encryptData 密文
     * @param iv          iv
     * @param alias       密钥别名
     * @return 明文
     */
    public String decryptData(byte[] encryptData, byte[] iv, String alias) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // GCM 元素中的 tagLength 会传递给 GCMParameterSpec，默认为 128 位
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
            // 获取AndroidKeyKeyStore密钥库中我们存储的密钥
            SecretKey secretKey = getSecretKey(alias);
            // No key under the alias means nothing was ever encrypted with it, so the method falls
            // through and returns "".
            if (secretKey != null) {
                // The 128-bit tag length must match the tag made at encryption. doFinal checks it
                // against the tag at the end of encryptData before returning any plaintext.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec);
                // 使用解密器解密数据
                return new String(cipher.doFinal(encryptData), "UTF-8");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return "";
    }

    /**
     * 加密
     *
     * @param val 明文
     * @return 密文
     */
    public String encrypt(String val, KeyTypeEnmu keyTypeEnmu) {
        String encryptData = null;

        String alias = this.aliasMap.get(keyTypeEnmu.getType());
        Map<String, byte[]> encyptMap = null;
        StringBuffer strPack = new StringBuffer();
        try {
            // encryptText returns null for a null alias or plain text. The map lookup below then
            // throws a NullPointerException, which is caught, so this method returns null.
            encyptMap = this.encryptText(alias, val);
            byte[] iv = encyptMap.get("iv");
            byte[] encrypt = encyptMap.get("encrypt");
            // Base64.DEFAULT inserts line breaks, which the decode in decrypt accepts. A 12-byte
            // IV, for example, becomes 16 Base64 characters before the separator.
            encryptData = strPack.append(Base64.encodeToString(iv, Base64.DEFAULT)).append("&&&")
                    .append(Base64.encodeToString(encrypt, Base64.DEFAULT)).toString();
        } catch (Exception e) {
            Logger.e(TAG, "encrypt", "encrypt failed.");
            return null;
        }
        return encryptData;
    }

    /**
     * 加密的具体步骤
     *
     * @param alias 密钥别名
     * @param plain 明文
     * @return 密文组磁体
     */
    public Map<String, byte[]> encryptText(String alias, String plain) {
        byte[] encryptData = null;

        Map<String, byte[]> result = null;
        if (alias == null || plain == null) {
            return null;
        }

        try {
            //使用AES Transformation 类型
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 生成用于加密的密钥(对称密钥)，密钥存储在Android KeyStore中
            SecretKey secretKey = getSecretKey(alias);
            // The first encryption under an alias generates its key, and later encryptions reuse
            // it.
            if (secretKey == null) {
                secretKey = initSecretKey(alias);
            }

            // 初始化加密器
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // 获取加密有关的信息
            byte[] iv = cipher.getIV();
            // The ciphertext carries the GCM tag at its end. It is stored next to the IV the
            // provider chose during init, and decryptData needs that IV unchanged.
            encryptData = cipher.doFinal(plain.getBytes("UTF-8"));

            // The keys "iv" and "encrypt" are the names that encrypt reads back.
            result = new HashMap<String, byte[]>();
            result.put("iv", iv);
            result.put("encrypt", encryptData);

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

        return result;
    }
}
