import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Draws the ring and runs the shot physics on the AWT thread. allMarbles always keeps player 1's
 * shooter at index 0 and player 2's at index 1, and code throughout reads them by those indices.
 */
public class MarbleGameCanvas extends Canvas implements DoubleBufferedComponent
{
   // private DoubleBufferHandler object to provide double buffering
   private DoubleBufferHandler dbHandler;

   // dimension of the canvas
   private Dimension d;

   // these values provide the size of the ring

   private int outerRadius = 150;

   private int innerRadius = 140;

   /**
    * The canvas side is 2 * (150 + 50) = 400 pixels, and the ring center is at (200, 200).
    */
   private int borderWidth = 50;

   // colors for the boards of the ring
   private final Color innerRingColor = new Color(75, 161, 75);

   private final Color outerRingColor = new Color(212, 131, 15);

   // the center of the ring in the canvas
   private int ringCenterX = borderWidth + outerRadius;

   private int ringCenterY = borderWidth + outerRadius;

   // player 1's marble
   public ShooterMarble player0Marble;

   // player 2's marble
   public ShooterMarble player1Marble;

   // the 13 other marbles on the ring in the center
   private Vector otherMarbles;

   // all marbles (including both player's marbles)
   private Vector allMarbles;

   // delay in milliseconds for the animation
   private int animationDelay = 10;

   // two boolean flags to indicate which player wins the game
   private boolean p0win;

   private boolean p1win;

   // indiate the game is over
   private boolean isGameOver;

   // the total size of the allMarbles in the current turn
   private int size;

   // the players whose scores are updated during play
   private Player player0;

   private Player player1;

   // this flag is to indicate if the turn should change
   private boolean changeTurn;

   // this is to draw the ring on the canvas
   private Image im;

   // initialize the canvas
   public void initCanvas(Player p0, Player p1, Image image)
   {
      dbHandler = new DoubleBufferHandler(this);

      setSize(2 * (outerRadius + borderWidth), 2 * (outerRadius + borderWidth));

      otherMarbles = new Vector<Marble>();
      allMarbles = new Vector<Marble>();

      resetShooterMarbles();
      resetOtherMarbles();

      // Marks must exist before the first paint, since paintFrame reads them.
      marks = new Point[2];

      cursor = null;
      p0win = false;
      p1win = false;
      isGameOver = false;
      changeTurn = false;
      size = 0;
      player0 = p0;
      player1 = p1;
      im = image;
   }

   // create an array of two points (marks) to indicate the shooter's marble and
   // the start point of the mouse drag
   private Point[] marks;

   // create a point to draw a cursor at the end point of the mouse drag
   private Point cursor;

   // specify the ratio of the shooter energy that is transferred to the marble.
   private static final double TRANSFER_EFFICIENCY = 0.7;

   // implement the painting method

   public void paint(Graphics g)
   {
      update(g);
   }

   // for double buffering the image
   public void update(Graphics g)
   {
      dbHandler.update(g);
   }

   // paint the game board
   public void paintFrame(Graphics g)
   {
      // set the whole canvas's background color
      g.setColor(Color.darkGray);
      g.fillRect(0, 0, 2 * (borderWidth + outerRadius), 2 * (borderWidth + outerRadius));

      // draw the game board
      g.drawImage(im, borderWidth, borderWidth, null);

      // draw the shooter space
      if (MarbleGame.isLag)
      {
         g.setColor(Color.blue);
         g.drawLine(borderWidth, borderWidth, 2 * outerRadius + borderWidth, borderWidth);
         g.drawLine(borderWidth, 2 * outerRadius + borderWidth, 2 * outerRadius + borderWidth, 2 * outerRadius
               + borderWidth);
      }

      // draw marbles here

      Marble m;
      for (int i = 0; i < allMarbles.size(); i++)
      {
         m = (Marble) allMarbles.elementAt(i);
         m.draw(g);
      }

      // draw the markers here
      for (int i = 0; i < marks.length && marks[i] != null; i++)
      {
         g.setColor(Color.yellow);
         g.drawLine(marks[i].x - 3, marks[i].y, marks[i].x + 3, marks[i].y);
         g.drawLine(marks[i].x, marks[i].y - 3, marks[i].x, marks[i].y + 3);
      }

      // draw the cursor here
      if (cursor != null)
      {
         g.setColor(Color.yellow);
         g.fillOval(cursor.x - 2, cursor.y - 2, 4, 4);
      }

      // print the GAME OVER message
      g.setColor(Color.darkGray);
      if (isGameOver)
      {
         g.setFont(new Font("Helvetica", Font.BOLD, 30));
         // The text is drawn in dark gray, the same color as the canvas background, so it shows
         // only where it lies over the ring image.
         g.drawString("GAME OVER", ringCenterX - 90, ringCenterY);

         if (p0win)
         {
            g.drawString("Player 1 Win!", ringCenterX - 90, ringCenterY + 40);
         } else
         {
            g.drawString("Player 2 Win!", ringCenterX - 90, ringCenterY + 40);
         }
      }
   }

   public int getBorderWidth()
   {
      return borderWidth;
   }

   public void setChangeTurn(boolean flag)
   {
      changeTurn = flag;
   }

   public boolean changeTurn()
   {
      return changeTurn;
   }

   public boolean isGameOver()
   {
      return isGameOver;
   }

   // reset only the shooter marble
   private void resetShooterMarbles()

   {
      // reset player 1's marble
      player0Marble = new ShooterMarble(Color.white, ringCenterX, ringCenterY, innerRadius);

      // Shooters start 15 pixels either side of the center, one marble radius below the ring's
      // lower edge: y = 50 + 300 + 6 = 356.
      player0Marble.setVertex(ringCenterX - 15, borderWidth + 2 * outerRadius + Marble.RADIUS);
      // The shooters are added first so they take indices 0 and 1.
      allMarbles.addElement(player0Marble);

      // reset player 2's marble
      player1Marble = new ShooterMarble(Color.yellow, ringCenterX, ringCenterY, innerRadius);

      player1Marble.setVertex(ringCenterX + 15, borderWidth + 2 * outerRadius + Marble.RADIUS);
      allMarbles.addElement(player1Marble);
   }

   // place the center marble and three marbles on each side of it,
   // forming a cross

   private void resetOtherMarbles()

   {
      // colors for the marbles
      Color[] randomColor = { Color.blue, Color.magenta, Color.red };

      // reset the center marble
      int marbleDiameter = 2 * Marble.RADIUS;
      OtherMarble centerMarble = new OtherMarble(Color.red, ringCenterX, ringCenterY, innerRadius);
      centerMarble.setVertex(ringCenterX, ringCenterY);
      otherMarbles.addElement(centerMarble);
      allMarbles.addElement(centerMarble);

      // add three marbles to the right of the center marble
      int rightIndex = 0;
      // The cross has the center marble plus 3 on each of four arms, 13 marbles in all, placed 12
      // pixels apart, for example x = 212, 224, 236 on the right arm.
      for (int locationX = ringCenterX + marbleDiameter; rightIndex < 3; rightIndex++, locationX = locationX + marbleDiameter)
      {
         OtherMarble temp = new OtherMarble(randomColor[rightIndex], ringCenterX, ringCenterY, innerRadius);
         temp.setVertex(locationX, ringCenterY);
         otherMarbles.addElement(temp);
         allMarbles.addElement(temp);
      }

      // add three marbles to the left of the center marble
      int leftIndex = 0;
      for (int leftX = ringCenterX - marbleDiameter; leftIndex < 3; leftIndex++, leftX = leftX - marbleDiameter)
      {
         OtherMarble temp = new OtherMarble(randomColor[leftIndex], ringCenterX, ringCenterY, innerRadius);
         temp.setVertex(leftX, ringCenterY);
         otherMarbles.addElement(temp);
         allMarbles.addElement(temp);
      }

      // add three marbles to the upside of the center marble
      int upIndex = 0;
      for (int upY = ringCenterY - marbleDiameter; upIndex < 3; upIndex++, upY = upY - marbleDiameter)
      {
         OtherMarble temp = new OtherMarble(randomColor[upIndex], ringCenterX, ringCenterY, innerRadius);
         temp.setVertex(ringCenterX, upY);
         otherMarbles.addElement(temp);
         allMarbles.addElement(temp);
      }

      // add three marbles to the downside of the center marble
      int downIndex = 0;
      for (int downY = ringCenterY + marbleDiameter; downIndex < 3; downIndex++, downY = downY + marbleDiameter)
      {
         OtherMarble temp = new OtherMarble(randomColor[downIndex], ringCenterX, ringCenterY, innerRadius);
         temp.setVertex(ringCenterX, downY);
         otherMarbles.addElement(temp);
         allMarbles.addElement(temp);
      }
   }

   // reset the marble allocation when started a new game
   public void resetCanvas()
   {
      marks[0] = null;
      marks[1] = null;
      cursor = null;
      p0win = false;
      p1win = false;
      isGameOver = false;
      // Zeroing size here keeps the turn-change comparison from using a count left over from the
      // previous game.
      size = 0;
      otherMarbles.removeAllElements();
      allMarbles.removeAllElements();
      resetShooterMarbles();
      resetOtherMarbles();
      repaint();
   }

   // the same as resetCanvas() except only reseting shooter marble
   public void resetLagCanvas()
   {
      marks[0] = null;
      marks[1] = null;
      cursor = null;
      // The lag layout holds only the two shooters; the scores and win flags are left unchanged.
      isGameOver = false;
      otherMarbles.removeAllElements();
      allMarbles.removeAllElements();
      resetShooterMarbles();
      repaint();
   }

   // called when the user clicks to add one or two markers
   public int setMark(int x, int y)
   {
      int nextmark = 0;

      // look for next free markers in the array.
      // Two marks are allowed at each shooting
      while ((nextmark < marks.length) && (marks[nextmark] != null))
         nextmark++;

      // check to make sure there isn't already two marks
      if (nextmark == marks.length)
         return nextmark;

      // check if clicked within the shootable region
      if ((x > 0) && (x < 2 * (borderWidth + outerRadius)) && (y > 0) && (y < 2 * (borderWidth + outerRadius)))
      {
         // mouse clicks are equal if both x and y are equal
         if ((nextmark == 0) || ((nextmark == 1) && (!((marks[nextmark - 1].x == x) && (marks[nextmark - 1].y == y)))))
         {
            marks[nextmark] = new Point(x, y);
            repaint();
            return nextmark + 1; // one more mark
         }
      }
      return nextmark;
   }

   // called when the user clicks the "clear marks" button
   // the marks are removed from the canvas

   public void clearMarks()
   {
      for (int i = 0; i < marks.length; i++)
         marks[i] = null;

      repaint();
   }

   // called when the user clicks the "shoot marble" button.
   // then do the animation

   public void shootMarble(int playerID)
   {
      // Callers enable Shoot only after two marks, so a missing mark means the call came out of
      // order.
      if (marks[0] == null || marks[1] == null)
         throw new IllegalStateException("shootMarble: missing marks");

      // compute the direction and magnitude of force with which
      // the marble will be launched

      double direction = 0.0;
      double magnitude = 0.0;

      Graphics g = getGraphics();

      Point anchor = new Point(marks[0]);
      int distance = 1;

      // set flag to true when motion is to be displayed
      // false when the shot is to end:
      //   * stopped when the cursor leaves the table
      //   * stopped when the cursor touches the shooter marble
      boolean busy = true;

      // The force is half the drag length; a drag of 100 pixels gives a magnitude of 50, applied
      // toward the second mark's side.
      magnitude = MotionUtils.distance(marks[0], marks[1]) / 2.0;
      direction = MotionUtils.direction(marks[1], marks[0]);

      // just start the cursor where the first background mark is
      cursor = new Point(marks[0]);

      // select correct marble based on player ID
      ShooterMarble shooter = (ShooterMarble) allMarbles.elementAt(playerID);
      clearMarks();

      // record the last size after shooting
      size = allMarbles.size();

      while (busy)
      {
         // update screen every 6 steps so user sees what is going on
         if (distance % 6 == 0)
            update(g);

         // determine next position
         HiResPoint delta = MotionUtils.move(distance, direction);

         // set the new (x,y) coordinate of the cursor
         cursor.x = anchor.x + (int) delta.x;
         cursor.y = anchor.y + (int) delta.y;

         // check if cursor has reached end of table

         if ((cursor.x < 0) || (cursor.x > 2 * (borderWidth + outerRadius)))
            busy = false;
         if ((cursor.y < 0) || (cursor.y > 2 * (borderWidth + outerRadius)))
            busy = false;

         // check whether cursor is touching the shooter marble, which is
         // dictated by the shooter marble's radius
         if (shooter.isTouching(cursor))
         {
            busy = false;
            g.dispose();
            double shootDirection = MotionUtils.direction(cursor, shooter.getVertex());
            // only the part of the force along the line from the cursor to the shooter's
            // center drives the shooter
            double theta = direction - shootDirection;
            double shootVelocity = Math.abs(magnitude * Math.cos(theta));

            shooter.applyForce(shootVelocity, shootDirection);

            // detach the cursor from the shootMarble() when it is released
            cursor = null;

            // when marble was shot, play the shot
            playShot();

            // now after the shot, see if the shooter left the ring
            if (!MarbleGame.isLag)
            {
               // to check if the shooter is outside the bigest ring
               // if it is, return to its initial position
               checkShooter();

               // check if all marbles have been shot out
               // the two shooters count as two remaining marbles
               if (allMarbles.size() == 2)
               {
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

         distance++;

      }

      // only get here if the cursor left the table without touching the shooter
      g.dispose();
      cursor = null;

   }

   public int shootShooterMarble(int playerID)
   {
      ShooterMarble shooter = (ShooterMarble) allMarbles.elementAt(playerID);
      this.shootMarble(playerID);
      // The y coordinate serves as the distance for the lag; a smaller value means the marble
      // travelled farther up.
      return shooter.y;
   }

   // after the marble is shot, play the shot and check the marble's status
   // (if it is outside the ring, etc.) by calling checkMarble()

   private void playShot()
   {
      Graphics g = getGraphics();

      // This runs on the calling thread, usually the AWT event thread, so the UI does not respond
      // until every marble stops.
      while (haveMarblesInMotion())
      {
         repositionMarbles();
         update(g);

         // check the marbles against the ring only in normal state
         if (!MarbleGame.isLag)
            checkMarble();

         try
         {
            Thread.sleep(animationDelay);
         } catch (InterruptedException e)
         {
         }
      }
      g.dispose();
   }

   // return shooter marbles that are outside the ring to their start positions
   private void checkShooter()
   {
      ShooterMarble shooter;
      for (int i = 0; i < 2; i++)
      {
         // check if the shooter is out of the bound of ring
         shooter = (ShooterMarble) allMarbles.elementAt(i);
         if (shooter.isOutsideRing())
         {
            // return the shooter marble to its original position
            if (i == 0)
               shooter.setVertex(ringCenterX - 15, borderWidth + 2 * outerRadius + Marble.RADIUS);
            else
               shooter.setVertex(ringCenterX + 15, borderWidth + 2 * outerRadius + Marble.RADIUS);
         }
      }
      try
      {
         // The pause is 10 * 40 = 400 ms, so the players can see where the shooter stopped before
         // it is moved back.
         Thread.sleep(animationDelay * 40);
      } catch (InterruptedException e)
      {
      }
   }

   private void checkMarble()
   {
      for (int marbleNum = 0; marbleNum < allMarbles.size(); marbleNum++)
      {
         Marble m = (Marble) allMarbles.elementAt(marbleNum);

         if (m.isMoving())
         {
            // check if the marble is inside the inner ring

            int center = borderWidth + outerRadius;
            double dist = MotionUtils.distance(m.x, m.y, center, center);
            // The distance is from the ring center (200, 200), so a moving marble is out once it
            // is more than 140 pixels away.
            if (dist > innerRadius)
            {
               // the marble is outside the inner ring
               // a shooter leaving the ring on the opponent's turn loses the game
               if (marbleNum == 0
                     && m.x != borderWidth + innerRadius - 2 * 6
                     && m.y != borderWidth + 6 + 2 * innerRadius)
               {
                  if (MarbleGame.playerID == 1)
                  {
                     player1.addScore(player0.getScore());
                     player0.setScore(0);
                     p1win = true;
                     isGameOver = true;
                     break;
                  }
               } else if (marbleNum == 1
                     && m.x != borderWidth + innerRadius - 2 * 6
                     && m.y != borderWidth + 6 + 2 * innerRadius)
               {
                  if (MarbleGame.playerID == 0)
                  {
                     player0.addScore(player1.getScore());
                     player1.setScore(0);
                     p0win = true;
                     isGameOver = true;
                     break;
                  }
               } else if (marbleNum != 0 && marbleNum != 1)
               {
                  // Stepping the index back keeps the next marble from being skipped after the
                  // removal shifts the vector down.
                  allMarbles.removeElementAt(marbleNum);
                  marbleNum--;

                  if (MarbleGame.playerID == 0)
                  {
                     player0.addScore();
                     repaint();
                  } else
                  {
                     player1.addScore();
                     repaint();
                  }
               }
            }
         }
      }

      // If no marble was removed on this turn, the turn changes.
      if (size == allMarbles.size())
         this.setChangeTurn(true);
      else
         this.setChangeTurn(false);
   }

   private boolean haveMarblesInMotion()
   {
      for (int i = 0; i < allMarbles.size(); i++)
      {
         Marble m = (Marble) allMarbles.elementAt(i);
         if (m.isMoving())
            return true;
      }
      return false;
   }

   // need to reposition the marbles when they touch each other
   // use trigonometry to determine the force that is divided

   private void repositionMarbles()
   {
      double theta, direction, velocity, delta;
      double applied;

      for (int i = 0; i < allMarbles.size(); i++)
      {
         Marble current = (Marble) allMarbles.elementAt(i);
         if (current.isMoving())
         {
            Enumeration pathIter = current.getPathEnumerator();
            while (pathIter.hasMoreElements())
            {
               Point pathPoint = (Point) pathIter.nextElement();

               for (int j = 0; j < allMarbles.size(); j++)
               {
                  Marble other = (Marble) allMarbles.elementAt(j);

                  if (current != other)
                  {
                     if (other.isTouching(pathPoint, Marble.RADIUS))

                     {
                        theta = MotionUtils.direction(current.getVertex(), other.getVertex());
                        direction = current.getDirection();
                        velocity = current.getVelocity();

                        delta = Math.abs(direction - theta);

                        // Only the part of the velocity along the line of centers is passed on,
                        // scaled by 0.7; a head-on hit at speed 10 passes on 7.
                        applied = velocity * Math.cos(delta) * TRANSFER_EFFICIENCY;

                        // if close to total radius, then add small extra energy
                        // just enough to get apart more quickly
                        if (MotionUtils.distance(pathPoint, other.getVertex()) < 2 * Marble.RADIUS)
                           if (applied < 1)
                              applied = applied + 0.4;

                        other.applyForce(applied, theta);

                        // The same force pushes the moving marble back the other way, so the two
                        // marbles bounce apart.
                        current.applyForce(applied, MotionUtils.oppositeDirection(theta));
                     }
                  }
               }
            }
            current.move();
         }
      }
   }
}
