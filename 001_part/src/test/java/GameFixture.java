import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;

/**
 * Opens a MarbleGame in its host before each test and closes it after,
 * and plays it as a user does: clicks on the board, Lag and Shoot.
 * The game tests of both parts stand on it.
 */
abstract class GameFixture {

	MarbleGame game;
	MarbleGameCanvas canvas;
	private Frame frame;

	@Before
	public void open() throws Exception {
		game = new MarbleGame();
		frame = AppletHost.start(game);
		// The canvas is read once the applet has started.
		canvas = (MarbleGameCanvas) AppletHost.field(game, "canvas");
	}

	@After
	public void close() {
		// Frees the native window so frames do not pile up across tests.
		frame.dispose();
	}

	/** Sets the two marks of a shot with two clicks on the board. */
	void aim(int x0, int y0, int x1, int y1) throws Exception {
		AppletHost.click(canvas, x0, y0);
		AppletHost.click(canvas, x1, y1);
	}

	/** Presses Shoot. */
	void shoot() throws Exception {
		// The handler is called directly, so the Shoot button's enabled state does not stop it.
		AppletHost.run(game::handleShootMarble);
	}

	/**
	 * Presses Lag and plays both lag shots, each aimed straight up with its
	 * marks d0 and d1 pixels apart below the shooter.  A shooter stops at
	 * y 125 for 19, 99 for 20, 71 for 21, 48 for 22 (past the top line at
	 * 50), and leaves the board for 24.
	 */
	void lag(int d0, int d1) throws Exception {
		AppletHost.run(game::handleLag);
		// Both marks sit below the shooter at y 356, on its own column. The gap between them, d0
		// here, sets how far it travels.
		aim(185, 370, 185, 370 + d0);
		shoot();
		aim(215, 370, 215, 370 + d1);
		shoot();
	}

	/** @return the marbles on the board, the two shooters first. */
	Vector marbles() throws Exception {
		// This is the canvas's own Vector, so changes to it, such as setSize, act on the game.
		return (Vector) AppletHost.field(canvas, "allMarbles");
	}

	/** @return what the score label of player 0 or 1 reads. */
	String score(int player) throws Exception {
		return ((Label) AppletHost.field(game, "p" + player + "Score")).getText();
	}

	/** @return the player 0 or 1 that the game keeps. */
	Player player(int player) throws Exception {
		return (Player) AppletHost.field(game, "player" + player);
	}

	/** @return the names of the active buttons, in the order they stand. */
	String activeButtons() throws Exception {
		String names = "";
		// The fixed order lets tests compare with strings like "newgame shoot clear". No active
		// button gives "".
		for (String b : new String[] {"newgame", "lag", "shoot", "clear"})
			if (((Button) AppletHost.field(game, b + "Button")).isEnabled())
				names += " " + b;
		return names.trim();
	}

	/** @return whether the canvas flag, such as p0win or isGameOver, is set. */
	boolean flag(String name) throws Exception {
		// The field must be a set boolean, or unboxing fails.
		return (Boolean) AppletHost.field(canvas, name);
	}
}
