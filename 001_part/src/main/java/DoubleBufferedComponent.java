import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The component which uses the DoubleBufferHandler class to do screen
 * updating should implement this interface which provides a way for the
 * DoubleBufferHandler class to call back into the component for the purpose
 * of loading the off-screen image.
 */
public interface DoubleBufferedComponent {

	/**
	 * Asks the component to paint its off-screen image.
	 */
	public void paintFrame(Graphics g);

	/**
	 * Returns the size of the component. A java.awt.Component already
	 * provides this method.
	 */
	public Dimension getSize();
	/**
	 * Creates an off-screen image of the given width and height.
	 * A java.awt.Component already provides this method.
	 */
	public Image createImage(int width, int height);
} // end DoubleBufferedComponent interface
