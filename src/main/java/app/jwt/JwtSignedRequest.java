/*
 * Creates a JWS object under the given header whose payload is the claims' JSON map, with
 * null-valued claims omitted.
 */
package app.jwt;

import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;

public class JwtSignedRequest extends JWSObject {

	public JwtSignedRequest(
			JWSHeader requirement, JwtClaims claims) {
		super(requirement, new Payload(claims.getClaims()));
	}
}
