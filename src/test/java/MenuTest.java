/*
 * Drives the menu through Game's key presses and checks it by MenuScreen's static state, its
 * selectedIndex and subIndex fields and pixels counted in bands of the display. Each test begins
 * at the menu's first row of a fresh game with memory record stores; the language test starts
 * again twice with file stores, so that Config reads back what the first run saved.
 */
import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 2, 4, 6 and 7: the menu's five rows, the about and language screens and the level choice.
 */
public class MenuTest {

	private MenuScreen menu;

	@Before
	public void openTheMenu() {
		Game.start();
		Game.toMenu(false);
		menu = (MenuScreen) Game.screen();
	}

	/** Every row of text in the band from y to y + 14 is drawn in the plain colour. */
	private static void textAt(int y) {
		// Polls rather than reading once, since the loop thread draws the frame that shows the
		// band.
		Game.waitFor(() -> Game.count(Game.TEXT, 0, y, 240, y + 14) > 0);
	}

	@Test
	public void rowsWrapAndEachOpensItsScreenAndGoesBack() {
		// Up from row 0 wraps to row 4, the last of five; down from there wraps back to 0.
		Game.press(Canvas.KEY_NUM2);
		assertEquals(4, menu.selectedIndex);
		Game.waitFor(() -> Game.count(Game.HIGHLIGHT, 0, 200, 240, 214) > 0);
		Game.press(Canvas.KEY_NUM8);
		assertEquals(0, menu.selectedIndex);
		// Each row r opens state r + 1 on 5, and the left soft key returns to state 0 with row r
		// still selected.
		for (int row = 0; row < 5; row++) {
			Game.press(Canvas.KEY_NUM5);
			assertEquals(row + 1, MenuScreen.state);
			Game.press(Game.LEFT_SOFT);
			assertEquals(0, MenuScreen.state);
			assertEquals(row, menu.selectedIndex);
			Game.press(Canvas.KEY_NUM8);
		}
		assertEquals(0, menu.selectedIndex);
	}

	@Test
	public void aboutShowsItsSevenLinesAndFooter() {
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM5);
		assertEquals(3, MenuScreen.state);
		// Nine bands 16 px apart, from y 73 to y 201.
		for (int row = 0; row < 9; row++) {
			textAt(73 + 16 * row);
		}
	}

	@Test
	public void languageIsSavedAndReadBackOnTheNextStart() {
		// Empties the .microemulator folder under the home directory, so the file store has no
		// record and the first start reads none.
		deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
		Game.start("file");
		Game.toMenu(false);
		Game.press(Canvas.KEY_NUM2);
		Game.press(Canvas.KEY_NUM5);
		assertEquals(5, MenuScreen.state);
		textAt(153);
		// Set directly, then confirmed with 5; the reset to 0 before the restart means 1 can only
		// come back from the saved record.
		Config.language = 1;
		Game.press(Canvas.KEY_NUM5);
		assertEquals(5, MenuScreen.state);
		Config.language = 0;
		Game.start("file");
		assertEquals(1, Config.language);
		Config.language = 0;
	}

	/**
	 * Children go first because File.delete fails on a non-empty folder; listFiles gives null for
	 * a plain or missing file, which ends the recursion.
	 */
	private static void deleteTree(File file) {
		File[] inside = file.listFiles();
		for (int i = 0; inside != null && i < inside.length; i++) {
			deleteTree(inside[i]);
		}
		file.delete();
	}

	@Test
	public void levelChoiceStartsThePuzzleInTheChosenMode() {
		Game.press(Canvas.KEY_NUM5);
		assertEquals(1, MenuScreen.state);
		Game.waitFor(() -> Game.count(Game.HIGHLIGHT, 0, 120, 240, 134) > 0);
		textAt(155);
		textAt(190);
		Game.press(Canvas.KEY_NUM2);
		assertEquals(2, menu.selectedIndex);
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM8);
		assertEquals(1, menu.selectedIndex);
		Game.press(Canvas.KEY_NUM5);
		// State 6 is the mode choice; back keeps level row 1, and reopening it sets subIndex to 0
		// again.
		assertEquals(6, MenuScreen.state);
		Game.press(Canvas.KEY_NUM2);
		assertEquals(1, Game.integer(menu, "subIndex"));
		Game.press(Game.LEFT_SOFT);
		assertEquals(1, MenuScreen.state);
		assertEquals(1, menu.selectedIndex);
		Game.press(Canvas.KEY_NUM5);
		assertEquals(0, Game.integer(menu, "subIndex"));
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM5);
		Game.waitFor(() -> Game.screen() instanceof PuzzleScreen);
		assertEquals(1, GameState.level);
		assertTrue(GameState.solutionMode);
	}
}
