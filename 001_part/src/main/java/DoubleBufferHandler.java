import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The class <b>DoubleBufferHandler</b> is used to support double
 * buffering to be used during animation. It is used in conjunction with
 * a component that implements the DoubleBufferedComponent
 * interface. The update method may be used in your component
 * whereas the component's frame painting method is called and
 * loaded into the off screen image. The contents of the
 * off screen image are then drawn onto the given graphics.
 * <br>
 * <b>Note:</b> "DoubleBufferHandler" is <b>not</b> a GUI class component and,
 * therefore, is never added to a container.
 */
public class DoubleBufferHandler {

	private DoubleBufferedComponent comp;
	private Image offImage;
	private Graphics offGraphics;
	private Dimension size;

/******************************************************************/

/**
 * Constructor
 *
 * @param c The component that is to be double buffered.
 */

public DoubleBufferHandler(DoubleBufferedComponent c) {
	// No buffer is created here because the component may not have a size yet; creation waits
	// until the first update.
	comp = c;
}

/******************************************************************/

/**
 * Displays the off-screen image onto the screen in front of the component.
 *
 * @param g The graphics used to display the off-screen image object.
 */
public void update(Graphics g) {

	// the off-screen image is created once, at the component's current size
	if (offImage == null) {
		// The buffer is sized once from the first call; if the component later resizes, the image
		// keeps its original size and only that region is redrawn.
		size = comp.getSize();
		offImage = comp.createImage(size.width, size.height);
		// offGraphics belongs to this handler and is reused for every frame, so paintFrame must
		// repaint the whole area each time rather than relying on a cleared image.
		offGraphics = offImage.getGraphics();
	}

	// load off-screen image
	// NOTE: The "DoubleBufferedComponent"'s paint method is called
		comp.paintFrame(offGraphics);

	// display off-screen image
	g.drawImage(offImage, 0, 0, null);
}




} // end DoubleBufferHandler class
