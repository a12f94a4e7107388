import java.awt.Point;

/**
 * An analog of the java.awt.Point object: A double-precision point on the xy-plane.
 * This class overrides toString and provides an equals method for HiResPoints.
 * @see Point
 */
public class HiResPoint {

/******************************************************************/

public double 	x;
public double 	y;

/******************************************************************/

/**
 * No-arg constructor, creates a HiResPoint object at (0,0) position.
 */
	public HiResPoint() {
		x = 0.0d;
		y = 0.0d;
	} // end no-arg constructor

/**
 * constructor which creates a HiResPoint object with initial values
 * @param x double representing the new x coordinate
 * @param y double representing the new y coordinate
 */
	public HiResPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

/**
 * A default constructor to copy a HiResPoint
 * @param p HiResPoint to be copied
 */
	public HiResPoint(HiResPoint p) {
		this.x = p.x;
		this.y = p.y;
	}

/**
  * Converts a java.awt.Point into a HiResPoint.
  * @param p The point
  * @exception NullPointerException
  * @see java.awt.Point
  */
	public HiResPoint(Point p) {
		// Integer coordinates widen to double exactly; a null point throws NullPointerException.
		this.x = p.x;
		this.y = p.y;
	} // end HiResPoint(Point)

/**
 * @return The state of the HiResPoint.
 */
	public String toString() {
		return ("HiResPoint: [" + x + ", " + y + "]");
	}

/**
 * Tests to see if some other HiResPoint has the same value has this one.
 * @param p The HiResPoint to be tested.
 */
	public boolean equals(HiResPoint p) {
		// Exact double comparison: points that differ only by rounding error, such as 0.1+0.2
		// against 0.3, are not equal. This overloads rather than overrides Object.equals, so
		// collections ignore it.
		if (( x == p.x ) && (y == p.y))
			return true;
		return false;
	}

/**
 * Returns the rounded values of a HiResPoint into java.awt.Point
 * @return a Point representing the rounded values
 */
	public Point pointValue() {
		// Each coordinate is rounded to the nearest integer, with halves going up: (2.5, -2.5)
		// becomes (3, -2).
		return new Point((int)Math.round(x), (int)Math.round(y));
	}
} // end HiResPoint class
