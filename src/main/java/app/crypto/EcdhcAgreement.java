package app.crypto;

import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;

import app.ec.CurvePoint;
import app.ec.PointMath;
import app.params.EcDomain;
import app.params.EcPrivateKey;
import app.params.EcPublicKey;

public class EcdhcAgreement implements BasicAgreement {
   EcPrivateKey privateKey;

   @Override
   public int getFieldSize() {
      // Same rounding as EcdhAgreement: field bits to whole bytes.
      return (this.privateKey.getDomain().getCurve().getFieldSize() + 7) / 8;
   }

   @Override
   public BigInteger calculateAgreement(CipherParameters parameters) {
      EcPublicKey publicKey = (EcPublicKey)parameters;
      EcDomain domain = this.privateKey.getDomain();
      if(!domain.equals(publicKey.getDomain())) {
         throw new IllegalStateException("ECDHC public key has wrong domain parameters");
      } else {
         // Cofactor variant: one scalar h·d mod n. For example, with h = 4 the scalar is 4d mod n,
         // so no separate point scaling happens.
         BigInteger scalar = domain.getCofactor();
         BigInteger secret = this.privateKey.getSecret();
         BigInteger order = domain.getOrder();
         scalar = scalar.multiply(secret).mod(order);
         CurvePoint point = PointMath.importPoint(domain.getCurve(), publicKey.getPoint());
         if(point.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDHC");
         } else {
            point = point.multiply(scalar).normalize();
            // Infinity arises when the public point's order divides h·d, such as a small-subgroup
            // point.
            if(point.isInfinity()) {
               throw new IllegalStateException("Infinity is not a valid agreement value for ECDHC");
            } else {
               return point.getAffineX().toBigInteger();
            }
         }
      }
   }

   @Override
   public void init(CipherParameters parameters) {
      // Must be called before calculateAgreement or getFieldSize; privateKey is null until then.
      this.privateKey = (EcPrivateKey)parameters;
   }
}
