/*
 * Groups three public long fields, each zero until a caller assigns it.
 */
package app.buffer;

public class LongTriple {
	public long first;
	public long second;
	public long third;
}
