package app.core;

public class KeyValue {
	
	public String label;
	/**
	 * Boxed Long, so it may be null.
	 */
	public Long stamp;

}
