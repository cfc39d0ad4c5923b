import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * Starts the MIDlet in MicroEmulator's Headless runner, presses keys on the game canvas and reads
 * what the screens hold.
 */
final class Game {

	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/** The plain and the highlighted font colours. */
	static final int TEXT = 0xFFFFFF, HIGHLIGHT = 0xFFD040;

	/** A fresh start, as on a new phone session, with the record store kind given ("memory" or "file"). */
	static void start(String rms) {
		stop();
		MessageBox.visible = false;
		MessageBox.progress = 0;
		Headless.main(new String[]{"--rms", rms, "--appclassloader", "system", "--resizableDevice", "240", "320", "GameMIDlet"});
		waitFor(() -> screen() instanceof MenuScreen2 && DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage() != null);
	}

	static void start() {
		start("memory");
	}

	/** Ends a running game as the host does and waits for its loop to stop. */
	private static void stop() {
		if (GameState.controller == null) {
			return;
		}
		try {
			MIDletBridge.getMIDletAccess().destroyApp(true);
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				for (StackTraceElement frame : thread.getStackTrace()) {
					if (frame.getClassName().equals("InputController")) {
						// The host's destroy stops its dispatcher: a loop waiting for a repaint
						// there is woken by the interrupt, then ends.
						thread.interrupt();
						thread.join(5000);
						assertFalse("the old game loop ended", thread.isAlive());
						break;
					}
				}
			}
		} catch (Exception ex) {
			throw new AssertionError(ex);
		}
	}

	static Object screen() {
		return GameState.controller == null ? null : get(GameState.controller, "screen");
	}

	/**
	 * Presses a key on the canvas and returns once an update has read it and the next one has
	 * applied what it asked for.
	 */
	static void press(int keyCode) {
		GameState.controller.keyPressed(keyCode);
		long seen = GameScreen.startTime;
		for (int frames = 0; frames < 3; seen = GameScreen.startTime, frames++) {
			final long before = seen;
			waitFor(() -> GameScreen.startTime != before);
		}
	}

	static void waitFor(BooleanSupplier state) {
		long end = System.currentTimeMillis() + 10000;
		while (!state.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("the game did not reach the state in 10 s");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	/** From the start screen, with the sound on or off, through the logos and the poster to the menu. */
	static void toMenu(boolean sound) {
		if (sound) {
			press(Canvas.KEY_NUM2);
		}
		press(Canvas.KEY_NUM5);
		waitFor(() -> (Integer) get(screen(), "state") == 3);
		press(Canvas.KEY_NUM5);
		waitFor(() -> screen() instanceof MenuScreen && MenuScreen.state == 0);
	}

	/** From the menu: row 0, the level (0..2), then Play (0) or Solution (1). */
	static PuzzleScreen toPuzzle(int level, int mode) {
		press(Canvas.KEY_NUM5);
		for (int i = 0; i < level; i++) {
			press(Canvas.KEY_NUM8);
		}
		press(Canvas.KEY_NUM5);
		for (int i = 0; i < mode; i++) {
			press(Canvas.KEY_NUM8);
		}
		press(Canvas.KEY_NUM5);
		waitFor(() -> screen() instanceof PuzzleScreen);
		return (PuzzleScreen) screen();
	}

	static int integer(Object owner, String name) {
		return (Integer) get(owner, name);
	}

	/** The state of the sound's player: started 400, stopped 300, closed 0. */
	static int player() {
		return ((javax.microedition.media.Player) get(GameState.message, "player")).getState();
	}

	/** How many pixels of this colour the display shows inside the rectangle. */
	static int count(int rgb, int x0, int y0, int x1, int y1) {
		int[] shown = pixels();
		int n = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				n += shown[y * 240 + x] == rgb ? 1 : 0;
			}
		}
		return n;
	}

	static Object get(Object owner, String name) {
		try {
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field f = null;
			for (; f == null; c = c.getSuperclass()) {
				try {
					f = c.getDeclaredField(name);
				} catch (NoSuchFieldException ex) {
					if (c.getSuperclass() == null) {
						throw ex;
					}
				}
			}
			f.setAccessible(true);
			return f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
	}

	/** What the phone's display shows, as 0xRRGGBB values. */
	static int[] pixels() {
		int[] rgb = new int[240 * 320];
		DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 240, 0, 0, 240, 320);
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xFFFFFF;
		}
		return rgb;
	}
}
