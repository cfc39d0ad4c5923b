/*
 * Draws text from one glyph sheet, with each line of text stored as an array of glyph indices read
 * from a resource file rather than as a Java string. The constructor fills each glyph's source
 * position and width, loads the sheet and a second colored sheet, then reads the encoded lines
 * into the static lines table. Every draw method needs that table filled and uses the Graphics
 * passed at construction. Glyph index i sits at column i % 13 and row i / 13 on a 25 by 30 pixel
 * grid. The wrapping methods share fitsLine to decide, at each glyph 0, whether the next word
 * still fits before screenWidth - 18.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageFont {

	private Image glyphImage = null;
	private Image colorGlyphImage = null;
	/**
	 * Source x of each glyph is 25 times its column (index % 13); entries at multiples of 13 keep
	 * their default of 0.
	 */
	private short[] glyphX;
	private short[] glyphY;
	private byte[] glyphWidths;

	/**
	 * Static, so all ImageFont instances share one table of encoded lines and each construction
	 * replaces it; entry s holds line s of the resource file.
	 */
	private static short[][] lines = null;
	/**
	 * Used both as the height of each source region and as the downward step for each new row.
	 */
	private int charHeight;
	private Graphics graphics = null;
	/**
	 * Only the value 1 makes loadLines read the lines; any other value leaves every entry of lines
	 * null.
	 */
	public int loadMode = 1;
	public int lineCount = 0;

	public ImageFont(Graphics g, String imgName, int loadMode) {
		this.loadMode = loadMode;

		glyphX = new short[96];
		glyphX[1] =  25;
		glyphX[2] =  50;
		glyphX[3] =  75;
		glyphX[4] =  100;
		glyphX[5] =  125;
		glyphX[6] =  150;
		glyphX[7] =  175;
		glyphX[8] =  200;
		glyphX[9] =  225;
		glyphX[10] =  250;
		glyphX[11] =  275;
		glyphX[12] =  300;

		glyphX[14] =  25;
		glyphX[15] =  50;
		glyphX[16] =  75;
		glyphX[17] =  100;
		glyphX[18] =  125;
		glyphX[19] =  150;
		glyphX[20] =  175;
		glyphX[21] =  200;
		glyphX[22] =  225;
		glyphX[23] =  250;
		glyphX[24] =  275;
		glyphX[25] =  300;

		glyphX[27] =  25;
		glyphX[28] =  50;
		glyphX[29] =  75;
		glyphX[30] =  100;
		glyphX[31] =  125;
		glyphX[32] =  150;
		glyphX[33] =  175;
		glyphX[34] =  200;
		glyphX[35] =  225;
		glyphX[36] =  250;
		glyphX[37] =  275;
		glyphX[38] =  300;

		glyphX[40] =  25;
		glyphX[41] =  50;
		glyphX[42] =  75;
		glyphX[43] =  100;
		glyphX[44] =  125;
		glyphX[45] =  150;
		glyphX[46] =  175;
		glyphX[47] =  200;
		glyphX[48] =  225;
		glyphX[49] =  250;
		glyphX[50] =  275;
		glyphX[51] =  300;

		glyphX[53] =  25;
		glyphX[54] =  50;
		glyphX[55] =  75;
		glyphX[56] =  100;
		glyphX[57] =  125;
		glyphX[58] =  150;
		glyphX[59] =  175;
		glyphX[60] =  200;
		glyphX[61] =  225;
		glyphX[62] =  250;
		glyphX[63] =  275;
		glyphX[64] =  300;

		glyphX[66] =  25;
		glyphX[67] =  50;
		glyphX[68] =  75;
		glyphX[69] =  100;
		glyphX[70] =  125;
		glyphX[71] =  150;
		glyphX[72] =  175;
		glyphX[73] =  200;
		glyphX[74] =  225;
		glyphX[75] =  250;
		glyphX[76] =  275;
		glyphX[77] =  300;

		glyphX[79] =  25;
		glyphX[80] =  50;
		glyphX[81] =  75;
		glyphX[82] =  100;
		glyphX[83] =  125;
		glyphX[84] =  150;
		glyphX[85] =  175;
		glyphX[86] =  200;
		glyphX[87] =  225;
		glyphX[88] =  250;
		glyphX[89] =  275;
		glyphX[90] =  300;

		glyphX[92] =  25;
		glyphX[93] =  50;
		glyphX[94] =  75;
		glyphX[95] =  100;


		// Source y is 30 times the row (index / 13); for example, glyph 27 is at column 1, row 2,
		// so (25, 60), and the draw calls add 2 to that y.
		glyphY = new short[96];
		glyphY[13] = 30;
		glyphY[14] = 30;
		glyphY[15] = 30;
		glyphY[16] = 30;
		glyphY[17] = 30;
		glyphY[18] = 30;
		glyphY[19] = 30;
		glyphY[20] = 30;
		glyphY[21] = 30;
		glyphY[22] = 30;
		glyphY[23] = 30;
		glyphY[24] = 30;
		glyphY[25] = 30;

		glyphY[26] =  60;
		glyphY[27] =  60;
		glyphY[28] =  60;
		glyphY[29] =  60;
		glyphY[30] =  60;
		glyphY[31] =  60;
		glyphY[32] =  60;
		glyphY[33] =  60;
		glyphY[34] =  60;
		glyphY[35] =  60;
		glyphY[36] =  60;
		glyphY[37] =  60;
		glyphY[38] =  60;

		glyphY[39] =  90;
		glyphY[40] =  90;
		glyphY[41] =  90;
		glyphY[42] =  90;
		glyphY[43] =  90;
		glyphY[44] =  90;
		glyphY[45] =  90;
		glyphY[46] =  90;
		glyphY[47] =  90;
		glyphY[48] =  90;
		glyphY[49] =  90;
		glyphY[50] =  90;
		glyphY[51] =  90;

		glyphY[52] =  120;
		glyphY[53] =  120;
		glyphY[54] =  120;
		glyphY[55] =  120;
		glyphY[56] =  120;
		glyphY[57] =  120;
		glyphY[58] =  120;
		glyphY[59] =  120;
		glyphY[60] =  120;
		glyphY[61] =  120;
		glyphY[62] =  120;
		glyphY[63] =  120;
		glyphY[64] =  120;

		glyphY[65] =  150;
		glyphY[66] =  150;
		glyphY[67] =  150;
		glyphY[68] =  150;
		glyphY[69] =  150;
		glyphY[70] =  150;
		glyphY[71] =  150;
		glyphY[72] =  150;
		glyphY[73] =  150;
		glyphY[74] =  150;
		glyphY[75] =  150;
		glyphY[76] =  150;
		glyphY[77] =  150;

		glyphY[78] =  180;
		glyphY[79] =  180;
		glyphY[80] =  180;
		glyphY[81] =  180;
		glyphY[82] =  180;
		glyphY[83] =  180;
		glyphY[84] =  180;
		glyphY[85] =  180;
		glyphY[86] =  180;
		glyphY[87] =  180;
		glyphY[88] =  180;
		glyphY[89] =  180;
		glyphY[90] =  180;

		glyphY[91] =  210;
		glyphY[92] =  210;
		glyphY[93] =  210;
		glyphY[94] =  210;
		glyphY[95] =  210;


		// Pixel width of each of the 96 glyphs; every draw and measure step advances by this width
		// plus one pixel of spacing.
		glyphWidths = new byte[]{
			3, 3, 5, 7, 6, 7, 8, 3, 4, 5, 4, 5, 3, 5, 3, 5, 7, 5, 7, 7, 8, 7, 7, 7,
			7, 7, 3, 3, 7, 5, 7, 7, 8, 9, 7, 7, 8, 7, 7, 8, 8, 5, 4, 7, 7, 8, 8, 8,
			7, 9, 7, 7, 8, 7, 9, 12, 8, 8, 7, 4, 6, 4, 5, 7, 3, 7, 7, 7, 8, 8, 5,
			8, 7, 6, 5, 7, 6, 9, 7, 8, 7, 8, 6, 6, 6, 7, 8, 10, 8, 8, 7, 4, 3, 5, 5, 9};

		// loadLines reads exactly this many terminated lines, so the resource must hold at least
		// 63.
		lineCount = 63;
		lines = new short[lineCount][];

		charHeight = 14;

		// A failed load is only printed and leaves that image null.
		try {
			glyphImage = Image.createImage("/" + imgName + ".png");
			colorGlyphImage = Image.createImage("/7s_colorFont.png");

		} catch (Exception ex) {
			System.out.println("ImageFont loading"+ex);
		}

		// Language values 0 and 1 both load table 0.
		if (Config.language == 0) {
			loadLines(0);
		} else {
			loadLines(Config.language - 1);
		}

		// All later drawing goes to this Graphics, captured once here.
		graphics = g;
	}

	/**
	 * Reads each line as big-endian shorts up to the terminator value -1, then copies it from the
	 * shared 1200-entry buffer into an exactly sized array, so one line may hold at most 1200
	 * glyphs.
	 */
	private void loadLines(int lang) {
		InputStream is = null;
		DataInputStream ds;
		short ch;
		short[] buf = new short[1200];

		try {
			// Only lang 0 selects a resource stream.
			switch (lang) {
				case 0:
					is = getClass().getResourceAsStream("/7s_En.dat");
					break;
			}

			ds = new DataInputStream(is);

			if (loadMode == 1) {
				for (int s = 0; s < lineCount; s++) {
					int len = 0;
					while ((ch = ds.readShort()) != -1) {
						buf[len] = ch;
						len++;
					}

					lines[s] = new short[len];
					System.arraycopy(buf, 0, lines[s], 0, len);
				}
			}

			ds.close();
		} catch (Exception ex) {
			System.out.println("loading strings error");
			ex.printStackTrace();
		}

	}

	/**
	 * Draws a whole encoded line and wraps after any glyph 0 whose following word would reach
	 * screenWidth - 18. Wrapped rows restart at x = 5, not at the caller's x, and move down by
	 * charHeight; for example, a screenWidth of 176 gives a limit of 158.
	 */
	public final void drawLine(int line, int x, int y) {
		short ch;
		for (int i = 0; i < lines[line].length; i++) {
			ch = lines[line][i];
			try {
				graphics.drawRegion(glyphImage, glyphX[ch], glyphY[ch] + 2, glyphWidths[ch], charHeight, Sprite.TRANS_NONE, x, y, 0);
			} catch (Exception ex) {
				System.out.println("drawRegion   "+ex);
			}

			x += glyphWidths[ch] + 1;

			if ((ch == 0) && !fitsLine(line, i + 1, x)) {
				x = 5;
				y += charHeight;
			}
		}
	}

	/**
	 * Lays out a line like drawLine, but continuation rows start at the caller's x, glyph 4 forces
	 * a row break and glyph 301 is not drawn. It first skips skipLines rows without drawing, so
	 * callers can show later pages. It returns false as soon as a row would pass the bottom limit
	 * and true once the whole line is drawn.
	 */
	public final boolean drawPage(int line, int x, int y, int bottom, int skipLines) {
		int startX = x;
		int i = 0;
		short ch;
		boolean skip = (skipLines > 0);
		// Skip phase: walks the glyphs without drawing, counting both forced and wrap breaks, and
		// stops just after the break that completes the requested count.
		while (skip && i < lines[line].length) {

			ch = lines[line][i];

			if (ch == 4) {
				startX = x;
				skipLines--;
				if (skipLines <= 0) {
					i++;
					break;
				}
			} else {
				if (ch == 301) {
					i++;
					continue;
				}
				startX += glyphWidths[ch] + 1;

				if ((ch == 0) && !fitsLine(line, i + 1, startX)) {
					startX = x;
					skipLines--;
					if (skipLines <= 0) {
						i++;
						break;
					}
				}
			}
			i++;
		}

		// When the skip ended at a break, startX is back at the caller's x, so drawing resumes at
		// the left margin.
		x = startX;

		while (i < lines[line].length) {
			ch = lines[line][i];


			if (ch == 4) {
				x = startX;
				y += charHeight;
				// Forced breaks stop 10 pixels earlier than wrap breaks, which stop only once y
				// passes bottom. With bottom 200, a forced break to y 192 returns false, while a
				// wrap to 192 keeps drawing.
				if (bottom - 10 < y) {
					return false;
				}
			} else {
				// Glyph 301 is not drawn and only returns x to the margin, without moving down.
				if (ch == 301) {
					x = startX;
					i++;
					continue;
				}

				graphics.drawRegion(glyphImage, glyphX[ch], glyphY[ch] + 2, glyphWidths[ch], charHeight, Sprite.TRANS_NONE, x, y, 0);

				x += glyphWidths[ch] + 1;

				if ((ch == 0) && !fitsLine(line, i + 1, x)) {
					x = startX;
					y += charHeight;
					if (bottom < y) {
						return false;
					}
				}
			}
			i++;
		}
		return true;
	}

	/**
	 * Starting at glyph i, adds the widths of the word up to the next glyph 0, 300 or 301 (or the
	 * end) to x. True if the word ends left of screenWidth - 18.
	 */
	private final boolean fitsLine(int line, int i, int x) {

		while (i < lines[line].length && lines[line][i] != 0 && lines[line][i] != 300 && lines[line][i] != 301) {
			x += glyphWidths[lines[line][i]] + 1;
			i++;
		}

		if (x < GameState.screenWidth - 18) {
			return true;
		}

		return false;
	}

	/**
	 * Adds width plus one for every glyph except 301 and never wraps, so the result includes one
	 * trailing spacing pixel; MenuScreen2 halves this value to center lines.
	 */
	public final int getLineWidth(int line) {
		int lineWidth = 0;

		for (int k = lines[line].length - 1; k >= 0; k--) {
			if (lines[line][k] != 301) lineWidth += glyphWidths[lines[line][k]] + 1;
		}

		return lineWidth;
	}

	/**
	 * Draws n right-aligned so its last character ends at x, walking the string backwards and
	 * mapping each character to glyph (character code - 32). Prefixing a space turns n into a
	 * String, and the loop stops before index 0, so the space is never drawn. For n = 42, '2'
	 * (glyph 18, width 7) moves x left by 8, then '4' (glyph 20, width 8) moves it left by 9 more.
	 */
	public final void drawNumber(int n, int x, int y) {
		int idx;
                String str = " "+n;
                for (int i=(str.length()-1); i > 0; i--) {
                    idx = str.charAt(i)-32;
			x -= glyphWidths[idx] + 1;
			try{
			graphics.drawRegion(glyphImage, glyphX[idx], glyphY[idx] + 2, glyphWidths[idx], charHeight, Sprite.TRANS_NONE, x, y, 0);
                        }catch(Exception e){System.out.println("drawRegion   "+e);}

		}
	}

	/**
	 * ch is a glyph index, not a character code, and this call has no spacing or exception
	 * handling of its own.
	 */
	public final void drawChar(byte ch, int x, int y) {
		graphics.drawRegion(glyphImage, glyphX[ch], glyphY[ch] + 2, glyphWidths[ch], charHeight, Sprite.TRANS_NONE, x, y, 0);
	}

	/**
	 * Returns the height drawPage would need for the whole line from startX with no skipping and
	 * no bottom limit. It counts one charHeight plus one more per forced or wrap break; for
	 * example, one glyph 4 and no wraps gives 28.
	 */
	public final int measureHeight(int line, int startX) {
		int x = startX;
		int y = charHeight;
		short ch;

		for (int i = 0; i < lines[line].length; i++) {
			ch = lines[line][i];

			if (ch == 4) {
				x = startX;
				y += charHeight;
			} else {
				if (ch == 301) {
					continue;
				}

				x += glyphWidths[ch] + 1;

				if ((ch == 0) && !fitsLine(line, i + 1, x)) {
					x = startX;
					y += charHeight;
				}
			}
		}

		return y;
	}

	/**
	 * Draws the line on a single row with no wrapping, and draws glyphs 4 and 301 like any other
	 * glyph.
	 */
	public final void drawLinePlain(int line, int x, int y) {
		short ch = 0;

		for (int i = 0; i < lines[line].length; i++) {
			ch = lines[line][i];
			 try{

                         graphics.drawRegion(glyphImage, glyphX[ch], glyphY[ch] + 2, glyphWidths[ch], charHeight, Sprite.TRANS_NONE, x, y, 0);
                        }catch(Exception e){System.out.println("drawRegion   "+e);}
			x += glyphWidths[ch] + 1;
		}
	}

	/**
	 * Same layout as drawLinePlain but taken from the colored sheet, which relies on the same
	 * glyph grid and widths.
	 */
	public final void drawLineColored(int line, int x, int y) {
		short ch = 0;

		for (int i = 0; i < lines[line].length; i++) {
			ch = lines[line][i];
                         try{
			graphics.drawRegion(colorGlyphImage, glyphX[ch], glyphY[ch] + 2, glyphWidths[ch], charHeight, Sprite.TRANS_NONE, x, y, 0);
                         }catch(Exception e){System.out.println("drawRegion   "+e);}
			x += glyphWidths[ch] + 1;
		}
	}
}
