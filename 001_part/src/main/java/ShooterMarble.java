import java.awt.Color;
import java.awt.Graphics;

/**
 * A simple Marble implementation of a shooter Marble.  Shooter Marbles
 * are placed on the outside of the ring and are used to strike
 * and hopefully disperse the marbles in the ring.
 *<p>
 * The differences between this class and the Marble class:<unl>
 *  <li> A "dimple" of constant size painted is at the center of the marble.</li>
 * </unl>
 */

public class ShooterMarble extends Marble {
	
	/**
	 * Standard constructor.  Accepts the color of the marble and
	 * the center of the ring.  This information is used to find
	 * the direction of a travelling marble.  The ring radius is
	 * used to determine if a marble is touching the outside of the
	 * ring.
	 * @param c is the color of the shooter marble.
	 * @param ringCenterX is the horizontal center of the ring.
	 * @param ringCenterY is the vertical center of the ring.
	 * @param ringRadius is the radius of the the ring.
	 */
	public ShooterMarble (Color c, int ringCenterX, int ringCenterY, int ringRadius) {
		super(c, ringCenterX, ringCenterY, ringRadius);
	}
	
	/**
	 * Shooter marbles are painted as a single color (see Marble base
	 * class) with a center "dimple."
	 * @param g is the Graphics object that is used during painting.
	 */
	public void draw(Graphics g) {
		g.setColor(color);
		// The body is the same circle of RADIUS as the other marbles; a 6-pixel black dimple is
		// then drawn over its centre.
		g.fillOval(x - RADIUS , y - RADIUS ,  2 * RADIUS,  2 * RADIUS);
		g.setColor(Color.black);
		g.fillOval(x - 3, y - 3 , 6, 6);
	}
}
