import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 8: key 1 or 2 picks a jar, 4 fills it, 5 pours it into the other jar, 6 empties it; level
 * 1 has jars of 5 and 3 and the goal 4.
 */
public class PlayTest {

	private PuzzleScreen puzzle;

	@Before
	public void playLevelOne() {
		Game.start();
		Game.toMenu(false);
		puzzle = Game.toPuzzle(0, 0);
		assertEquals(0, GameState.level);
		assertFalse(GameState.solutionMode);
	}

	/** Picks a jar (key 1 or 2), plays a move on it (4, 5 or 6) and waits for its animation. */
	private void move(int jarKey, int moveKey) {
		Game.press(jarKey);
		Game.press(moveKey);
		Game.waitFor(() -> Game.integer(puzzle, "moveState") == 0);
	}

	/** Both jars, in units. */
	private int[] jars() {
		int[] levels = (int[]) Game.get(puzzle, "jarFillLevels");
		int unit = Game.integer(puzzle, "unitHeight");
		return new int[]{levels[0] / unit, levels[1] / unit};
	}

	@Test
	public void solvingLevelOneShowsTheCompleteOverlayAndReturnsToTheMenu() {
		int one = Canvas.KEY_NUM1, two = Canvas.KEY_NUM2;
		move(one, Canvas.KEY_NUM4);
		assertArrayEquals(new int[]{5, 0}, jars());
		move(one, Canvas.KEY_NUM5);
		assertArrayEquals(new int[]{2, 3}, jars());
		move(two, Canvas.KEY_NUM6);
		move(one, Canvas.KEY_NUM5);
		move(one, Canvas.KEY_NUM4);
		move(one, Canvas.KEY_NUM5);
		assertArrayEquals(new int[]{4, 3}, jars());
		assertEquals(6, Game.integer(puzzle, "moveCount"));
		move(two, Canvas.KEY_NUM6);
		assertArrayEquals(new int[]{4, 0}, jars());
		assertEquals(7, Game.integer(puzzle, "moveCount"));
		assertEquals(42, Game.integer(puzzle, "messageId"));
		// The overlay: "Level complete!" below the end image, the moves beside "Moves:".
		Game.waitFor(() -> Game.count(Game.TEXT, 0, 120, 240, 134) > 0 && Game.count(Game.TEXT, 0, 140, 240, 164) > 0);
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor(() -> Game.screen() instanceof MenuScreen && MenuScreen.state == 0);
	}

	@Test
	public void anEmptyOrFullJarGivesItsMessageAndCountsNoMove() {
		move(Canvas.KEY_NUM1, Canvas.KEY_NUM5);
		assertEquals(39, Game.integer(puzzle, "messageId"));
		move(Canvas.KEY_NUM1, Canvas.KEY_NUM6);
		assertEquals(45, Game.integer(puzzle, "messageId"));
		assertEquals(0, Game.integer(puzzle, "moveCount"));

		move(Canvas.KEY_NUM2, Canvas.KEY_NUM4);
		move(Canvas.KEY_NUM2, Canvas.KEY_NUM4);
		assertEquals(44, Game.integer(puzzle, "messageId"));
		move(Canvas.KEY_NUM1, Canvas.KEY_NUM4);
		move(Canvas.KEY_NUM1, Canvas.KEY_NUM5);
		assertEquals(44, Game.integer(puzzle, "messageId"));
		assertArrayEquals(new int[]{5, 3}, jars());
		assertEquals(2, Game.integer(puzzle, "moveCount"));
		// The message shows in its box at the top quarter.
		Game.waitFor(() -> Game.count(Game.TEXT, 0, 66, 240, 80) > 0);
	}

	@Test
	public void pickingAJarTwiceOrAnotherKeyDropsThePick() {
		Game.press(Canvas.KEY_NUM1);
		assertEquals(47, Game.integer(puzzle, "messageId"));
		Game.press(Canvas.KEY_NUM1);
		assertEquals(41, Game.integer(puzzle, "messageId"));
		assertFalse((Boolean) Game.get(puzzle, "pourPending"));
		Game.press(Canvas.KEY_NUM2);
		Game.press(Canvas.KEY_NUM8);
		assertEquals(41, Game.integer(puzzle, "messageId"));
		Game.press(Canvas.KEY_NUM4);
		assertEquals(0, Game.integer(puzzle, "moveState"));
		assertArrayEquals(new int[]{0, 0}, jars());
	}
}
