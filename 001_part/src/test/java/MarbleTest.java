import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import org.junit.Test;

/**
 * A marble's motion: friction on each move and the cap on its speed.
 */
public class MarbleTest {

	private final Marble marble = new OtherMarble(Color.red, 200, 200, 140);

	@Test
	public void eachMoveLosesFrictionUntilTheMarbleStops() {
		marble.setVertex(100, 100);
		// A force of 1.0 at direction 0 pushes along growing x.
		marble.applyForce(1.0, 0);
		marble.move();
		assertEquals(101, marble.getVertex().x);
		// One move covers 1 pixel and leaves 0.8, so friction takes 0.2 per move.
		assertEquals(0.8, marble.getVelocity(), 1e-9);

		int moves = 1;
		while (marble.move())
			moves++;
		// Speeds 1.0, 0.8, 0.6, 0.4 and 0.2 give five moves before it stops.
		assertEquals(5, moves);
		assertFalse(marble.isMoving());
	}

	@Test
	public void applyForceCapsTheSpeedAtTerminalVelocity() {
		marble.applyForce(75, 0);
		// 75 is cut to the terminal velocity of 60.
		assertEquals(60, marble.getVelocity(), 0);
		marble.applyForce(30, 0);	// added to the motion it has
		// 60 + 30 is capped at 60 again.
		assertEquals(60, marble.getVelocity(), 0);
	}
}
