import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import org.junit.Test;

/**
 * The rules that the game's jobs rest on: who shoots first after the lag,
 * which clicks set a mark, when the turn passes and when a shot ends the
 * game.  002_part runs these same tests on its own MarbleGame and
 * MarbleGameCanvas.
 */
public class MarbleGameRulesTest extends GameFixture {

	@Test
	public void lagPassingTheTopLineLosesAndBothPassingLagsAgain() throws Exception {
		lag(22, 20);	// player 1 stops past the top line, player 2 short of it
		// Player 1 overshot, so player 2 (playerID 1) takes the first shot.
		assertEquals(1, MarbleGame.playerID);
		assertFalse(MarbleGame.isLag);

		AppletHost.run(game::resetGame);
		// Both shooters leave the board, so the lag must be played again.
		lag(24, 24);
		assertFalse(MarbleGame.isLag);
		// The ring is laid out again with all 15 marbles, and only Lag is offered.
		assertEquals(15, marbles().size());
		assertEquals("lag", activeButtons());
	}

	@Test
	public void clickOnTheFirstMarkOutsideTheBoardOrAfterTwoMarksSetsNone() throws Exception {
		AppletHost.run(game::handleLag);
		// The second click, on the first mark itself, sets no mark.
		aim(185, 370, 185, 370);
		AppletHost.click(canvas, 450, 100);	// on the canvas, right of the board
		AppletHost.click(canvas, 185, 0);	// on the board's edge
		assertEquals("newgame clear", activeButtons());

		// The first click sets the second mark. The next, a third, is ignored.
		aim(185, 390, 100, 100);
		assertArrayEquals(new Point[] {new Point(185, 370), new Point(185, 390)},
			(Point[]) AppletHost.field(canvas, "marks"));
		assertEquals("newgame shoot clear", activeButtons());
	}

	@Test
	public void shotThatScoresNothingPassesTheTurnAndShooterOutsideGoesBack() throws Exception {
		// Stopping at 71 beats 99, so player 1 (playerID 0) shoots first.
		lag(21, 20);
		aim(200, 356, 210, 356);	// drives player 1's shooter left, outside the ring
		shoot();

		// The shooter is put back on its starting point.
		assertEquals(new Point(185, 356), canvas.player0Marble.getVertex());
		assertEquals(15, marbles().size());
		assertEquals("0", score(0));
		assertEquals(1, MarbleGame.playerID);
	}

	@Test
	public void drivingTheOpponentsShooterOutTakesItsScoreAndWins() throws Exception {
		lag(21, 20);
		player(1).setScore(2);
		aim(165, 356, 155, 356);	// drives player 1's shooter into player 2's
		shoot();

		assertEquals("2", score(0));
		// The opponent's 2 points move over: 0 + 2 for player 1, 0 left for player 2.
		assertEquals("0", score(1));
		assertTrue(flag("isGameOver"));
		assertTrue(flag("p0win"));
		assertEquals("newgame", activeButtons());
	}
}
