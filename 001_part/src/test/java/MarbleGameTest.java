/*
 * Plays each job of the game through the applet that GameFixture opens in its host, by clicking,
 * pressing buttons and reading private game and canvas fields by reflection. MarbleGame.isLag and
 * MarbleGame.playerID are static, so each test reads them after the actions it takes. A shot needs
 * Lag first, then two marks set by clicks, then Shoot. lag(21, 20) stops player 1's shooter at y
 * 71 and player 2's at y 99, so player 0 takes the first shot.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.image.BufferedImage;
import org.junit.Test;

/**
 * One test for each job of the game (open, lag, aim, shoot, win, new game),
 * played through the applet as its host starts it.  002_part runs these
 * same tests on its own MarbleGame and MarbleGameCanvas.
 */
public class MarbleGameTest extends GameFixture {

	@Test
	public void opensWithRingCrossAndShooters() throws Exception {
		Image ring = (Image) AppletHost.field(canvas, "im");
		MediaTracker tracker = new MediaTracker(canvas);
		tracker.addImage(ring, 0);
		// waitForAll blocks until ring.gif has loaded or failed, so paintFrame below draws the
		// image and not a blank.
		tracker.waitForAll();
		assertFalse("ring.gif loads from the document base", tracker.isErrorAny());
		BufferedImage board = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		canvas.paintFrame(board.getGraphics());

		assertEquals(new Color(75, 161, 75).getRGB(), board.getRGB(100, 100)); // the ring image
		assertEquals(Color.red.getRGB(), board.getRGB(200, 200));              // the cross's center
		assertEquals(15, marbles().size());
		assertEquals(new Point(185, 356), canvas.player0Marble.getVertex());
		assertEquals(new Point(215, 356), canvas.player1Marble.getVertex());
		assertEquals("0", score(0));
		assertEquals("0", score(1));
		assertEquals("lag", activeButtons());
	}

	@Test
	public void lagGivesFirstShotToTheShooterNearerTheTopLine() throws Exception {
		AppletHost.run(game::handleLag);
		assertTrue(MarbleGame.isLag);
		// During the lag only the two shooters are on the board.
		assertEquals(2, marbles().size());
		assertEquals("newgame", activeButtons());

		aim(185, 370, 185, 391);	// stops at y 71
		shoot();
		// After player 1's lag shot, the turn passes to player 2, whose ID is 1.
		assertEquals(1, MarbleGame.playerID);
		aim(215, 370, 215, 390);	// stops at y 99
		shoot();

		assertFalse(MarbleGame.isLag);
		// The shooter at y 71 is nearer the top line at 50 than the one at y 99, so player 0
		// shoots first.
		assertEquals(0, MarbleGame.playerID);
		// After the lag the ring is laid out again: the 2 shooters plus 13 ring marbles make 15.
		assertEquals(15, marbles().size());
		assertEquals("newgame", activeButtons());
	}

	@Test
	public void aimSetsTwoMarksAndClearRemovesThem() throws Exception {
		AppletHost.run(game::handleLag);
		AppletHost.click(canvas, 185, 370);
		assertEquals("newgame clear", activeButtons());
		AppletHost.click(canvas, 185, 390);
		assertEquals("newgame shoot clear", activeButtons());
		assertArrayEquals(new Point[] {new Point(185, 370), new Point(185, 390)},
			(Point[]) AppletHost.field(canvas, "marks"));

		AppletHost.run(game::handleClearMarks);
		assertArrayEquals(new Point[2], (Point[]) AppletHost.field(canvas, "marks"));
		assertEquals("newgame", activeButtons());
	}

	@Test
	public void shotThatKnocksAMarbleOutScoresAndKeepsTheTurn() throws Exception {
		lag(21, 20);
		aim(185, 370, 185, 399);
		shoot();

		assertNotEquals(new Point(185, 356), canvas.player0Marble.getVertex());
		assertEquals(14, marbles().size());
		assertEquals("1", score(0));
		assertEquals("0", score(1));
		assertEquals(0, MarbleGame.playerID);
		assertEquals("newgame", activeButtons());
	}

	@Test
	public void lastMarbleOutGivesTheGameToTheHigherScore() throws Exception {
		lag(21, 20);
		// Truncating the Vector keeps the shooters at indices 0 and 1 and one ring marble at index
		// 2, which is then put in the straight-up path of player 0's shot.
		marbles().setSize(3);	// the shooters and one ring marble, in the shot's way
		((Marble) marbles().get(2)).setVertex(185, 80);
		// With 5 against the 1 point that player 0 gets from the last marble, the higher score is
		// player 1's.
		player(1).setScore(5);
		aim(185, 370, 185, 399);
		shoot();

		assertEquals(2, marbles().size());
		assertEquals("1", score(0));
		assertEquals("5", score(1));
		assertTrue(flag("isGameOver"));
		assertTrue(flag("p1win"));
		assertFalse(flag("p0win"));
		assertEquals("newgame", activeButtons());
	}

	@Test
	public void newGameClearsScoresAndLaysOutTheBoard() throws Exception {
		lag(21, 20);
		aim(185, 370, 185, 399);
		shoot();
		AppletHost.run(game::resetGame);

		assertEquals("0", score(0));
		assertEquals(0, player(0).getScore());
		assertEquals(15, marbles().size());
		assertFalse(MarbleGame.isLag);
		assertEquals("lag", activeButtons());
		// isLag is false after resetGame, so this click sets no mark.
		AppletHost.click(canvas, 185, 370);
		assertNull("the board takes no marks before Lag", ((Point[]) AppletHost.field(canvas, "marks"))[0]);
	}
}
