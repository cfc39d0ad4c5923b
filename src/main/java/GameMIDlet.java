import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: the configuration, the sound and the controller with its loop.
 */
public final class GameMIDlet extends MIDlet {

	protected void startApp() {
		GameState.config = new Config();
		GameState.message = new MessageBox();
		GameState.controller = new InputController();
		Display.getDisplay(this).setCurrent(GameState.controller);
		new Thread(GameState.controller).start();
	}

	protected void pauseApp() {
	}

	/**
	 * Ends the controller's loop.
	 */
	protected void destroyApp(boolean unconditional) {
		GameState.controller = null;
	}
}
