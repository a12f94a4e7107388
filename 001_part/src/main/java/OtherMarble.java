import java.awt.Color;
import java.awt.Graphics;

/**
 * A simple Marble implementation of a non-shooter Marble.  Used
 * by the MarbleGameCanvas to create those Marbles that make up a
 * Player Marble's score.
 */
public class OtherMarble extends Marble {
	
	/**
	 * Standard constructor.  Accepts the color of the marble and
	 * the center of the ring.  This information is used to find
	 * the direction of a travelling marble.  The ring radius is
	 * used to determine if a marble is touching the outside of the
	 * ring.
	 * @param c is the color of the non-shooter marble.
	 * @param ringCenterX is the horizontal center of the ring.
	 * @param ringCenterY is the vertical center of the ring.
	 * @param ringRadius is the radius of the the ring.
	 */
	public OtherMarble(Color c, int ringCenterX, int ringCenterY, int ringRadius) {
		// The ring centre and radius are handed straight to Marble, which uses them for direction
		// and for detecting when the marble leaves the ring.
		super(c, ringCenterX, ringCenterY, ringRadius);
	}
	
	/**
	 * Non-shooter marbles are painted as single colors which is stored
	 * in the Marble base class
	 * @param g is the Graphics object that is used during painting.
	 */
	public void draw(Graphics g) {
		g.setColor(color);
		// The marble is drawn as a circle of RADIUS centred on (x, y), the same radius used in
		// collision checks.
		g.fillOval(x - RADIUS , y - RADIUS ,  2 * RADIUS,  2 * RADIUS); 	
	}
}
