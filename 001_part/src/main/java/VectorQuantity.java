/**
 * A very simple class that represents a quantity with 
 * magnitude and direction.
 */
public class VectorQuantity {

	/**
	 * The standard constructor takes no arguments.
	 */
	public VectorQuantity() {
		// The no-argument form gives a zero vector, which resultant returns when the two vectors
		// cancel out.
		this (0, 0);
	}
	
	/**
	 * Create a Vector Quantity by accepting magnitude and direction.
	 * @param magnitude double - the magnitude of the vector's force.
	 * @param direction In radians the direction of the vector.
	 */
	public VectorQuantity(double magnitude, double direction) {
		this.magnitude = magnitude;
		this.direction = direction;
	}
	
	/**
	 * @return String - a String representation of this vector.
	 */
	public String toString() {
		return ("VectorQuantity: magnitude = " + magnitude +
			", direction = " + direction);
	}
	

	/** The magnitude of this vector's force.  */
	public double magnitude;
	
	/** The direction of this vector's force in radians.  */
	public double direction;
}
