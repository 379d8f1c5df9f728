package app.jwt;

import app.model.requirement.p_2;
import app.model.requirement.q_2;
import app.model.requirement.v_2;

public class JwtSignedRequest extends q_2 {

	public JwtSignedRequest(
			p_2 requirement, JwtClaims claims) {
		// The map passed on has null claims dropped and dates already converted.
		super(requirement, new v_2(claims.getClaims()));
	}
}
