/*
 * Checks that EncryptUtil decrypts what the ResearchServer stub encrypts under the shared factor,
 * and that it also round-trips its own output. It also checks that a wrong factor or an unusable
 * IV never gives back the plain text.
 */
package com.huawei.hiresearch.common.utli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.research.ResearchServer;

/**
 * Keys the server sends are encrypted under the shared factor and an IV it sends along.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {
    private static final String IV = "AAECAwQFBgcICQoLDA0ODw==";

    @Test
    public void decryptsWhatTheServerEncryptsUnderTheFactor() {
        String secret = "c2LqqiT8QYrejD5hOm55xLnbzFmleHnkRVP1cSLhPv4=";
        assertEquals(secret, EncryptUtil.decrypt(IV, ResearchServer.encryptWithFactor(IV, secret)));
        assertEquals(secret, EncryptUtil.decrypt(IV, EncryptUtil.encrypt(IV, secret)));
    }

    @Test
    public void wrongFactorOrIvGivesNull() {
        String cipherText = EncryptUtil.encrypt(IV, "plain");
        // The three-argument form takes the factor explicitly. With a wrong factor the result may
        // be null or garbage, but never the plain text.
        assertNotEquals("plain", EncryptUtil.decrypt("other factor", IV, cipherText));
        // A truncated IV, or a null one, makes decrypt return null instead of throwing.
        assertNull(EncryptUtil.decrypt("AAEC", cipherText));
        assertNull(EncryptUtil.decrypt(null, cipherText));
    }
}
