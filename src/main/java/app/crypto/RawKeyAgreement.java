/*
 * Performs X25519 key agreement through the RawAgreement interface. init stores an X25519 private
 * key, and calculateAgreement writes the 32-byte shared secret for a peer public key into a
 * caller's buffer.
 */
package app.crypto;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.RawAgreement;

import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

public final class RawKeyAgreement implements RawAgreement {
   private X25519PrivateKeyParameters privateKey;

   public RawKeyAgreement() {
   }

   @Override
   public void calculateAgreement(CipherParameters publicKey, byte[] buffer, int offset) {
      // Writes getAgreementSize() bytes starting at offset, so buffer needs at least offset + 32
      // bytes; a public key of another type fails the cast.
      this.privateKey.generateSecret((X25519PublicKeyParameters)publicKey, buffer, offset);
   }

   @Override
   public int getAgreementSize() {
      // X25519 shared secrets are fixed at 32 bytes, whatever the keys.
      return 32;
   }

   @Override
   public void init(CipherParameters parameters) {
      this.privateKey = (X25519PrivateKeyParameters)parameters;
   }
}
