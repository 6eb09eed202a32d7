package app.crypto;

import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.math.ec.ECConstants;

import app.ec.CurvePoint;
import app.ec.PointMath;
import app.params.EcDomain;
import app.params.EcPrivateKey;
import app.params.EcPublicKey;

public class EcdhAgreement implements BasicAgreement {
   private EcPrivateKey privateKey;

   @Override
   public int getFieldSize() {
      // Field bits rounded up to whole bytes: 256 bits gives 32, 521 gives 66.
      return (this.privateKey.getDomain().getCurve().getFieldSize() + 7) / 8;
   }

   @Override
   public BigInteger calculateAgreement(CipherParameters context) {
      EcPublicKey publicKey = (EcPublicKey)context;
      EcDomain domain = this.privateKey.getDomain();
      // Keys on different domains cannot agree, so reject them before any point arithmetic.
      if(!domain.equals(publicKey.getDomain())) {
         throw new IllegalStateException("ECDH public key has wrong domain parameters");
      } else {
         BigInteger secret = this.privateKey.getSecret();
         CurvePoint point = PointMath.importPoint(domain.getCurve(), publicKey.getPoint());
         if(point.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDH");
         } else {
            BigInteger cofactor = domain.getCofactor();
            // For cofactor h above 1, the point is scaled by h and the secret by h⁻¹ mod n. For a
            // point in the order-n subgroup the product is still secret·P, while small-subgroup
            // components are cleared.
            if(!cofactor.equals(ECConstants.ONE)) {
               secret = domain.getCofactorInverse().multiply(secret).mod(domain.getOrder());
               point = PointMath.scale(point, cofactor);
            }

            CurvePoint agreement = point.multiply(secret).normalize();
            if(agreement.isInfinity()) {
               throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
            } else {
               // Only the affine x-coordinate is returned; normalize() above makes it readable.
               return agreement.getAffineX().toBigInteger();
            }
         }
      }
   }

   @Override
   public void init(CipherParameters parameters) {
      // Must be called before any other method, since privateKey stays null until then.
      this.privateKey = (EcPrivateKey)parameters;
   }
}
