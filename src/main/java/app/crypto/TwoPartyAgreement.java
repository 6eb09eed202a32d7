package app.crypto;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

import app.params.UnifiedPrivateKeys;
import app.params.UnifiedPublicKeys;
import app.util.BigIntegerCodec;

public class TwoPartyAgreement {
   private UnifiedPrivateKeys privateParameters;

   public byte[] calculateAgreement(CipherParameters parameters) {
      UnifiedPublicKeys publicKeys = (UnifiedPublicKeys)parameters;
      EcdhcAgreement staticAgreement = new EcdhcAgreement();
      EcdhcAgreement ephemeralAgreement = new EcdhcAgreement();
      staticAgreement.init(this.privateParameters.getStaticKey());
      BigInteger staticValue = staticAgreement.calculateAgreement(publicKeys.getStaticKey());
      ephemeralAgreement.init(this.privateParameters.getEphemeralKey());
      BigInteger ephemeralValue = ephemeralAgreement.calculateAgreement(publicKeys.getEphemeralKey());
      int size = this.getAgreementSize();
      // Ephemeral result fills bytes 0 to size-1, then static fills the next size bytes; a 256-bit
      // field gives 64 bytes.
      byte[] result = new byte[size * 2];
      BigIntegerCodec.writeUnsigned(ephemeralValue, result, 0, size);
      BigIntegerCodec.writeUnsigned(staticValue, result, size, size);
      return result;
   }

   public int getAgreementSize() {
      // Width comes only from the static key's curve and is applied to both halves.
      return (this.privateParameters.getStaticKey().getDomain().getCurve().getFieldSize() + 7) / 8;
   }
}
