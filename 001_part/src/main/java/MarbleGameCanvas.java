import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Manages the Marble Game and handles all Canvas 
 * graphics and drawing.  Each Marble has its own path
 * of Point objects so that it can be repositioned during
 * collisions.<p>
 * Interfaces:<unl>
 *  <li> DoubleBufferedComponent
 */
public class MarbleGameCanvas extends Canvas
	implements DoubleBufferedComponent
{
	//--- Canvas data members ---->>
	
	/**Stores a handle to this Canvas's DoubleBufferHandler.	 */
	private DoubleBufferHandler dbHandler;
	
	/**The radius of the outer ring.  */
	private int outerRadius = 150;
	
	/**The radius of the inner ring.  */
	private int innerRadius = 140;
	
	/**The border width around the game board.  */
	private int borderWidth = 50;
	
	/**The color of the inner ring.	 */
	private final Color innerRingColor = new Color(75,161,75);
	
	/**The color of the outer ring.	 */
	private final Color outerRingColor = new Color(212,131,15);
	
	/**The x coordinate of the center of the rings.	 */
	private int ringCenterX = borderWidth + outerRadius;
	
	/**The y coordinate of the center of the rings.	 */
	private int ringCenterY = borderWidth + outerRadius;
	
	/**Stores the non-shooter marbles that are on the board.  */
	private Vector otherMarbles;
	
	/**Stores all marbles that are on the board, including the
	 * two shooter marbles.  */
	private Vector allMarbles;
	
	/**Store the delay in miliseconds of the animation. */
	private int animationDelay = 10;

	/**Stores if player 0 has won the game in the current turn.	 */
	private boolean p0win; 
	
	/**Stores if player 1 has won the game in the current turn.	 */
	private boolean p1win;	 
	
	/**Stores if the current game is over.  */
	private boolean isGameOver; 
	
	/**Storest the size of all Marbles in the current shot.  */
	private int size;
	
	/**Stores a handle to Player 0, the left shooter player.  */
	private Player player0;
	
	/**Stores a handle to Player 1, the right shooter player.  */
	private Player player1;
	
	/**Stores if the turn has changed  */
	private boolean changeTurn;
	
	/**Stores a handle to the Image of the game background.  */
	private Image im;
	
	/**The Point aim marks that indicate line launch direction.  */
	private Point[] marks;

	/**The current position of the launch cursor.  */
	private Point cursor;
	
	/**A very simple collision transfer-of-momentum efficiency.   Overall, 
	 * the collisions result in less momentum being transferred.  */
	private static final double TRANSFER_EFFICIENCY = 0.7;
	
	
	/** Called once from MarbleGame to initialize canvas data.	 */
	public void initCanvas(Player firstPlayer, Player secondPlayer, Image image) {
		dbHandler = new DoubleBufferHandler(this);
		// The board is a square of side 2*(150+50) = 400 pixels, so the rings sit centred at (200,
		// 200) with a 50-pixel margin.
		setSize(2* (outerRadius + borderWidth), 2 * (outerRadius + borderWidth));
		otherMarbles = new Vector();
		allMarbles = new Vector();
		// Shooters must be added before the other marbles: index 0 is always player 0's shooter
		// and index 1 player 1's, and shootMarble, checkShooter and checkMarble rely on those
		// positions.
		resetShooterMarbles();
		resetOtherMarbles();
		marks = new Point[2];
		cursor = null;
		p0win = false;
		p1win = false;
		isGameOver = false;
		changeTurn = false;
		size = 0;
		player0 = firstPlayer;
		player1 = secondPlayer;
		im = image;
	}
	
	/**
	 * This method will be called to initiate all drawing on the canvas.
	 * @param g - the Graphics of this Canvas.
	 */
	public void paint(Graphics g) {
		update(g);
	}
	
	/**
	 * Delegates drawing to the DoubleBufferHandler.
	 * @param g - the Graphics of this Canvas.
	 */
	public void update(Graphics g) {
		dbHandler.update(g);
	}

	/**
	 * Implemented via the DoubleBufferedComponent interface.
	 * This method is called by the DoubleBufferHandler
	 * with an "offScreen" Graphics object.  
	 * After the painting is finished, the offScreen image is 
	 * transferred to the onScreen image, eliminating image 
	 * "flashing" and improving graphics performance. 
	 * @param g - the "offScreen" Graphics of this Canvas.
	 */
	public void paintFrame(Graphics g) {
		
		// Fill the whole game board with a darkGray color
		g.setColor(Color.darkGray);
		g.fillRect(0, 0, 2*(borderWidth + outerRadius), 
		2*(borderWidth + outerRadius));
		
		// The background image is drawn at the border offset, so its top-left corner lines up with
		// the ring's bounding square.
		g.drawImage(im,borderWidth, borderWidth, null);

		if (MarbleGame.isLag) {
			g.setColor(Color.blue);

			// In lag mode two blue lines mark the top and bottom edges of the ring's bounding
			// square, from x = 50 to x = 350.
			g.drawLine(borderWidth,borderWidth, 2*outerRadius + 
						borderWidth, borderWidth);
			g.drawLine(borderWidth, 2*outerRadius + borderWidth, 
						2*outerRadius + borderWidth, 2*outerRadius+
						borderWidth);
		}

		for (int i = 0; i < allMarbles.size(); i++) {
			Marble m = (Marble) allMarbles.elementAt(i);
			m.draw(g);
		}
		
		// Go ahead and draw the two aim marks
		for (int i = 0; i < marks.length; i++) {
			// Marks are filled in order, so a null at index 0 means index 1 is also unset and the
			// loop can stop.
			if (marks[i] != null) {
				g.setColor(Color.yellow);
				g.drawLine(marks[i].x - 3 , marks[i].y , 
					marks[i].x + 3, marks[i].y);
				g.drawLine(marks[i].x , marks[i].y - 3 , 
					marks[i].x , marks[i].y + 3);
			}
			else break;
		}
		
		// Draw the current launch cursor position, if any.
		if (cursor != null) {
			g.setColor(Color.yellow);
			g.fillOval(cursor.x - 2 , cursor.y - 2 , 4 , 4);
		}
		
		// Put game over message if the game is over
		g.setColor(Color.darkGray);
		if (isGameOver) {
			g.setFont(new Font("Helvetica", Font.BOLD, 30));
			// The text starts 90 pixels left of the ring centre so the 30-point message sits
			// roughly centred.
			g.drawString("GAME OVER", ringCenterX - 90, ringCenterY);
			// p0win decides the message; if neither flag is set, player 2 is named as winner.
			if (p0win) g.drawString("Player 1 Win!", ringCenterX - 90, 
				ringCenterY + 40);
			else
				g.drawString("Player 2 Win!", ringCenterX - 90, 
				ringCenterY + 40);
		}
	}
	
	/** Get the border width required by the main game
	 *  @return int of the border width
	 */
	public int getBorderWidth() {
		return borderWidth;
	}
	
	/** Turn is changed
	 * @param flag - the change turn flag.
	 */
	public void setChangeTurn(boolean flag) {
		changeTurn = flag;
	}
	
	/** Check if turn is change or not
	 *  @return a boolean of turn status
	 */
	public boolean changeTurn() {
		return changeTurn;
	}
	
	/** Check if game is over
	 *  @return true if game is over ; false otherwise
	 */
	public boolean isGameOver() {
		return isGameOver;
	}
	
	/** Initial Canvas: re-initialize all game data. */
	public void resetCanvas() {
		marks[0] = null;
		marks[1] = null;
		cursor = null;
		p0win = false;
		p1win = false;
		isGameOver = false;
		size = 0;
		otherMarbles.removeAllElements();	
		allMarbles.removeAllElements();
		resetShooterMarbles();
		resetOtherMarbles();
		repaint();
	}
	
	/** Initial Canvas with lag shooter marble:
	 *  Re-initialize all game data. 
	 */
	public void resetLagCanvas() {
		// Unlike resetCanvas, scores, win flags, size and the ring marbles are left untouched;
		// only the two shooters are recreated.
		marks[0] = null;
		marks[1] = null;
		cursor = null;
		isGameOver = false;
		otherMarbles.removeAllElements();	
		allMarbles.removeAllElements();
		resetShooterMarbles();
		repaint();
	}
	
	/**
	 * If the user is not clicking outside of the board, set the mark.
	 * @param x - the horizontal position of this mouse click.
	 * @param y - the vertical position of this mouse click.
	 * @return the number of marks set, or 2 if both marks were already set.
	 */
	public int setMark(int x, int y) {
		// Returns 0 or 1 when a click outside the board sets nothing, 1 when the second click
		// repeats the first, and 2 once both marks exist.
		int nextmark;
		
		// Find next unset mark (0 or 1)
		for (nextmark = 0; nextmark < marks.length;  nextmark ++) 
			if (marks[nextmark] == null)  break;
		
		// If no marks left to set, return value > last index of marks.
		if (nextmark == marks.length) return nextmark;
	
			
		// If the user is within the board area, set the mark.
		if (x > 0 && x < 2 * (borderWidth + outerRadius) &&
			y > 0 && y < 2 * (borderWidth + outerRadius)) {
			
			 //Can't set mark 2 = mark 1.
			if (nextmark == 1 && marks[0].x == x && marks[0].y == y)
				return 1;
			// Clicks exactly on the board edge (0 or 400) are rejected because the bounds checks
			// are strict.
			marks[nextmark] = new Point(x, y);
			repaint();
			return nextmark + 1;
		}
			
		return nextmark; // We didn't set a mark that time.
	}
	
	/**
	 * Clear both Point aim marks from line-forming area. 
	 */
	public void clearMarks() {
		for (int i = 0; i < marks.length; i++) marks[i] = null;
		repaint();
	}
	
	/** Launches a marble from the current player's shooter. */
	public void shootMarble(int playerID) {
		Point anchor;
		double direction = 0.0;
		double magnitude = 0.0;
		int distance; // The "value" of distance
		double theta, shootDirection;
		HiResPoint delta;
		boolean busy;
		
		// Both marks are required because they define the shot's strength and direction.
		if (marks[0] == null || marks[1] == null) 
			throw new IllegalStateException("shootMarble: missing marks");
			
		// Graphics is fetched directly so frames can be drawn synchronously inside the animation
		// loop instead of waiting for repaint.
		Graphics g = getGraphics(); // For benefit of update() method.
		
		// Calculate direction and set up cursor position.
		// Also set up cursor animation parameters.
		anchor = new Point(marks[0]); // Starting point
		distance = 1; 
		// Half the mark distance becomes the force; marks 100 pixels apart give a magnitude of 50.
		magnitude = MotionUtils.distance(marks[0], marks[1]) / 2.0;
		// Direction runs from the second mark back toward the first, so the cursor travels from
		// the first mark away from the second.
		direction = MotionUtils.direction(marks[1], marks[0]);
		busy = true;
		cursor = new Point(marks[0]);
		ShooterMarble shooter = (ShooterMarble) allMarbles.elementAt(playerID);
		// Marks are cleared after copying what is needed, so the cursor and anchor stay
		// independent of the marks array.
		clearMarks();
		
		// Store the current total size of the marbles in the game.
		size = allMarbles.size();
		// Animate the position of the cursor
		while (busy) {
			// Drawing only every sixth step keeps the cursor sweep fast; distance starts at 1, so
			// the first frame appears at step 6.
			if (distance % 6 == 0) update(g);	// update about every 6 frames
			delta = MotionUtils.move(distance, direction);
			cursor.x = anchor.x + (int) delta.x;
			cursor.y = anchor.y + (int) delta.y;
			// The loop ends when the cursor leaves the 400-pixel board without touching the
			// shooter; the shot is then discarded.
			if (cursor.x < 0|| cursor.x > 2 * (borderWidth + outerRadius)) 
				busy = false;
			if (cursor.y < 0 || cursor.y > 2 * (borderWidth + outerRadius)) 
				busy = false;
			if (shooter.isTouching(cursor))  {
				busy = false;
				g.dispose();
				// The force is applied along the line from the contact point to the shooter's
				// centre, not along the aimed direction, and only the part of it along that line.
				shootDirection = MotionUtils.direction(cursor, 
					shooter.getVertex());
				theta = direction - shootDirection;
				magnitude = Math.abs(magnitude * Math.cos(theta));
				shooter.applyForce(magnitude, shootDirection);
				cursor = null;
				playShot();
				//none in lag (including shooter selection)
				if(!MarbleGame.isLag) {
					checkShooter();
					// With only the two shooters left every ring marble is gone; ties go to player
					// 1's index (p1win).
					if (allMarbles.size() == 2) {
						isGameOver = true;
						if (player0.getScore() > player1.getScore())
							p0win = true;
						else
							p1win = true;
					}
				}
				repaint();
				return;
			}
			distance ++;
		}
		g.dispose();
		cursor = null;
	}
	
	/** Launch a shooter marble during lag turn:
	 * @return the Y position.
	 */
	public int shootShooterMarble(int playerID) {
		ShooterMarble shooter = (ShooterMarble) allMarbles.elementAt(playerID);
		shootMarble(playerID);		
		// The Y coordinate is read after the shot has fully played out, so it is the shooter's
		// resting position.
		return (int)(shooter.getVertex()).getY();
	}
	
	/** Initialize game resources. */
	private void resetShooterMarbles() {
		// Get out of the way for resetOtherMarbles() by resting off the board
		player0Marble = new ShooterMarble(Color.white, ringCenterX, 
			ringCenterY, innerRadius);
		// Shooters start 15 pixels either side of centre and one marble radius below the ring's
		// bounding square, just outside the ring.
		player0Marble.setVertex(ringCenterX - 15, borderWidth + 2 * 
								 outerRadius + Marble.RADIUS);
		allMarbles.addElement(player0Marble);
		player1Marble = new ShooterMarble(Color.yellow, ringCenterX, 
			ringCenterY, innerRadius);
		player1Marble.setVertex(ringCenterX + 15, borderWidth + 2 * 
								 outerRadius + Marble.RADIUS);
		allMarbles.addElement(player1Marble);
	}
	
	/** Initialize game resources. */
	private void resetOtherMarbles() {
		// Create center marble
		Color[] randomColor = {Color.blue, Color.magenta, Color.red};
		OtherMarble centerMarble = new OtherMarble(Color.red, ringCenterX, 
			ringCenterY, innerRadius);
		centerMarble.setVertex(ringCenterX, ringCenterY);
		otherMarbles.addElement(centerMarble);
		allMarbles.addElement(centerMarble);
		
		// Create right row of marbles
		int marbleDiameter = 2 * Marble.RADIUS;
		int rightIndex = 0;
		// Each arm has three marbles; the right arm sits at x = 212, 224 and 236 when the centre
		// is 200, giving 13 ring marbles in all.
		int rightX = ringCenterX + marbleDiameter;
		while (rightIndex < randomColor.length) {
			OtherMarble temp = new OtherMarble(randomColor[rightIndex], 
				ringCenterX, ringCenterY, innerRadius);
			temp.setVertex(rightX, ringCenterY);
			otherMarbles.addElement(temp);
			allMarbles.addElement(temp);
			rightIndex ++; 
			rightX += marbleDiameter;
		}

		// Create left row of marbles
		int leftIndex = 0;
		int leftX = ringCenterX - marbleDiameter;
		while (leftIndex < randomColor.length) {
			OtherMarble temp = new OtherMarble(randomColor[leftIndex], 
				ringCenterX, ringCenterY, innerRadius);
			temp.setVertex(leftX, ringCenterY);
			otherMarbles.addElement(temp);
			allMarbles.addElement(temp);
			leftIndex ++; 
			leftX -= marbleDiameter;
		}

		// Create upper row of marbles
		int upIndex = 0;
		int upY = ringCenterY - marbleDiameter;
		while (upIndex < randomColor.length) {
			OtherMarble temp = new OtherMarble(randomColor[upIndex], 
				ringCenterX, ringCenterY, innerRadius);
			temp.setVertex(ringCenterX, upY);
			otherMarbles.addElement(temp);
			allMarbles.addElement(temp);
			upIndex ++; 
			upY -= marbleDiameter;
		}

		// Create lower row of marbles
		int downIndex = 0;
		int downY = ringCenterY + marbleDiameter;
		while (downIndex < randomColor.length) {
			OtherMarble temp = new OtherMarble(randomColor[downIndex], 
				ringCenterX, ringCenterY, innerRadius);
			temp.setVertex(ringCenterX, downY);
			otherMarbles.addElement(temp);
			allMarbles.addElement(temp);
			downIndex ++; 
			downY += marbleDiameter;
		}

	}
	
	/** Animate the current shot, including repositioning
	 * all marbles. */
	private void playShot() {
		Graphics g = getGraphics();
		
		// Frames repeat with animationDelay between them until every marble has stopped.
		while (haveMarblesInMotion()) {
			repositionMarbles();
			update(g);
			if(!MarbleGame.isLag) checkMarble();
			try {
				Thread.currentThread().sleep(animationDelay);
			} catch (InterruptedException e) {}
		}
		g.dispose();
	}
	
	/**
	 * Only checks to see if a shooter marble has fallen off.  
	 * Order the markers to be replaced.
	 */
	private void checkShooter() {
		// Only indices 0 and 1 are checked, since they always hold the shooters.
		for (int i = 0; i < 2; i++) {
			ShooterMarble shooter = (ShooterMarble) allMarbles.elementAt(i);
			
			if (shooter.isOutsideRing())  {
				// A shooter that left the ring goes back to its starting spot below the board.
				if (i== 0)
					shooter.setVertex(ringCenterX - 15 , borderWidth + 
					2 * outerRadius + Marble.RADIUS);
				else
					shooter.setVertex(ringCenterX + 15, borderWidth + 
					2 * outerRadius + Marble.RADIUS);	
			}	
		}
		// Pause briefly.
		try {Thread.currentThread().sleep(animationDelay*40);
		} catch (InterruptedException e) {}
	}

	/**
	 * Check to see if a marble has fallen out of the ring.  
	 * If so, remove that marble and update players' data.
	 */
	private void checkMarble() {
		for(int marbleNum = 0; marbleNum < allMarbles.size(); marbleNum++ ) {
			Marble m = (Marble) allMarbles.elementAt(marbleNum);
			
			if (m.isMoving() && m.isOutsideRing()) {
				// Knocking the opponent's shooter out hands over all of its owner's score and ends
				// the game; knocking out one's own shooter has no effect here.
				if (marbleNum == 0) {
					if (MarbleGame.playerID == 1) {
						player1.addScore (player0.getScore());
						player0.setScore (0);
						p1win = true;
						isGameOver = true;
						break;
					}
				}
				else if (marbleNum == 1) {
						if (MarbleGame.playerID == 0) {
							player0.addScore (player1.getScore());
							player1.setScore (0);
							p0win = true;
							isGameOver = true;
							break;
						}
				}
				else if (marbleNum != 0 && marbleNum != 1){
						// Stepping the index back after removal keeps the marble that shifts into
						// this slot from being skipped.
						allMarbles.removeElementAt(marbleNum);
						marbleNum --;
						if (MarbleGame.playerID == 0) {
							player0.addScore();
							repaint();
						}
						else {
							player1.addScore();
							repaint();
						}
				}
			}
		}//end inner for-loop
		
		// changeTurn is set when nothing was removed since the shot began.
		if (size == allMarbles.size()) {
			setChangeTurn(true);
		}
		else {
			setChangeTurn(false);
		}
		
	}
	
	/**
	 * Are any marbles still moving?  If so, return true.  Otherwise, false.
	 */
	private boolean haveMarblesInMotion() {
		for (int i = 0; i < allMarbles.size(); i++) {
			Marble m = (Marble) allMarbles.elementAt(i);
			
			if (m.isMoving())  return true;
		}
		
		return false;
	}
	
	/**
	 * Moves all marbles that are in motion, handling collisions along their paths.
	 */
	private void repositionMarbles() {
		// For each marble
		for (int i = 0; i < allMarbles.size(); i++) {
			Marble current = (Marble)allMarbles.elementAt(i);
			// The current marble is moving.
			if (current.isMoving()) {
				double theta;
				Enumeration pathIter = current.getPathEnumerator();
				while (pathIter.hasMoreElements()) {
					Point pathPoint = (Point) pathIter.nextElement();
					// Check for collision of the current marble with any
					// marble other than the current one.
					for (int j = 0; j < allMarbles.size(); j++) {
						Marble other = (Marble) allMarbles.elementAt(j);
						// Each path point is tested against every other marble, so one marble can
						// push several in a single step.
						if (current != other && other.isTouching(pathPoint, Marble.RADIUS)) {
							// We have a collision.  Calculate the angle from
							// the center of the current marble to the center
							// of the other marble; this line is used for both
							// the new direction of the other marble and the
							// new direction of the current marble.
							theta = MotionUtils.direction(current.getVertex(), other.getVertex());
							// Now apply the new direction.
							double direction = current.getDirection();
							double velocity = current.getVelocity();
							double delta = direction - theta;
							// Only the angle's size matters because its cosine is used next.
							if (delta < 0) delta = -delta;
							// Take a hit based on the current number of pixels
							// per frame of the moving marble.
							double applied = velocity * Math.cos(delta);
 							applied *= TRANSFER_EFFICIENCY;
							// If we didn't hit it enough assume we should hit it harder.
							if (MotionUtils.distance(pathPoint, other.getVertex()) < 2 * Marble.RADIUS)
								if (applied < 1.0) applied += 0.4;
							other.applyForce(applied, theta);
							// the inverse happens with the force applied to the current marble
							current.applyForce(applied, MotionUtils.oppositeDirection(theta));
						}
					}	// end inner  
				}		// end trajectory while
				// Move the current marble
				current.move();
			}	// end if (current.isMoving)
		}
	}

  /** Player 0's active shooter marble.  */
  public ShooterMarble player0Marble;
  
  /** Player 1's active shooter marble.  */
  public ShooterMarble player1Marble;
}
