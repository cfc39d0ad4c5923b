/*
 * Opens the puzzle's pause menu with the right soft key and walks its entries by
 * PuzzleScreen.screenState, the selected entry, the entry ids and, after a restart, moveCount and
 * jarFillLevels. Every opening is checked to begin at entry 0 in state 1, and choose moves down
 * from there and confirms. The play test covers all four entries; the solution test checks the
 * shorter list without restart.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Job 10: the right soft key in the game opens the pause menu: resume, restart (confirm), sound,
 * main menu (confirm), with back on each; solution mode has no restart.
 */
public class PauseTest {

	private PuzzleScreen puzzle;

	@Before
	public void startTheGame() {
		Game.start();
		Game.toMenu(false);
	}

	private void pause() {
		Game.press(Game.RIGHT_SOFT);
		assertEquals(1, PuzzleScreen.screenState);
		assertEquals(0, Game.integer(puzzle, "selectedIndex"));
	}

	/** Moves down to the entry and confirms it. */
	private void choose(int entry) {
		for (int i = 0; i < entry; i++) {
			Game.press(Canvas.KEY_NUM8);
		}
		Game.press(Canvas.KEY_NUM5);
	}

	@Test
	public void playModeMenuResumesRestartsAndQuits() {
		puzzle = Game.toPuzzle(0, 0);
		// Picks jar 1 and fills it, so the restart below has a move and a level to undo.
		Game.press(Canvas.KEY_NUM1);
		Game.press(Canvas.KEY_NUM4);
		Game.waitFor(() -> Game.integer(puzzle, "moveState") == 0);
		pause();
		assertArrayEquals(new int[]{9, 38, 5, 37}, (int[]) Game.get(puzzle, "menuItemIds"));
		// Up from entry 0 wraps to the last entry, 3; down wraps back to 0, which resumes.
		Game.press(Canvas.KEY_NUM2);
		assertEquals(3, Game.integer(puzzle, "selectedIndex"));
		Game.press(Canvas.KEY_NUM8);
		choose(0);
		assertEquals(0, PuzzleScreen.screenState);

		pause();
		choose(1);
		assertEquals(2, PuzzleScreen.screenState);
		Game.press(Game.LEFT_SOFT);
		assertEquals(1, PuzzleScreen.screenState);
		// From the pause menu two presses of 5 end in the restart: no moves and both jars at 0.
		Game.press(Canvas.KEY_NUM5);
		Game.press(Canvas.KEY_NUM5);
		assertEquals(0, PuzzleScreen.screenState);
		assertEquals(0, Game.integer(puzzle, "moveCount"));
		assertArrayEquals(new int[]{0, 0}, (int[]) Game.get(puzzle, "jarFillLevels"));

		pause();
		choose(2);
		assertEquals(3, PuzzleScreen.screenState);
		Game.press(Game.LEFT_SOFT);
		assertEquals(1, PuzzleScreen.screenState);
		// Back from the sound screen keeps the selection on entry 2, so one step down reaches the
		// main menu entry.
		choose(1);
		assertEquals(4, PuzzleScreen.screenState);
		// The confirm question is drawn across the middle of the screen.
		Game.waitFor(() -> Game.count(Game.TEXT, 0, 153, 240, 167) > 0);
		Game.press(Game.LEFT_SOFT);
		assertEquals(1, PuzzleScreen.screenState);
		Game.press(Game.RIGHT_SOFT);
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(() -> Game.screen() instanceof MenuScreen && MenuScreen.state == 0);
	}

	@Test
	public void solutionModeMenuHasNoRestart() {
		puzzle = Game.toPuzzle(1, 1);
		pause();
		// Without id 38 the entries shift up: sound is entry 1, main menu entry 2, and back leaves
		// the selection on each.
		assertArrayEquals(new int[]{9, 5, 37}, (int[]) Game.get(puzzle, "menuItemIds"));
		choose(1);
		assertEquals(3, PuzzleScreen.screenState);
		Game.press(Game.LEFT_SOFT);
		assertEquals(1, Game.integer(puzzle, "selectedIndex"));
		choose(1);
		assertEquals(4, PuzzleScreen.screenState);
		Game.press(Game.LEFT_SOFT);
		assertEquals(2, Game.integer(puzzle, "selectedIndex"));
		Game.press(Canvas.KEY_NUM8);
		choose(0);
		assertEquals(0, PuzzleScreen.screenState);
		assertEquals(3, Game.integer(puzzle, "messageId"));
	}
}
