import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen. The controller sets the shared canvas graphics, the font and the length
 * of the last frame in ms, measured from startTime.
 */
public abstract class GameScreen {

	public static Graphics graphics;
	public static ImageFont font;
	public static int frameTime;
	public static long startTime;

	public abstract void update();

	public abstract void render();

	public abstract void loadImages();

	public abstract void releaseImages();
}
