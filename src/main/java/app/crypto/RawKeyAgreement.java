package app.crypto;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.RawAgreement;

import app.params.RawPrivateKey;
import app.params.RawPublicKey;

public final class RawKeyAgreement implements RawAgreement {
   private RawPrivateKey privateKey;

   public RawKeyAgreement() {
   }

   @Override
   public void calculateAgreement(CipherParameters publicKey, byte[] buffer, int offset) {
      // Non-raw key types fail the cast with ClassCastException.
      this.privateKey.generateSecret((RawPublicKey)publicKey, buffer, offset);
   }

   @Override
   public int getAgreementSize() {
      // Fixed at 32 bytes; buffer must have 32 bytes available from offset.
      return 32;
   }

   @Override
   public void init(CipherParameters parameters) {
      this.privateKey = (RawPrivateKey)parameters;
   }
}
