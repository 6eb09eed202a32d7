/*
 * Combines two cofactor ECDH computations into one byte array: one between the static key pairs
 * and one between the ephemeral pairs. init stores the paired private keys. calculateAgreement
 * runs an EcdhcAgreement for each pair. It writes the ephemeral value first and the static value
 * second, each padded to the field byte length.
 */
package app.crypto;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.params.ECDHUPrivateParameters;
import org.bouncycastle.crypto.params.ECDHUPublicParameters;
import org.bouncycastle.util.BigIntegers;

public class TwoPartyAgreement {
   private ECDHUPrivateParameters privateParameters;

   public void init(CipherParameters key) {
      this.privateParameters = (ECDHUPrivateParameters)key;
   }

   public byte[] calculateAgreement(CipherParameters parameters) {
      ECDHUPublicParameters publicKeys = (ECDHUPublicParameters)parameters;
      // Separate instances bind each private key to its own agreement, and each one checks its own
      // pair's domains.
      EcdhcAgreement staticAgreement = new EcdhcAgreement();
      EcdhcAgreement ephemeralAgreement = new EcdhcAgreement();
      staticAgreement.init(this.privateParameters.getStaticPrivateKey());
      BigInteger staticValue = staticAgreement.calculateAgreement(publicKeys.getStaticPublicKey());
      ephemeralAgreement.init(this.privateParameters.getEphemeralPrivateKey());
      BigInteger ephemeralValue = ephemeralAgreement.calculateAgreement(publicKeys.getEphemeralPublicKey());
      // The static key's curve sets both halves, e.g. a 256-bit field gives 32 bytes per value and
      // a 64-byte result, with the ephemeral value in bytes 0–31 and the static value in 32–63.
      int size = this.getAgreementSize();
      byte[] result = new byte[size * 2];
      // Left-pads with zeros so a short x-coordinate still fills its whole slot.
      BigIntegers.asUnsignedByteArray(ephemeralValue, result, 0, size);
      BigIntegers.asUnsignedByteArray(staticValue, result, size, size);
      return result;
   }

   public int getAgreementSize() {
      return (this.privateParameters.getStaticPrivateKey().getParameters().getCurve().getFieldSize() + 7) / 8;
   }
}
