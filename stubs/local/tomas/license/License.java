/*
 * Stand-in for the licence library local.tomas.license, which is not part of this project and
 * can't be had. It holds only what NetworkClient.checkLicense uses: a serialisable licence with
 * named attributes. No licence is ever valid: see LicenseValidator.
 */
package local.tomas.license;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A licence as the back end serves it: a serialised object with named attributes, such as
 * <code>host</code>.
 */
public class License implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> attributes = new HashMap<String, String>();

	/**
	 * @param name attribute name
	 * @return the attribute's value, <code>null</code> if the licence has none
	 */
	public String getAttribute(String name) {
		return attributes.get(name);
	}
}
