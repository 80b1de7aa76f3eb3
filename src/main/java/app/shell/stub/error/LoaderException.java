package app.shell.stub.error;

/**
 * A failure while reading the pay SDK's answers.
 */
public class LoaderException extends Exception {

	public LoaderException(String message) {
		super(message);
	}
}
