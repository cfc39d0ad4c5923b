import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 11: ImageFont draws the strings of 7s_En.dat from its two atlases, wraps at spaces and at
 * glyph 4, pages, measures and draws numbers right-aligned.
 */
public class FontTest {

	private Image image;
	private ImageFont font;
	private short[][] lines;

	@Before
	public void loadTheFont() {
		Game.start();
		image = Image.createImage(240, 320);
		clear();
		font = new ImageFont(image.getGraphics(), "7s_font", 1);
		lines = (short[][]) Game.get(ImageFont.class, "lines");
		// Unused lines 12 and 13: "W W", a return to the margin (301), "W", a hard break and "W";
		// forty words "WWW", four a row.
		lines[12] = new short[]{55, 0, 55, 301, 55, 4, 55};
		lines[13] = new short[160];
		for (int i = 0; i < 160; i++) {
			lines[13][i] = (short) (i % 4 == 3 ? 0 : 55);
		}
	}

	private void clear() {
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
	}

	/** The box {x0, y0, x1, y1} around the pixels of this colour. */
	private int[] inked(int rgb) {
		int[] shown = new int[240 * 320];
		image.getRGB(shown, 0, 240, 0, 0, 240, 320);
		int[] box = {240, 320, 0, 0};
		for (int i = 0; i < shown.length; i++) {
			if ((shown[i] & 0xFFFFFF) == rgb) {
				box[0] = Math.min(box[0], i % 240);
				box[1] = Math.min(box[1], i / 240);
				box[2] = Math.max(box[2], i % 240 + 1);
				box[3] = Math.max(box[3], i / 240 + 1);
			}
		}
		return box;
	}

	@Test
	public void stringsComeFromTheTableInBothColours() {
		assertEquals(63, lines.length);
		String play = "Play";
		for (int i = 0; i < play.length(); i++) {
			assertEquals(play.charAt(i) - 32, lines[4][i]);
		}
		assertEquals(0, lines[40].length);
		int width = font.getLineWidth(4);
		assertEquals(8 + 7 + 8 + 9, width);
		font.drawLinePlain(4, 10, 20);
		int[] box = inked(Game.TEXT);
		assertTrue(box[0] >= 10 && box[2] < 10 + width && box[1] >= 20 && box[3] <= 34);
		font.drawLineColored(4, 10, 100);
		box = inked(Game.HIGHLIGHT);
		assertTrue(box[0] >= 10 && box[2] < 10 + width && box[1] >= 100 && box[3] <= 114);
	}

	@Test
	public void hardBreaksAndLongLinesWrap() {
		assertEquals(28, font.measureHeight(12, 15));
		// 301 ends the word after the space and has no width.
		assertEquals(4 * (12 + 1) + (3 + 1) + (6 + 1), font.getLineWidth(12));
		assertEquals(10 * 14, font.measureHeight(13, 15));
		// drawLine goes on at x 5 on the next row after a space where the next word does not fit.
		font.drawLine(13, 100, 0);
		int[] box = inked(Game.TEXT);
		assertEquals(5, box[0]);
		assertTrue(box[3] > 14);
	}

	@Test
	public void pagesStopAtTheBottomAndSkipRows() {
		assertFalse(font.drawPage(13, 15, 0, 100, 0));
		assertTrue(inked(Game.TEXT)[3] <= 100 + 14);
		clear();
		assertTrue(font.drawPage(13, 15, 0, 100, 9));
		int[] box = inked(Game.TEXT);
		assertTrue(box[0] >= 15 && box[3] <= 14);
	}

	@Test
	public void numbersAreRightAlignedOnX() {
		font.drawNumber(42, 100, 0);
		int[] box = inked(Game.TEXT);
		assertTrue(box[0] >= 100 - 8 - 9 && box[2] <= 100);
	}
}
