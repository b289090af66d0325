/*
 * Stand-in for the licence library local.tomas.license, which is not part of this project and
 * can't be had. It checks no signature and knows no certificate: it refuses every licence, so a
 * service on any host but localhost stays refused, as NetworkClient.checkLicense has it.
 */
package local.tomas.license;

import java.security.GeneralSecurityException;

/**
 * Validates licences against a certificate resource. This stand-in refuses them all.
 */
public class LicenseValidator {

	private final String certificate;

	/**
	 * @param certificate location of the certificate that signs valid licences
	 */
	public LicenseValidator(String certificate) {
		this.certificate = certificate;
	}

	/**
	 * Checks the licence; this stand-in always refuses it.
	 *
	 * @param license the licence to check
	 * @throws GeneralSecurityException always
	 */
	public void validate(License license) throws GeneralSecurityException {
		throw new GeneralSecurityException("licence refused: not valid for certificate " + certificate);
	}
}
