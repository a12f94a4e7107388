import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The screen directions of MotionUtils, with y growing downward, and the
 * resultant of two forces.
 */
public class MotionUtilsTest {

	@Test
	public void directionAndMoveAgreeInEachQuadrant() {
		// Each target is a 3-4-5 offset, 5 pixels away, so move(5, d) must give back that offset.
		// Angles grow counter-clockwise with y up, so y 96 lies above.
		double[][] cases = {	// x, y of the target from (100, 100), expected direction
			{103, 96, Math.atan2(4, 3)},
			{97, 96, Math.PI - Math.atan2(4, 3)},
			{97, 104, Math.PI + Math.atan2(4, 3)},
			{103, 104, 2 * Math.PI - Math.atan2(4, 3)}};
		for (double[] c : cases) {
			double d = MotionUtils.direction(100, 100, c[0], c[1]);
			assertEquals(c[2], d, 1e-9);
			HiResPoint step = MotionUtils.move(5, d);
			assertEquals(c[0] - 100, step.x, 1e-9);
			assertEquals(c[1] - 100, step.y, 1e-9);
		}
	}

	@Test
	public void resultantAddsForcesAndOpposedOnesCancel() {
		// 3 along 0 plus 4 along pi / 2 makes a 3-4-5 triangle: magnitude 5 at atan2(4, 3).
		VectorQuantity sum = MotionUtils.resultant(3, 0, 4, Math.PI / 2);
		assertEquals(5, sum.magnitude, 1e-9);
		assertEquals(Math.atan2(4, 3), sum.direction, 1e-9);

		VectorQuantity none = MotionUtils.resultant(5, 0, 5, Math.PI);
		// Equal forces in opposite directions must give exactly 0.
		assertEquals(0, none.magnitude, 0);
	}
}
