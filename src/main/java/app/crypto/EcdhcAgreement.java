/*
 * Computes the cofactor variant of elliptic-curve Diffie–Hellman. init stores a private key, and
 * calculateAgreement multiplies a same-domain peer point by h·d mod n and returns the x-coordinate
 * of the result. Unlike EcdhAgreement, the cofactor stays in the output, so both sides must use
 * this variant to reach equal values. TwoPartyAgreement uses it for both of its key pairs.
 */
package app.crypto;

import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;

public class EcdhcAgreement implements BasicAgreement {
   /**
    * Package-private, so same-package code can read it directly; null until init.
    */
   ECPrivateKeyParameters privateKey;

   @Override
   public int getFieldSize() {
      return (this.privateKey.getParameters().getCurve().getFieldSize() + 7) / 8;
   }

   @Override
   public BigInteger calculateAgreement(CipherParameters parameters) {
      ECPublicKeyParameters publicKey = (ECPublicKeyParameters)parameters;
      ECDomainParameters domain = this.privateKey.getParameters();
      if(!domain.equals(publicKey.getParameters())) {
         throw new IllegalStateException("ECDHC public key has wrong domain parameters");
      } else {
         BigInteger scalar = domain.getH();
         BigInteger secret = this.privateKey.getD();
         BigInteger order = domain.getN();
         // Folds the cofactor into the scalar, e.g. h = 4, d = 5, n = 7 gives 20 mod 7 = 6; with h
         // = 1 the scalar is just d mod n.
         scalar = scalar.multiply(secret).mod(order);
         ECPoint point = ECAlgorithms.importPoint(domain.getCurve(), publicKey.getQ());
         if(point.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid public key for ECDHC");
         } else {
            point = point.multiply(scalar).normalize();
            // The product is infinite when the scalar is a multiple of n or when h removes
            // everything Q has; that case is refused rather than returned.
            if(point.isInfinity()) {
               throw new IllegalStateException("Infinity is not a valid agreement value for ECDHC");
            } else {
               // Same output form as EcdhAgreement: the affine x-coordinate without leading zeros.
               return point.getAffineXCoord().toBigInteger();
            }
         }
      }
   }

   @Override
   public void init(CipherParameters parameters) {
      this.privateKey = (ECPrivateKeyParameters)parameters;
   }
}
