/*
 * Computes an elliptic-curve Diffie–Hellman shared value. init stores a private key, and
 * calculateAgreement combines it with a peer public key on the same domain and returns the
 * x-coordinate of the product point. When the domain cofactor is not one, both the scalar and the
 * peer point are adjusted. This clears small-order components while keeping the result equal to
 * d·Q for points in the order-n subgroup. getFieldSize gives the byte length of a field element,
 * for padding that value.
 */
package app.crypto;

import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;

public class EcdhAgreement implements BasicAgreement {
   /**
    * Null until init runs, so getFieldSize or calculateAgreement called first throws
    * NullPointerException.
    */
   private ECPrivateKeyParameters privateKey;

   @Override
   public int getFieldSize() {
      // Rounds the field bit length up to whole bytes, e.g. 256 bits gives (256 + 7) / 8 = 32 and
      // 521 bits gives 66.
      return (this.privateKey.getParameters().getCurve().getFieldSize() + 7) / 8;
   }

   @Override
   public BigInteger calculateAgreement(CipherParameters context) {
      ECPublicKeyParameters publicKey = (ECPublicKeyParameters)context;
      ECDomainParameters domain = this.privateKey.getParameters();
      // The cast above already throws ClassCastException for other parameter types; this check
      // also refuses a peer key from a different domain before any arithmetic.
      if(!domain.equals(publicKey.getParameters())) {
         throw new IllegalStateException("ECDH public key has wrong domain parameters");
      } else {
         BigInteger secret = this.privateKey.getD();
         // Re-expresses Q on this domain's curve object so the multiplication below works on the
         // same curve instance.
         ECPoint point = ECAlgorithms.importPoint(domain.getCurve(), publicKey.getQ());
         if(point.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDH");
         } else {
            BigInteger cofactor = domain.getH();
            if(!cofactor.equals(ECConstants.ONE)) {
               // Pairing h⁻¹·d mod n with the point h·Q gives (h⁻¹·d)·(h·Q), which equals d·Q when
               // Q lies in the order-n subgroup, while h·Q drops any small-order part.
               secret = domain.getHInv().multiply(secret).mod(domain.getN());
               point = ECAlgorithms.referenceMultiply(point, cofactor);
            }

            // getAffineXCoord below needs a normalized point, so the product is converted to
            // affine form first.
            ECPoint agreement = point.multiply(secret).normalize();
            if(agreement.isInfinity()) {
               throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
            } else {
               // Only the x-coordinate is returned, as a non-negative BigInteger without leading
               // zero bytes; callers wanting fixed-length bytes pad it to getFieldSize() bytes.
               return agreement.getAffineXCoord().toBigInteger();
            }
         }
      }
   }

   @Override
   public void init(CipherParameters parameters) {
      this.privateKey = (ECPrivateKeyParameters)parameters;
   }
}
