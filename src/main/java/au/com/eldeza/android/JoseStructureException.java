package au.com.eldeza.android;

/**
 * Message-only subclass of AppException; no constructor here accepts a cause.
 */
public class JoseStructureException extends AppException {
	/**
	 * Creates a new JOSE structure exception with the specified message.
	 *
	 * @param message The message.
	 */
	public JoseStructureException(final String message) {
		super(message);
	}
}
