/*
 * Builds a JWS signature verifier from a header's algorithm and a key, for the HMAC, RSA and EC
 * algorithm families listed by the library's providers. createJWSVerifier picks the family by set
 * membership, checks the key's Java type, builds the matching verifier and then gives it this
 * factory's JCA provider. The union of the three families is fixed at class load and returned by
 * supportedJWSAlgorithms.
 */
package jws;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.KeyTypeException;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.proc.JWSVerifierFactory;

import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSAVerifier;

import com.nimbusds.jose.crypto.impl.ECDSAProvider;
import com.nimbusds.jose.crypto.impl.MACProvider;
import com.nimbusds.jose.crypto.impl.RSASSAProvider;

import com.nimbusds.jose.jca.JCAContext;

import java.security.Key;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

/**
 * Default JWS verifier factory for the HMAC, RSASSA and ECDSA JWS algorithms.
 */
public class DefaultJwsVerifierFactory implements JWSVerifierFactory {


  /**
   * The supported JWS algorithms by the factory.
   */
  public static final Set SUPPORTED_ALGORITHMS;


  static {
    // LinkedHashSet keeps insertion order (MAC, then RSA, then EC) and drops any algorithm listed
    // by more than one provider; the result is then wrapped read-only.
    Set algs = new LinkedHashSet<>();
    algs.addAll(MACProvider.SUPPORTED_ALGORITHMS);
    algs.addAll(RSASSAProvider.SUPPORTED_ALGORITHMS);
    algs.addAll(ECDSAProvider.SUPPORTED_ALGORITHMS);
    SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
  }


  /**
   * The JCA context.
   */
  private final JCAContext jcaContext = new JCAContext();


  public JWSVerifier createJWSVerifier(final JWSHeader header, final Key key)
    throws JOSEException {
    
    JWSVerifier verifier;
    
    // Families are tested in MAC, RSA, EC order; an algorithm in none of them ends in the
    // JOSEException below, and a key of the wrong type for the matched family raises
    // KeyTypeException naming the expected type.
    if (MACProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
      if (key instanceof SecretKey) {
        final SecretKey hmacKey = (SecretKey)key;
        verifier = new MACVerifier(hmacKey);
      }
      else {
        throw new KeyTypeException(SecretKey.class);
      }
    } else if (RSASSAProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
      if (key instanceof RSAPublicKey) {
        final RSAPublicKey rsaKey = (RSAPublicKey)key;
        verifier = new RSASSAVerifier(rsaKey);
      }
      else {
        throw new KeyTypeException(RSAPublicKey.class);
      }
    } else if (ECDSAProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
      if (key instanceof ECPublicKey) {
        final ECPublicKey ecKey = (ECPublicKey)key;
        verifier = new ECDSAVerifier(ecKey);
      }
      else {
        throw new KeyTypeException(ECPublicKey.class);
      }
    } else {
      throw new JOSEException("Unsupported JWS algorithm: " + header.getAlgorithm());
    }
    
    // Copies only the provider from the shared context, so a provider set through getJCAContext()
    // before this call applies to each verifier made afterwards.
    verifier.getJCAContext().setProvider(jcaContext.getProvider());
    return verifier;
  }


  @Override
  @SuppressWarnings("unchecked")
  public Set<JWSAlgorithm> supportedJWSAlgorithms() {
    return SUPPORTED_ALGORITHMS;
  }


  @Override
  public JCAContext getJCAContext() {
    return jcaContext;
  }
}
