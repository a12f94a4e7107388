/**
 * One of the two players of the MarbleGame applet.  A player is
 * created with its number (0 or 1) and keeps the score it makes
 * by knocking marbles out of the ring.
 */
public class Player {

	/** The number this player was created with, 0 or 1.  */
	private int number;

	/** The number of marbles this player has knocked out of the ring.  */
	private int score;

	/**
	 * Standard constructor.  A new player has a score of 0.
	 * @param number is the player's number, 0 for player 1 and 1 for player 2.
	 */
	public Player(int number) {
		this.number = number;
		score = 0;
	}

	/**
	 * @return the player's current score.
	 */
	public int getScore() {
		return score;
	}

	/**
	 * Sets the player's score, as on a new game or when the
	 * opponent takes it.
	 * @param score is the new score.
	 */
	public void setScore(int score) {
		// Any value is taken as given. The tests use it to give a player points before a shot, to
		// see them taken or compared.
		this.score = score;
	}

	/**
	 * Adds one point, for one marble knocked out of the ring.
	 */
	public void addScore() {
		score++;
	}

	/**
	 * Adds the given points, such as the score taken from the opponent.
	 * @param points is the number of points to add.
	 */
	public void addScore(int points) {
		// The points may be negative, which lowers the score. A sum beyond int range wraps around.
		score += points;
	}
}
