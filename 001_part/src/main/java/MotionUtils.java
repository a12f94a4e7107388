import java.awt.Point;

/**
 * A collection of utility methods to assist in the movement and 
 *all types of calculation required in this program.
 */
public class MotionUtils {
	/**
	 * Find the distance between two locations.
	 * @param x1 - the horizontal position of point 1.
	 * @param y1 - the vertical position of point 1
	 * @param x2 - the horizontal position of point 2
	 * @param y2 - the vertical position of point 2
	 * @return  the distance between (x1, y1) and (x2, y2)
	 */
	public static double distance(double x1, double y1, double x2, double y2) {
		// The order of subtraction does not matter because each difference is squared.
		return Math.sqrt((y2 - y1) * (y2 - y1) + (x2 - x1) * (x2 - x1));
	}
	/**
	 * Same api as distance(double, double, double, double)
	 * @param a - the first recorded click
	 * @param b - the mouse click
	 * @return - the distance a to b
	 */
	public static double distance(Point a, Point b) {
		return distance(a.x, a.y, b.x, b.y);
	}
	
	
	public static double distance(HiResPoint a, HiResPoint b) {
		return distance(a.x, a.y, b.x, b.y);
	}
	
	/**
	 * Find the direction between two locations in radians between 0 and 2pi.
	 * @param x1 - the horizontal position of point 1.
	 * @param y1 - the vertical position of point 1
	 * @param x2 - the horizontal position of point 2
	 * @param y2 - the vertical position of point 2
	 * @return double direction in radians.
	 */
	public static double direction(double x1, double y1, double x2, double y2) {
		double theta;
		// The absolute vertical offset keeps the asin result in 0..pi/2; the quadrant checks below
		// turn it into a full angle.
		double deltay = Math.abs(y1 - y2);
		double dist = distance (x1, y1, x2, y2);
		double sinTheta = deltay / dist;
		// Two identical points give dist 0, so asin of NaN returns NaN and all four quadrant
		// checks fail, returning 0.
		double angle = Math.asin(sinTheta);
		
		// Now we have the lowest angle which is between 0 and pi/2 between
		// the two points.  Determine the direction using this value.
		if (x1 <= x2  && y1 >= y2)  // quadrant I
			return angle;	// return angle
		else if (x1 > x2 && y1 >= y2)  // quadrant II
			return Math.PI - angle; // PI - angle
		else if (x1 >= x2 && y1 < y2) // quadrant III
			return Math.PI + angle;  // PI + angle
		else if (x1 < x2 && y1 < y2) // quadrant IV
			return 2 * Math.PI - angle; // 2PI - angle
		return 0; // should never get here...
	}
	
	/**
	 * Same api as above, but with Point instead of four doubles.
	 * @param a - the mouse click
	 * @param b - the marble's location
	 * @return direction in radians from mouse click to the marble's location
	 */
	public static double direction(Point a, Point b) {
		return direction(a.x, a.y, b.x, b.y);
	}

	/**
	 * Same api as above, but HiResPoint projections.
	 * @param a - the beginning of the path
	 * @param b - the end of the path
	 * @return  the direction in radians of this vector quantity
	 */
	public static double direction(HiResPoint a, HiResPoint b) {
		return direction(a.x, a.y, b.x, b.y);
	}
	
	/**
	 * move - converts a magnitude and direction to x and y offsets.
	 * @param magnitude - Described in terms of pixels per frame.
	 * @param direction - Direction in radians
	 * @return a new HiResPoint
	 */
	public static HiResPoint move(double magnitude, double direction) {
		double deltax = magnitude * Math.cos(direction);
		double deltay = magnitude * Math.sin(direction);
		
		// The y offset is flipped in every case except direction 0 or below and direction exactly
		// pi, turning the mathematical angle into screen coordinates.
		if (direction > 0 && direction <= Math.PI/2) {
			deltay = -deltay;
		}
		else if (direction > Math.PI/2 && direction < Math.PI) {
			deltay = -deltay;
		}
		else if (direction > Math.PI && direction < ((2* Math.PI) * .75 )) {
			deltay = -deltay;
		}
		else if (direction >= ((2* Math.PI) * .75) ) {
			deltay = -deltay;
		}
		

		return new HiResPoint(deltax, deltay);
	}
	
	/**
	 * Get the direction opposite to the one passed in (in radians).
	 * @param d - direction to take opposite of.
	 * @return the opposite direction.
	 */
	public static double oppositeDirection (double d) {
		// The result always stays within 0..2pi; for example, 3pi/2 gives pi/2.
		if (d < Math.PI) return d + Math.PI;
		else return d - Math.PI;
	}
	
	/**
	 * Converts from radians to degrees.
	 * @param rad - radian to be converted.
	 * @return angle in degrees.
	 */
	public static double radiansToDegrees(double rad) {
		
		return (rad / Math.PI) * 180;
	}
	
	/**
	 * Calculate the resultant of two vector qunatities.
	 * @param mag1 - the magnitude of the first.
	 * @param d1 - the direction in radians of the first.
	 * @param mag2 - the magnitude of the second.
	 * @param d2 - the direction in radians of the second.
	 * @return - the resultant vector quantity.
	 */
	public static VectorQuantity resultant (double mag1, double d1, 
											double mag2, double d2) {
		VectorQuantity result = new VectorQuantity();
		// Starting the sum at mag1+mag2+2 on both axes keeps every intermediate point positive.
		HiResPoint start = new HiResPoint (mag1 + mag2 + 2 , mag1 + mag2 + 2);
		HiResPoint tip = new HiResPoint (start);
		HiResPoint step = move(mag1, d1);
		
		// Move the first leg
		tip.x += step.x;  
		tip.y += step.y;
		
		// Move the second leg
		step = move(mag2, d2);
		tip.x += step.x;
		tip.y += step.y;
		
		// See if the cumulative tip is the same as the beginning of the actual
		// two vectors.  If so, the vectors cancel out: return a zero vector.
		if (tip.x == start.x && tip.y == start.y) {
			return result;
		}
		
		result.magnitude = MotionUtils.distance(start, tip);
		result.direction = MotionUtils.direction (start, tip);
		return result;
	}
}
