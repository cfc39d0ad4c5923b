import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: the help text (line 29) is paged; up and down scroll it and move the thumb, and
 * scrolling down stops at its end. It opens from the menu and from the game's left soft key.
 */
public class HelpTest {

	private static final int THUMB = 0xC0C0C0;

	@Before
	public void openTheMenu() {
		Game.start();
		Game.toMenu(false);
	}

	/** Scrolls down until the page stops, checking the thumb follows; returns the last step. */
	private static int scrollToTheEnd(Object screen, String steps, String thumb) {
		Game.waitFor(() -> Game.count(THUMB, 220, 76, 240, 100) > 0);
		float top = (Float) Game.get(screen, thumb);
		int before;
		int presses = 0;
		do {
			before = Game.integer(screen, steps);
			Game.press(Canvas.KEY_NUM8);
		} while (Game.integer(screen, steps) != before && ++presses < 40);
		assertTrue(before > 0 && presses < 40);
		assertTrue((Float) Game.get(screen, thumb) > top);
		Game.waitFor(() -> Game.count(THUMB, 220, 76, 240, 100) == 0 && Game.count(THUMB, 220, 200, 240, 260) > 0);
		Game.press(Canvas.KEY_NUM2);
		assertEquals(before - 1, Game.integer(screen, steps));
		return before;
	}

	@Test
	public void menuHelpScrollsToItsEnd() {
		MenuScreen menu = (MenuScreen) Game.screen();
		Game.press(Canvas.KEY_NUM2);
		Game.press(Canvas.KEY_NUM2);
		Game.press(Canvas.KEY_NUM5);
		assertEquals(4, MenuScreen.state);
		Game.waitFor(() -> Game.count(Game.TEXT, 15, 80, 220, 94) > 0);
		scrollToTheEnd(menu, "scrollSteps", "scrollOffset");
		assertFalse((Boolean) Game.get(menu, "scrollBlocked"));
		Game.press(Game.LEFT_SOFT);
		assertEquals(0, MenuScreen.state);
	}

	@Test
	public void gameHelpScrollsAndReturnsToTheGame() {
		PuzzleScreen puzzle = Game.toPuzzle(0, 0);
		Game.press(Game.LEFT_SOFT);
		assertEquals(5, PuzzleScreen.screenState);
		int end = scrollToTheEnd(puzzle, "sliderStep", "sliderY");
		Game.press(Canvas.KEY_NUM8);
		assertEquals(end, Game.integer(puzzle, "sliderStep"));
		Game.press(Game.LEFT_SOFT);
		assertEquals(0, PuzzleScreen.screenState);
	}
}
