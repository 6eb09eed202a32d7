package jws;

import jose.JoseException;
import jose.JwsHeader;
import jose.KeyTypeException;

import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.proc.JWSVerifierFactory;

import verifiers.EcdsaVerifier;
import verifiers.HmacVerifier;
import verifiers.RsaVerifier;

import algorithms.EcAlgorithms;
import algorithms.HmacAlgorithms;
import algorithms.RsaAlgorithms;

import jca.JcaContext;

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
    // LinkedHashSet keeps the HMAC, RSA, EC insertion order and collapses any name listed by more
    // than one family.
    Set algs = new LinkedHashSet<>();
    algs.addAll(HmacAlgorithms.SUPPORTED_ALGORITHMS);
    algs.addAll(RsaAlgorithms.SUPPORTED_ALGORITHMS);
    algs.addAll(EcAlgorithms.SUPPORTED_ALGORITHMS);
    // The public set is a read-only view, so callers cannot add algorithms the factory has no
    // branch for.
    SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
  }


  /**
   * The JCA context.
   */
  private final JcaContext jcaContext = new JcaContext();


  public JWSVerifier createVerifier(final JwsHeader header, final Key key)
    throws JoseException {
    
    JWSVerifier verifier;
    
    // Families are tried in order, so an algorithm in several sets gets the first family's
    // verifier. A key of the wrong type fails with KeyTypeException naming the expected class.
    if (HmacAlgorithms.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
      if (key instanceof SecretKey) {
        final SecretKey hmacKey = (SecretKey)key;
        verifier = new HmacVerifier(hmacKey);
      }
      else {
        throw new KeyTypeException(SecretKey.class);
      }
    } else if (RsaAlgorithms.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
      if (key instanceof RSAPublicKey) {
        final RSAPublicKey rsaKey = (RSAPublicKey)key;
        verifier = new RsaVerifier(rsaKey);
      }
      else {
        throw new KeyTypeException(RSAPublicKey.class);
      }
    } else if (EcAlgorithms.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
      if (key instanceof ECPublicKey) {
        final ECPublicKey ecKey = (ECPublicKey)key;
        verifier = new EcdsaVerifier(ecKey);
      }
      else {
        throw new KeyTypeException(ECPublicKey.class);
      }
    } else {
      throw new JoseException("Unsupported JWS algorithm: " + header.getAlgorithm());
    }
    
    // Copies the factory's provider onto each new verifier, so a provider set through
    // getJCAContext applies to every verifier made afterwards.
    verifier.getJCAContext().setProvider(jcaContext.getProvider());
    return verifier;
  }


  @Override
  public JcaContext getJCAContext() {
    return jcaContext;
  }
}
