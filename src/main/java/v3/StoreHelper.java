/*
 * Checks a purchase's signed data against its Base64 signature with SHA1withRSA, and holds a
 * shared timestamp field. verifyPurchase rejects empty input, builds the public key through
 * generatePublicKey on every call, decodes the signature and runs the verifier. A malformed
 * signature or a failed check returns false, while a key that cannot be parsed surfaces as
 * IOException.
 */
package v3;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Purchase signature check against the app's Play licence public key, and the time of the last
 * "rate us" click.
 */
public final class StoreHelper {
    /** The app's Base64 Play licence key; it is not part of this project, so no signature verifies. */
    private static final String BASE64_ENCODED_PUBLIC_KEY = "";
    public static long lastRatingTime;

    private StoreHelper() {
    }

    /**
     * True only if the signature is a valid SHA1withRSA signature of signedData under the app's key.
     * An unusable key throws IOException.
     */
    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        // TextUtils.isEmpty treats null like an empty string, so both are refused before the key
        // is touched.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }
        // The key is built before the signature is decoded, so an unusable key throws even when
        // the signature is malformed.
        PublicKey key = generatePublicKey(BASE64_ENCODED_PUBLIC_KEY);
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // getBytes uses the platform default charset, so the signature must have been made
            // over those same bytes.
            verifier.update(signedData.getBytes());
            return verifier.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            // SHA1withRSA is standard on the platform, so its absence is treated as unrecoverable.
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            Log.w("IABUtil/Security", "Signature verification failed: " + e);
            return false;
        }
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Expects an X.509 SubjectPublicKeyInfo encoding; bad Base64 raises
            // IllegalArgumentException, which is folded into the same IOException as a bad key
            // spec.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }
}
