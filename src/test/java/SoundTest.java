import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 3 and the MessageBox: the level moves 0..100 in steps of 25 and the bar shows it; 0 turns
 * the sound off and stops the player; each screen plays its own clip.
 */
public class SoundTest {

	private static final int BAR = 0xDE0205;

	private static void level(int progress, int playerState) {
		assertEquals(progress, MessageBox.progress);
		assertEquals(progress > 0, MessageBox.visible);
		assertEquals(playerState, Game.player());
	}

	/** The pause menu's sound screen, which leaves visible as it is when raising from 0. */
	private static void gameLevel(int progress, int playerState) {
		assertEquals(progress, MessageBox.progress);
		assertEquals(playerState, Game.player());
	}

	@Test
	public void soundScreenMovesTheLevelAndTheBarAndThePlayerFollows() {
		Game.start();
		Game.toMenu(true);
		level(50, Player.STARTED);
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM5);
		assertEquals(2, MenuScreen.state);
		// The bar is progress pixels wide from x 70, on the row at y 150.
		Game.waitFor(() -> Game.count(BAR, 70, 150, 240, 163) > 0 && Game.count(BAR, 121, 150, 240, 163) == 0);
		Game.press(Canvas.KEY_NUM4);
		level(25, Player.STARTED);
		Game.press(Canvas.KEY_NUM4);
		level(0, Player.PREFETCHED);
		Game.waitFor(() -> Game.count(BAR, 70, 150, 240, 163) == 0);
		Game.press(Canvas.KEY_NUM4);
		level(0, Player.PREFETCHED);
		Game.press(Canvas.KEY_NUM6);
		level(25, Player.STARTED);
		for (int i = 0; i < 4; i++) {
			Game.press(Canvas.KEY_NUM6);
		}
		level(100, Player.STARTED);
		Game.waitFor(() -> Game.count(BAR, 160, 150, 170, 163) > 0);
		Game.press(Game.LEFT_SOFT);
		assertEquals(0, MenuScreen.state);
	}

	@Test
	public void offAtTheStartLeavesTheMenuSilent() {
		Game.start();
		Game.toMenu(false);
		assertFalse(MessageBox.visible);
		assertNotEquals(Player.STARTED, Game.player());
	}

	@Test
	public void thePuzzlePausesResumesAndReleasesItsClip() {
		Game.start();
		Game.toMenu(true);
		Player menuClip = (Player) Game.get(GameState.message, "player");
		PuzzleScreen puzzle = Game.toPuzzle(0, 0);
		assertEquals(Player.CLOSED, menuClip.getState());
		level(50, Player.STARTED);
		Game.press(Game.RIGHT_SOFT);
		assertEquals(Player.PREFETCHED, Game.player());
		Game.press(Canvas.KEY_NUM5);
		level(50, Player.STARTED);

		// The pause menu's sound entry: the same level and bar.
		Game.press(Game.RIGHT_SOFT);
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM5);
		assertEquals(3, PuzzleScreen.screenState);
		Game.press(Canvas.KEY_NUM6);
		gameLevel(75, Player.STARTED);
		for (int i = 0; i < 3; i++) {
			Game.press(Canvas.KEY_NUM4);
		}
		gameLevel(0, Player.PREFETCHED);
		Game.waitFor(() -> Game.count(BAR, 70, 150, 240, 163) == 0);
		Game.press(Canvas.KEY_NUM6);
		gameLevel(25, Player.STARTED);
		Game.press(Game.LEFT_SOFT);
		Player puzzleClip = (Player) Game.get(GameState.message, "player");
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM5);
		Game.press(Canvas.KEY_NUM5);
		Game.waitFor(() -> Game.screen() instanceof MenuScreen);
		assertEquals(Player.CLOSED, puzzleClip.getState());
		assertTrue(puzzle != Game.screen());
	}
}
