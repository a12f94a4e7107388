import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class represents a generic marble in the MarbleGame applet.
 * <br><br>
 * Each Marble has a color, position, direction and velocity.
 * Each Marble is given the center and radius of its ring, which are used
 * to test for marbles falling off the ring.
 */
public abstract class Marble {

	/** color of Marble to be drawn on screen, accessible by extending classes */
	protected Color color = Color.white;

	/** position of the Marble */
	protected int x, y;

	protected static final int 		RADIUS = 6;
	protected static final int		TERMINAL_VELOCITY = 60;
	protected static final double   FRICTION = 0.2d;

	private double velocity = 0.0d;
	private double direction = 0.0d;

	// center of the Ring, set by the constructor
	private int ringCenterX, ringCenterY;
	// radius of Ring, set by the constructor
	private int ringRadius;

	// counts moves with a fractional step, so small steps still advance the marble
	private int moveCounter;

/******************************************************************/

/**
 * Used to create the Marble object, to be called from extending classes.
 * The ring's center and radius are stored to test whether the marble
 * is outside the ring.
 *
 * @param c Color of the marble
 * @param ringCenterX X center coordinate of the ring that this marble belongs to
 * @param ringCenterY Y center coordinate of the ring that this marble belongs to
 * @param ringRadius Radius of the ring that this marble belongs to
 */
public Marble(Color c, int ringCenterX, int ringCenterY, int ringRadius) {

	color = c;
	this.ringCenterX = ringCenterX;
	this.ringCenterY = ringCenterY;
	this.ringRadius = ringRadius;
	// initial marble position to (0,0), to be set using method invocation
	x = 0; y = 0;

	moveCounter = 0;

} // end Marble constructor

/******************************************************************/

/**
 * Returns the Marble object's location
 * @return the marble's position
 * @see java.awt.Point
 */
public final Point getVertex() {
	return new Point(x,y);
} // end getVertex method

/******************************************************************/

/**
 * Returns the color of the Marble object
 * @return the marble's color, can't be changed by client
 */
public final Color getColor() {
	return color;
}

/******************************************************************/

public final void setVertex(int x, int y)
{
	this.x = x;
	this.y =y;
	// Each reposition also costs one FRICTION step of speed, so a marble moved by setVertex slows
	// as if it had moved; velocity may drop below zero here, which isMoving still treats as
	// stopped.
	if ( velocity>0)
	 velocity-=FRICTION;
}

public final void setVertex(double x, double y)
{
	// Rounds half up, so (2.5, -2.5) lands on (3, -2).
	setVertex((int)Math.round(x),(int)Math.round(y));
}

/******************************************************************/

/**
 * Returns The current direction of motion.
 * @return The Marble's current direction, expressed as an angle in Radians
 * counter-clockwise w.r.t the positive x-axis.
 * @return -1.0 if the Marble isn't moving
 */
public final double getDirection() {
	// -1.0 is a sentinel for a stopped marble, not an angle, so callers must test isMoving or this
	// value before using the direction.
	if ( !isMoving())
	  return -1.0;
	return direction;
} // end getDirection method

/******************************************************************/

/**
 * Returns whether the marble is moving or not
 */
public final boolean isMoving() {
	if ( velocity > 0 )
		return true;
	return false;
} // end isMoving method

/******************************************************************/

/**
 * Returns The current velocity Magnitude
 * @return The Marble's current velocity magnitude, expressed as a double,
 * meaning can return a fractional point to allow calculation accuracy.
 * @return 0.0 if the Marble isn't moving
 * @see isMoving
 */
public final double getVelocity() {
	return velocity;
} // end getVelocity returns velocity

/******************************************************************/

public final boolean isTouching(Marble other) {

	Point ourVertex  =  getVertex();
	Point theirVertex = other.getVertex();

	//compute distance
	double distance = MotionUtils.distance(ourVertex,theirVertex);

	// Two marbles of equal radius touch when their centers are at most two radii apart, 12 pixels
	// with RADIUS 6.
	if (distance <= 2*RADIUS )
		return true;
	return false;
}

/******************************************************************/
public final boolean isTouching(Point p, double distance) {

	double betweenPoints;
	Point ourVertex  =  getVertex();

	//compute distance
	betweenPoints =MotionUtils.distance(ourVertex,p);

	// The point counts as touching when it lies within the marble's radius plus the extra margin,
	// for example 6 + 4 = 10 pixels.
	if (betweenPoints <= RADIUS + distance )
		return true;

	return false;
}

/******************************************************************/
public final boolean isTouching(Point p) {
	return isTouching(p,0.0);
}

/******************************************************************/

public final boolean isOutsideRing() {
    Point currentVertex = getVertex();
    Point centerPoint = new Point(ringCenterX, ringCenterY);
	// Distance is measured from the rounded integer center, so a marble exactly on the ring edge
	// still counts as inside.
	double distanceToCenter = MotionUtils.distance(centerPoint,currentVertex);
	//check whether greater than ring radius
	if (distanceToCenter>ringRadius)
		return true;
	return false;
}

/**
 * Returns the Marble object's state.
 * @return a String representing the Marble object
 */
public String toString() {

	return ("Ball: color=" + color +
			", position=(" + x + ", " + y + "), " +
			"velocity=" + velocity +
			", direction=" + MotionUtils.radiansToDegrees(direction));
} // end toString method

/******************************************************************/

/**
 * Moves the marble one step along its direction and applies friction.
 * <br>
 * Note: Check <code>isMoving</code> first, to see if the marble is moving or not
 * @return true if the marble moved, false if it wasn't moving
 */
public boolean move() {

	if (!isMoving())
		return false;

	HiResPoint nextLoc = MotionUtils.move(velocity, direction);

	//steps smaller than half a pixel would round to zero; every so many moves
	//add a whole pixel so the marble still advances
	if ((nextLoc.x > -0.5) && (nextLoc.x < 0.5) && (nextLoc.x!= 0)) {

		moveCounter++;
		// movesPerPixel is the number of moves per extra pixel: a step of 0.25 gives 4, so every
		// fourth move adds one pixel. For a negative step it is negative, and the modulo still
		// hits zero every |movesPerPixel| moves.
		int movesPerPixel = (int)(1/nextLoc.x);
		if (moveCounter % movesPerPixel ==0)
			nextLoc.x = (nextLoc.x > 0) ? (nextLoc.x +1) : (nextLoc.x -1);
	}

	if ((nextLoc.y > -0.5) && (nextLoc.y < 0.5) && (nextLoc.y!= 0)) {

		// The counter is shared with the x axis, so when both steps are fractional it advances
		// twice per move and the y boost timing follows the combined count.
		moveCounter++;
		int movesPerPixel = (int)(1/nextLoc.y);
		if (moveCounter % movesPerPixel ==0)
			nextLoc.y = (nextLoc.y > 0) ? (nextLoc.y +1) : (nextLoc.y -1);
	}


	//move it
	x = (int)(x + Math.round(nextLoc.x));
	// Rounding is done per step, so a step of 0.4 that gets no boost moves the marble zero pixels
	// on that axis.
	y = (int)(y + Math.round(nextLoc.y));

	// Each move loses one FRICTION step: a speed of 1.0 lasts about five moves.
	velocity -= FRICTION;

	//less than margin of error
	if (velocity < FRICTION)
	{
			moveCounter = 0;
			velocity =0.0;
	}

	return true;

} // end move method

/******************************************************************/

/**
 * Applies a new force to the marble, setting the resultant direction and velocity.
 * The resulting velocity is limited to TERMINAL_VELOCITY.
 * @param magnitude The magnitude of the force
 * @param direction The direction in radians
 */
public void applyForce(double magnitude, double direction) {

	//if not moving, just set the new values of motion to initial force
	if (!isMoving())
	{
		this.direction = direction;
		// Speed is capped at TERMINAL_VELOCITY, 60; a force of 75 on a still marble gives 60.
		velocity = (magnitude>TERMINAL_VELOCITY) ? TERMINAL_VELOCITY : (magnitude);
		return;
	}

	// combine the current motion with the new force
	VectorQuantity vq = MotionUtils.resultant(getVelocity(), getDirection(),
			 magnitude, direction);

	velocity = (vq.magnitude > (TERMINAL_VELOCITY)) ?
	 		TERMINAL_VELOCITY :  vq.magnitude;

	this.direction = vq.direction;

} // end applyForce method

/******************************************************************/

/**
 * Draws the marble.
 */
abstract public void draw(Graphics g);

/******************************************************************/

/********************** LOCAL INNER CLASS **************************
 * A nested enumerator class that calculates the points through which
 * this marble will pass, from its current location, using its current
 * direction
 */
private class MarblePathEnumerator implements Enumeration {

	private double distance;
	private double direction;
	private double increment;
	private double current;
	Point base;

	protected MarblePathEnumerator(Marble m) {
		// initial distance can be derived from ball's velocity
		distance = m.getVelocity();
		// the path is stepped through one marble radius at a time
		increment = RADIUS;
		// If the marble is stopped this is -1.0 and the distance is 0, so the enumerator yields no
		// points.
		direction = m.getDirection();
		current = 0.0f;
		base = m.getVertex();
	} // end constructor

	// checks if there is any more path to be sketched
	public boolean hasMoreElements() {
		if (current < distance)
			return true;
		return false;
	} // end hasMoreElements

	// gets the next point to be used in creation of the path
	public Object nextElement() {
		// throw exception if there are no more elements
		if (current >= distance)
			throw new NoSuchElementException("No more points in path");
		// calculate a new point, taking into account the direction the marble
		// is moving and whether we have enough distance to move
		current += increment;
		// The last point is clamped to the full distance: with velocity 15 and steps of 6 the
		// points fall at 6, 12 and 15.
		if (current > distance)
			current = distance;

		Point delta = (MotionUtils.move(current, direction)).pointValue();
		// Offsets are relative to the position captured at construction, so moving the marble
		// afterwards does not shift this path.
		Point nextPoint = new Point(base.x + delta.x,base.y + delta.y);
		return nextPoint;
	} // end nextElement

} // end MarblePathEnumerator


/***************************************************************/

/**
 * To get the path of the marble
 * @see java.util.Enumeration
 */
public final Enumeration getPathEnumerator() {
	return new MarblePathEnumerator(this);
}

} // end Marble class
