import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: in solution mode each 5 plays the next scripted move, and every level's script ends on
 * its goal with the solved message; the right soft key returns to the menu.
 */
public class SolutionTest {

	@Test
	public void eachLevelsScriptReachesItsGoal() {
		Game.start();
		Game.toMenu(false);
		int[] goals = {4, 5, 6};
		for (int level = 0; level < 3; level++) {
			PuzzleScreen puzzle = Game.toPuzzle(level, 1);
			assertEquals(level, GameState.level);
			assertTrue(GameState.solutionMode);
			int steps = ((int[]) Game.get(puzzle, "puzzleLayout")).length / 2;
			for (int move = 1; move <= steps; move++) {
				assertEquals(3, Game.integer(puzzle, "messageId"));
				Game.press(Canvas.KEY_NUM5);
				Game.waitFor(() -> Game.integer(puzzle, "moveState") == 0);
			}
			int unit = Game.integer(puzzle, "unitHeight");
			int[] jars = (int[]) Game.get(puzzle, "jarFillLevels");
			assertEquals(goals[level] * unit, jars[0]);
			assertEquals(0, jars[1]);
			assertEquals(53, Game.integer(puzzle, "messageId"));
			// No further move once the script has ended.
			Game.press(Canvas.KEY_NUM5);
			assertEquals(0, Game.integer(puzzle, "moveState"));
			Game.press(Game.RIGHT_SOFT);
			Game.waitFor(() -> Game.screen() instanceof MenuScreen && MenuScreen.state == 0);
		}
	}
}
