import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game canvas and its loop. Key presses become bits in keys, each read by one update; every
 * frame runs update, render and flush on the current screen, which goTo switches: 0 the start
 * screen, 1 the menu, 2 the puzzle.
 */
public final class InputController extends GameCanvas implements Runnable {

	public static int keys;
	private int pressedKeys = 0;
	private int nextState = 0;
	private GameScreen screen = null;

	public InputController() {
		super(false);
		setFullScreenMode(true);
		GameState.screenWidth = getWidth();
		GameState.screenHeight = getHeight();
		GameScreen.graphics = getGraphics();
		GameScreen.font = new ImageFont(GameScreen.graphics, "7s_font", 1);
		// The first screen loads here, in startApp: the host finds resources for the loop thread
		// only once startApp has returned.
		switchScreen();
	}

	/**
	 * The switch happens at the start of the next frame, so the current frame ends on the old
	 * screen.
	 */
	public final void goTo(int state) {
		nextState = state;
	}

	protected final synchronized void keyPressed(int keyCode) {
		switch (keyCode) {
			case KEY_NUM2: pressedKeys |= 1; break;
			case KEY_NUM8: pressedKeys |= 2; break;
			case KEY_NUM4: pressedKeys |= 4; break;
			case KEY_NUM6: pressedKeys |= 8; break;
			case KEY_NUM5: pressedKeys |= 16; break;
			case -6: pressedKeys |= 32; break;
			case -7: pressedKeys |= 64; break;
			case KEY_NUM1: pressedKeys |= 1024; break;
			default:
				switch (getGameAction(keyCode)) {
					case UP: pressedKeys |= 1; break;
					case DOWN: pressedKeys |= 2; break;
					case LEFT: pressedKeys |= 4; break;
					case RIGHT: pressedKeys |= 8; break;
					case FIRE: pressedKeys |= 16; break;
				}
		}
	}

	private synchronized void readKeys() {
		keys = pressedKeys;
		pressedKeys = 0;
	}

	private void switchScreen() {
		if (screen != null) {
			screen.releaseImages();
		}
		screen = nextState == 0 ? new MenuScreen2() : nextState == 1 ? new MenuScreen() : new PuzzleScreen();
		screen.loadImages();
		nextState = -1;
	}

	public final void run() {
		while (GameState.controller == this) {
			if (nextState >= 0) {
				switchScreen();
			}
			long now = System.currentTimeMillis();
			GameScreen.frameTime = (int) (now - GameScreen.startTime);
			GameScreen.startTime = now;
			readKeys();
			screen.update();
			screen.render();
			flushGraphics();
			try {
				Thread.sleep(30);
			} catch (InterruptedException ex) {
				return;
			}
		}
	}
}
