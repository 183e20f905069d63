/*
 * Holds an int array and a float array; the constructor stores the given references.
 */
package app.buffer;

public class IndexedFloats {
	public int [] indices;
	public float [] values;
	
	public IndexedFloats(int [] indices, float [] values) {
		this.indices = indices;
		this.values = values;
	}
}
