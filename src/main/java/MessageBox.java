import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The game's sound: one looping clip per screen, played at the volume progress (0..100 in steps
 * of 25) while visible is set.
 */
public final class MessageBox {

	public static boolean visible;
	public static int progress;
	private Player player = null;

	/**
	 * Loads clip n and starts it when the sound is on.
	 */
	public final void setMode(int n) {
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/" + n + ".mid"), "audio/midi");
			player.setLoopCount(-1);
			player.realize();
		} catch (Exception ex) {
			System.out.println("MessageBox loading " + ex);
		}
		if (visible) {
			show();
		}
	}

	/**
	 * Sets the volume to progress and starts the clip.
	 */
	public final void show() {
		try {
			((VolumeControl) player.getControl("VolumeControl")).setLevel(progress);
			player.start();
		} catch (Exception ex) {
			System.out.println("MessageBox show " + ex);
		}
	}

	public final void hide() {
		try {
			player.stop();
		} catch (Exception ex) {
			System.out.println("MessageBox hide " + ex);
		}
	}

	/**
	 * Releases the clip; setMode loads the next one.
	 */
	public final void clear() {
		try {
			player.close();
		} catch (Exception ex) {
			System.out.println("MessageBox clear " + ex);
		}
	}
}
