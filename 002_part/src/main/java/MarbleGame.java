/*
 * Runs a two-player marble game applet: the constructor lays out score labels, turn labels and
 * four buttons around a MarbleGameCanvas, and the button handlers drive that canvas through a lag
 * round and then normal play. Clicks on the canvas reach TableListener, which places aim marks and
 * enables Clear and Shoot. Shoot runs the whole animation on the calling thread before it returns.
 * Turn and lag state live in the static playerID and isLag fields, which the canvas reads
 * directly. The expected order is resetGame, Lag, two lag shots, then alternating shots until the
 * canvas reports the game over.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MarbleGame extends Applet
{
   // private fields for holding the components
   private MarbleGameCanvas canvas;

   private Panel scorePanel;

   private Panel controlPanel;

   private Panel buttonPanel;

   private Label p0Score;

   private Label p1Score;

   private Label p0Turn;

   private Label p1Turn;

   private Button newgameButton;

   private Button shootButton;

   private Button clearButton;

   private Button lagButton;

   private Animator animator;

   private TableListener tableListener;

   // private field for holding the state of the game
   private Player player0;

   private Player player1;

   /**
    * Index of the shooter whose turn it is, 0 or 1; static so the canvas can credit removed
    * marbles to the shooting player.
    */
   public static int playerID = 0;

   /**
    * True during the lag round; the canvas then draws the two blue lines and skips its ring and
    * scoring checks.
    */
   public static boolean isLag = false;

   /**
    * Shooter y coordinates returned by the two lag shots, read by compareDist to pick who starts.
    */
   private int dist0 = 0;

   private int dist1 = 0;

   private Image im;

   public MarbleGame()
   {
      setBackground(Color.black);

      // scorePanel holds the title and the two scores
      // starting from left to right:
      // "Player 1's Score:", player1's score,
      // "Player 2's Score:", player2's score
      scorePanel = new Panel(new FlowLayout(FlowLayout.CENTER));
      Label p0Text = new Label("Player 1's Score: ");
      p0Text.setForeground(Color.red);
      p0Text.setFont(new Font("Helvetica", Font.BOLD, 14));
      scorePanel.add(p0Text);

      p0Score = new Label("0");
      p0Score.setForeground(Color.red);
      p0Score.setFont(new Font("Helvetica", Font.BOLD, 16));
      scorePanel.add(p0Score);

      Label p1Text = new Label("Player 2's Score: ");
      p1Text.setForeground(Color.red);
      p1Text.setFont(new Font("Helvetica", Font.BOLD, 14));
      scorePanel.add(p1Text);

      p1Score = new Label("0");
      p1Score.setForeground(Color.red);
      p1Score.setFont(new Font("Helvetica", Font.BOLD, 16));
      scorePanel.add(p1Score);

      // buttonPanel holds the buttons

      buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));

      newgameButton = new Button("New Game");
      newgameButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            resetGame();
         }
      });
      buttonPanel.add(newgameButton);

      lagButton = new Button("Lag");
      lagButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            handleLag();
         }
      });
      buttonPanel.add(lagButton);

      shootButton = new Button("Shoot");
      shootButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            handleShootMarble();
         }
      });
      buttonPanel.add(shootButton);

      clearButton = new Button("Clear");
      clearButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            handleClearMarks();
         }
      });
      buttonPanel.add(clearButton);

      // controlPanel holds the two turn labels and buttonPanel
      controlPanel = new Panel(new BorderLayout());

      p0Turn = new Label("Player 1's Turn!", Label.LEFT);
      p0Turn.setForeground(Color.red);
      p0Turn.setFont(new Font("Helvetica", Font.BOLD, 11));
      controlPanel.add(p0Turn, BorderLayout.WEST);

      controlPanel.add(buttonPanel, BorderLayout.CENTER);

      p1Turn = new Label("Player 2's Turn!", Label.RIGHT);
      p1Turn.setForeground(Color.red);
      p1Turn.setFont(new Font("Helvetica", Font.BOLD, 11));
      controlPanel.add(p1Turn, BorderLayout.EAST);

      canvas = new MarbleGameCanvas();
      tableListener = new TableListener(this);
      // init's resetGame removes this listener again, so clicks do nothing until Lag is pressed.
      canvas.addMouseListener(tableListener);

      setLayout(new BorderLayout());
      add(canvas, BorderLayout.CENTER);
      add(scorePanel, BorderLayout.NORTH);
      add(controlPanel, BorderLayout.SOUTH);

      // Static fields outlive an instance, so they are reset for each applet created in the same
      // JVM.
      playerID = 0;
      isLag = false;
      dist0 = 0;
      dist1 = 0;

      player0 = new Player(0);
      player1 = new Player(1);
   } // end MarbleGame constructor

   public void init()

   {
      im = this.getImage(this.getDocumentBase(), "ring.gif");

      // initCanvas must run before resetGame, because resetCanvas uses the marks array and marble
      // vectors that initCanvas creates.
      canvas.initCanvas(player0, player1, im);

      resetGame();
   }

   final void resetGame()

   {
      isLag = false;
      p0Score.setText("0");
      p1Score.setText("0");
      player0.setScore(0);
      player1.setScore(0);

      // Only Lag stays enabled: play cannot begin until the lag round decides who shoots first.
      newgameButton.setEnabled(false);
      lagButton.setEnabled(true);
      shootButton.setEnabled(false);
      clearButton.setEnabled(false);
      p0Turn.setEnabled(false);
      p1Turn.setEnabled(false);

      canvas.resetCanvas();
      canvas.removeMouseListener(tableListener);
   }

   final void handleLag()

   {
      newgameButton.setEnabled(true);
      lagButton.setEnabled(false);
      shootButton.setEnabled(false);
      clearButton.setEnabled(false);

      isLag = true;

      // Only the two shooters are placed, so lag shots cannot hit ring marbles.
      canvas.resetLagCanvas();
      canvas.addMouseListener(tableListener);

      playerID = 0;
      p0Turn.setEnabled(true);
      dist0 = 0;
      dist1 = 0;
   }

   final void handleShootMarble()
   {
      shootButton.setEnabled(false);
      clearButton.setEnabled(false);
      // The canvas animates the shot on this thread, so clicks are ignored until the marbles stop;
      // each branch re-adds the listener.
      canvas.removeMouseListener(tableListener);

      if (isLag)
      {
         if (playerID == 0)
         {
            playerID = 1;
            // shootShooterMarble returns the shooter's final y; player 0's value waits in dist0
            // until player 1 has shot.
            dist0 = canvas.shootShooterMarble(0);
            canvas.addMouseListener(tableListener);
            p0Turn.setEnabled(false);
            p1Turn.setEnabled(true);
         } else
         {
            dist1 = canvas.shootShooterMarble(1);
            canvas.addMouseListener(tableListener);
            compareDist(dist0, dist1);
         }
      } else
      {
         canvas.shootMarble(playerID);
         canvas.addMouseListener(tableListener);
         canvas.clearMarks();
         // Scores are copied from the Player objects, which the canvas's ring checks update during
         // the shot.
         p0Score.setText(String.valueOf(player0.getScore()));
         p1Score.setText(String.valueOf(player1.getScore()));

         // On game over only New Game stays enabled and canvas clicks are ignored.
         if (canvas.isGameOver())
         {
            canvas.removeMouseListener(tableListener);
            newgameButton.setEnabled(true);
            lagButton.setEnabled(false);
            shootButton.setEnabled(false);
            clearButton.setEnabled(false);
            p0Turn.setEnabled(false);
            p1Turn.setEnabled(false);
         }

         // The canvas sets changeTurn when a shot removed no marble, so a player keeps shooting
         // while knocking marbles out; the flag is cleared after switching so one shot cannot
         // switch turns twice.
         if (canvas.changeTurn())
         {
            if (playerID == 0)
            {
               playerID = 1;
               p0Turn.setEnabled(false);
               p1Turn.setEnabled(true);
               canvas.setChangeTurn(false);
            } else
            {
               playerID = 0;
               p0Turn.setEnabled(true);
               p1Turn.setEnabled(false);
               canvas.setChangeTurn(false);
            }
         }
      }
      System.gc();
   }

   // this method is to compare two player's distance from target
   private void compareDist(int dist0, int dist1)
   {
      // Each distance is a shooter's y, compared with borderWidth (50), the y of the upper blue
      // lag line. If both shooters stop above that line, the game is reset. If only one does, the
      // other player shoots first. Otherwise the smaller y shoots first, and a tie goes to player
      // 2. Example: dist0 = 40, dist1 = 120 gives setFirstShot1; dist0 = 80, dist1 = 120 gives
      // setFirstShot0.
      int borderWidth = canvas.getBorderWidth();

      if (dist0 < borderWidth && dist1 < borderWidth)
         this.resetGame();
      else if (dist0 < borderWidth && dist1 > borderWidth)
         setFirstShot1();
      else if (dist0 > borderWidth && dist1 < borderWidth)
         setFirstShot0();
      else if (dist0 < dist1)
         setFirstShot0();
      else
         setFirstShot1();
   }

   // the player with marble closest to the target starts first
   private void setFirstShot0()
   {
      playerID = 0;
      p0Turn.setEnabled(true);
      p1Turn.setEnabled(false);
      // handleStartGame lays out the full marble cross. isLag is then cleared and the distances
      // are zeroed, so the next Shoot takes the normal-play branch.
      handleStartGame();
      isLag = false;
      dist0 = 0;
      dist1 = 0;
   }

   // the player with marble closest to the target starts first
   private void setFirstShot1()
   {
      playerID = 1;
      p0Turn.setEnabled(false);
      p1Turn.setEnabled(true);
      handleStartGame();
      isLag = false;
      dist0 = 0;
      dist1 = 0;
   }

   private void handleStartGame()
   {
      shootButton.setEnabled(false);
      clearButton.setEnabled(false);
      canvas.clearMarks();
      canvas.resetCanvas();
   }

   final void handleClearMarks()

   {
      // With no marks left, both buttons stay disabled until TableListener re-enables them on new
      // clicks.
      clearButton.setEnabled(false);
      shootButton.setEnabled(false);
      canvas.clearMarks();
   }

   // nested class for processing when user clicks on
   // the canvas.
   protected static class TableListener extends MouseAdapter
   {
      private final MarbleGame marbleGame;

      protected TableListener(MarbleGame marbleGame)
      {
         this.marbleGame = marbleGame;
      }

      public void mouseClicked(MouseEvent e)
      {
         Point where = e.getPoint();
         // setMark returns how many marks are now held, 0 to 2. A click outside the canvas, or at
         // the same point as the first mark, leaves the count unchanged. A third click returns 2
         // again.
         int nmarks = marbleGame.canvas.setMark(where.x, where.y);
         if (nmarks > 0)
            marbleGame.clearButton.setEnabled(true);

         // Shoot needs both marks, since canvas.shootMarble throws IllegalStateException without
         // them.
         if (nmarks == 2)
            marbleGame.shootButton.setEnabled(true);
      }
   }
}
