import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the start screen asks for the sound, two logos follow for 1200 ms each, then the poster
 * with its blinking line; confirming there opens the menu.
 */
public class StartTest {

	@Test
	public void startScreenLogosAndPosterLeadToTheMenu() {
		Game.start();
		MenuScreen2 start = (MenuScreen2) Game.screen();
		// "Off" on the third row is highlighted first; the arrows and 2/8 move between the two.
		assertEquals(1, Game.integer(start, "selected"));
		Game.waitFor(() -> Game.count(Game.HIGHLIGHT, 0, 190, 240, 204) > 0);
		Game.press(GameState.controller.getKeyCode(Canvas.UP));
		assertEquals(0, Game.integer(start, "selected"));
		Game.waitFor(() -> Game.count(Game.HIGHLIGHT, 0, 155, 240, 169) > 0 && Game.count(Game.TEXT, 0, 120, 240, 134) > 0);
		Game.press(GameState.controller.getKeyCode(Canvas.DOWN));
		Game.press(Canvas.KEY_NUM2);
		assertEquals(0, Game.integer(start, "selected"));

		long pressed = System.currentTimeMillis();
		Game.press(Game.RIGHT_SOFT);
		assertEquals(1, Game.integer(start, "state"));
		assertTrue(MessageBox.visible);
		assertEquals(50, MessageBox.progress);
		Game.waitFor(() -> Game.integer(start, "state") == 2);
		long secondLogo = System.currentTimeMillis();
		assertTrue(secondLogo - pressed >= 1150);
		Game.waitFor(() -> Game.integer(start, "state") == 3);
		assertTrue(System.currentTimeMillis() - secondLogo >= 1150);

		// The poster's line 3 blinks.
		Game.waitFor(() -> Game.count(Game.HIGHLIGHT, 0, 153, 240, 167) > 0);
		Game.waitFor(() -> Game.count(Game.HIGHLIGHT, 0, 153, 240, 167) == 0);
		Game.press(Canvas.KEY_NUM5);
		Game.waitFor(() -> Game.screen() instanceof MenuScreen);
		assertEquals(0, MenuScreen.state);
	}
}
