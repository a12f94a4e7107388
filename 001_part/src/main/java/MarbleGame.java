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

/**
 * A two-player marble game applet.
 * This class is the main controller for the game: it takes input from the
 * user via the mouse and buttons, and calls the <code>MarbleGameCanvas</code>.
 * <p>
 * The players first lag to determine who shoots first, then take turns
 * shooting marbles. Each shot is aimed by placing two marks on the canvas.
 */

public class MarbleGame extends Applet {

   //must be public for the canvas to have access to them
   public static int playerID;
   /**
    * Static state is shared by every instance of the applet in the same virtual machine, and the
    * canvas reads it directly.
    */
   public static boolean isLag;

   //generic components to be declared for use in gui objects
   private MarbleGameCanvas canvas;

   private Panel   scorePanel;
   private Panel   controlPanel;
   private Panel   buttonPanel;

   private Label  p0Score;		  //display player 1's score.
   private Label  p1Score;	 	  //display player 2's score.

   private Label  p0Turn;		  //display when it's player 1's turn.
   private Label  p1Turn;         //display when it's player 2's turn.

   private Button  newgameButton; //starts a new game.
   private Button  shootButton;	  //shoots a marble.
   private Button  clearButton;	  //clears the marks.
   private Button  lagButton;	  //starts the lag to determine
  								  //which player will go first.

   private TableListener tableListener;

   private Player player0;
   private Player player1;

   private int dist0;
   private int dist1;

   private Image im;

	/******************************************************************/

	/**
 	* Constructs the applet's panels, labels, buttons and canvas,
 	 * and creates the two players.
 	 */
	 public MarbleGame() {

	    setBackground(Color.black);

		scorePanel = new Panel(new FlowLayout(FlowLayout.CENTER));

		//instantiate scorePanel with the necessary components
		Label p0Text = new Label("Player 1's Score: ");
		p0Text.setForeground(Color.red);
		p0Text.setFont(new Font("Helvetica",Font.BOLD, 14));
		scorePanel.add(p0Text);

		p0Score = new Label("0");
		p0Score.setForeground(Color.red);
		p0Score.setFont(new Font("Helvetica",Font.BOLD, 16));
		scorePanel.add(p0Score);

		Label p1Text = new Label("Player 2's Score: ");
		p1Text.setForeground(Color.red);
		p1Text.setFont(new Font("Helvetica",Font.BOLD, 14));
		scorePanel.add(p1Text);

		p1Score = new Label("0");
		p1Score.setForeground(Color.red);
		p1Score.setFont(new Font("Helvetica",Font.BOLD, 16));
		scorePanel.add(p1Score);

		buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 0,0));

		//instantiate buttonPanel with necessary buttons
		newgameButton = new Button("New Game");

		//connect listener to newgameButton
		newgameButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetGame();
			}
		});

		buttonPanel.add(newgameButton);

		lagButton = new Button("Lag");

		//connect listener to lagButton
		lagButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleLag();
			}
		});

		buttonPanel.add(lagButton);

		shootButton = new Button("Shoot");

		//connect listener to shootButton
		shootButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleShootMarble();
			}
		});

		buttonPanel.add(shootButton);

		clearButton = new Button("Clear");

		//connect listener to clearButton
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleClearMarks();
			}
		});

		buttonPanel.add(clearButton);

		controlPanel = new Panel(new BorderLayout());

		p0Turn = new Label("Player 1's Turn!",Label.LEFT);
		p0Turn.setForeground(Color.red);
		p0Turn.setFont(new Font("Helvetica", Font.BOLD, 11));
		controlPanel.add(p0Turn,BorderLayout.WEST);

		controlPanel.add(buttonPanel,BorderLayout.CENTER);

		p1Turn = new Label("Player 2's Turn!",Label.RIGHT);
		p1Turn.setForeground(Color.red);
		p1Turn.setFont(new Font("Helvetica", Font.BOLD, 11));
		controlPanel.add(p1Turn,BorderLayout.EAST);

	    canvas = new MarbleGameCanvas();

		tableListener = new TableListener(this);
		// The listener is added here and removed again in resetGame, so marks can only be placed
		// once a lag or game phase adds it back.
		canvas.addMouseListener(tableListener);

	    // setup the main container (Applet)
		setLayout(new BorderLayout());
		add(canvas,BorderLayout.CENTER);
		add(scorePanel,BorderLayout.NORTH);
		add(controlPanel,BorderLayout.SOUTH);

		//initialize game variables.
		playerID = 0;
		isLag = false;
		dist0 = 0;
		dist1 = 0;

       	player0 = new Player(0);
		player1 = new Player(1);


	} // end constructor


	/******************************************************************/
	/**
	 	 * Called by the browser or viewer to initialize the applet
	 	 */
	 public void init() {

		// The image loads asynchronously; the canvas gets the handle before the pixels may be
		// available.
		im = getImage(getDocumentBase(),"ring.gif");

		//initialize canvas with ring image and two players
		canvas.initCanvas(player0, player1,im);

		// make sure that game is set up
	    resetGame();
	}


	/******************************************************************/
   /**
    * Creates a new game with no marbles on the board of play.
    */
   final void resetGame() {

      //initialize game variables.
      isLag = false;

      p0Score.setText("0");
      p1Score.setText("0");

      player0.setScore(0);
      player1.setScore(0);

      newgameButton.setEnabled(false);
      lagButton.setEnabled(true);
      shootButton.setEnabled(false);
      clearButton.setEnabled(false);

      p0Turn.setEnabled(false); //set to be the default.
      p1Turn.setEnabled(false);
   	  canvas.resetCanvas();
	  //do not allow the user to add any marks to the board yet
	  canvas.removeMouseListener(tableListener);
   }

	/******************************************************************/

	/**
   * Starts the process of lagging the player to determine which one will go first.
   */
  final void handleLag() {

		newgameButton.setEnabled(true);
		lagButton.setEnabled(false);
		shootButton.setEnabled(false);
		clearButton.setEnabled(false);

       //just starting the lag sequence
       isLag = true;
       canvas.resetLagCanvas();

       //allow the user to add marks to the image
       canvas.addMouseListener(tableListener);

       //starting again with player 0
       playerID = 0;
	   p0Turn.setEnabled(true);
       dist0 = 0;
       dist1 = 0;
  }

  /******************************************************************/

  /**
   * <p>
   * Shoots a marble after the Shoot button was pressed, either as a lag
   * shot or as a regular shot of the current player.
   * <p>
   */
   final void handleShootMarble() {

	    //Disable shoot and clear buttons till this shot is finished...
		shootButton.setEnabled(false);
		clearButton.setEnabled(false);

		//as soon as shooting starts...no marks can be added to the screen
		canvas.removeMouseListener(tableListener);

		if ( isLag ) { //lagging the board
			// Player 1's shot for lag
			if ( playerID == 0 ) {

				// The player switch comes before the shot so that a failure in the shot still
				// leaves the second lag turn active.
				playerID = 1; // Next player is Player 2
	       		dist0 = canvas.shootShooterMarble(0); //Player 1's lag shot distance

	       		//allow user to add marks during second player's lag shot
	       		canvas.addMouseListener(tableListener);

	       		p0Turn.setEnabled(false); //set to be the default.
      			p1Turn.setEnabled(true);

			}
			// Player 2's shot for lag
			else {

				dist1 = canvas.shootShooterMarble(1); //Player 2's lag shot distance

				//allow user to add marks
	       		canvas.addMouseListener(tableListener);

				// Comparison happens only after both lag distances are recorded; compareDist may
				// call resetGame, which removes the listener just added.
				compareDist(dist0, dist1);

			}

		} else {

			//shoot the current player's marble
			canvas.shootMarble(playerID);

			canvas.addMouseListener(tableListener);

			//remove the marks of this shot, then display the score of each player.
			canvas.clearMarks();
			p0Score.setText(String.valueOf(player0.getScore()));
			p1Score.setText(String.valueOf(player1.getScore()));
			//end the game if it is over.
			if ( canvas.isGameOver() ) {

				// do not allow the user to add marks to the board anymore
		        canvas.removeMouseListener(tableListener);

				// Re-initialize buttons
				newgameButton.setEnabled(true);
				lagButton.setEnabled(false);
				shootButton.setEnabled(false);
				clearButton.setEnabled(false);

				p0Turn.setEnabled(false); //set to be the default.
      			p1Turn.setEnabled(false);
			}
			//switch turns if the canvas says so.
			if ( canvas.changeTurn() ) {
				if ( playerID == 0 ){
					playerID = 1;

					p0Turn.setEnabled(false);
					p1Turn.setEnabled(true);
					canvas.setChangeTurn(false);
				}
				else{
					playerID = 0;

					p0Turn.setEnabled(true);
					p1Turn.setEnabled(false);
					canvas.setChangeTurn(false);
				}
			}
		}

		// call the garbage collector after each shot is made.
		System.gc();

  }

	/******************************************************************/

  /**
   * Compares the two lag distances, and assigns the player taking the first shot.
   * @param dist0 lag shot distance of player 1
   * @param dist1 lag shot distance of player 2
   */
   private void compareDist(int dist0, int dist1) {

		int borderWidth = canvas.getBorderWidth();
		// A lag that stops short of the border width counts as a failed lag. If both fail, the lag
		// restarts. A distance exactly equal to the border width matches neither single-failure
		// branch and falls to the plain comparison.
		if ( dist0 < borderWidth && dist1 < borderWidth )
			//both lag shots are below the border width...start over
			resetGame();
		else if ( dist0 < borderWidth && dist1 > borderWidth )
			setFirstShot1();
		else if ( dist0 > borderWidth && dist1 < borderWidth )
			setFirstShot0();
		else {
			// The shorter valid lag goes first; on a tie player 2 starts.
			if ( dist0 < dist1 )
				setFirstShot0();
			else
				setFirstShot1();
			}
		}

  private void setFirstShot0(){
	playerID = 0;

    p0Turn.setEnabled(true);
    p1Turn.setEnabled(false);

	handleStartGame();
    // isLag is cleared after handleStartGame, so the canvas reset runs while the game still counts
    // as lagging.
    isLag = false;
    dist0 = 0;
    dist1 = 0;
  }

  private void setFirstShot1(){
	playerID = 1;

    p0Turn.setEnabled(false);
    p1Turn.setEnabled(true);

	handleStartGame();
    isLag = false;
    dist0 = 0;
    dist1 = 0;
  }


  /******************************************************************/

  /**
   * Takes care of updating the buttons and re-initializing the board
   * after the lag has determined the first player.
   */
   private void handleStartGame() {

     //Shoot and Clear stay off until the marks of the first shot are set.
      shootButton.setEnabled(false);
      clearButton.setEnabled(false);

 	  //Re-initialize the board before the game begins
	  canvas.clearMarks();
	  // Marks are cleared before the canvas reset so that no lag marks carry into the first real
	  // shot.
	  canvas.resetCanvas();
  }

  /******************************************************************/

  /**
   * <p>
   * Clears the marks off the canvas, after the user hits "Clear".
   * <p>
   * Disables the <code>clear</code> and <code>shoot</code> buttons.<br>
   * <p>
   */
  final void handleClearMarks() {

      clearButton.setEnabled(false);
      shootButton.setEnabled(false);

      canvas.clearMarks();
   }

	/**
	 * Mouse listener on the canvas that adds marks to the board
	  */
	 protected static class TableListener extends MouseAdapter {

      // final to insure no outside code messes with it
      private final MarbleGame game;

      protected TableListener(MarbleGame game) {  this.game = game;  }

      /**
       * Sets a mark where the user clicked and enables the clear and shoot
       * buttons as marks become available.
       */
   	 public void mouseClicked(MouseEvent e) {

         //assign values for setting marks
         Point where = e.getPoint();
         // setMark returns the current mark count; the shot needs exactly two marks to aim.
         int nmarks = game.canvas.setMark(where.x, where.y);

	     //once there is a mark, it can be cleared
	     if (nmarks > 0)
            game.clearButton.setEnabled(true);

	     //if we have two marks, enable the shoot button
	     if (nmarks == 2)
            game.shootButton.setEnabled(true);
     }
   }


} // end MarbleGame class
