/*
 * Runs a two-jar measuring puzzle: jars of different unit capacities are filled, poured into each
 * other and emptied until jar 0 holds the goal count and jar 1 is empty. loadImages must run
 * first, because it loads every image and then calls resetLevel, which sizes the units from the
 * glass image and sets the level values. update and render then run each frame, and both branch on
 * the shared static screenState: 0 play, 1 pause menu, 2 restart confirm, 3 settings bar, 4 quit
 * confirm, 5 scrolling help. update turns bits of InputController.keys into a moveState, and
 * updateMoves animates that move one pixel per frame before checking for a win. In
 * GameState.solutionMode the player only steps through a stored move list, which
 * chooseMoveFromLayout decodes.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws through the inherited graphics and font and times its blinks with GameScreen.frameTime;
 * puzzle state lives in instance fields, while screenState is static and so shared by every
 * instance.
 */
public final class PuzzleScreen extends GameScreen {

	// Screen state
	public static int screenState = 0;

	// Image variables
	private Image backgroundImage = null;
	/**
	 * Tiled over the whole screen before every state draws, so each state paints on a fresh
	 * background.
	 */
	private Image patternImage = null;
	private Image rightArrowImage = null;
	private Image backImage = null;
	private Image pauseImage = null;
	private Image optionSelectionImage = null;
	private Image fillImage = null;
	/**
	 * targetImage and targetAltImage load the same file; the first frames the goal count at top
	 * left, the second frames the move count at top right.
	 */
	private Image targetImage = null;
	private Image targetAltImage = null;
	private Image fillCountImage = null;
	private Image transparentBgImage = null;
	private Image jarLimitLeftImage = null;
	private Image jarLimitRightImage = null;
	/**
	 * A strip of four equal-width glass frames; render draws only a quarter-width region of it,
	 * picked by glassOffsets.
	 */
	private Image glassImage = null;
	private Image glassShadowImage = null;
	/**
	 * Holds five equal-height rows; the settings screen draws row 1 and the help screen draws row
	 * 3 as its header.
	 */
	private Image menuOptionsImage = null;
	private Image glowImage = null;
	private Image help1Image = null;
	private Image menu1Image = null;
	/**
	 * Scroll thumb of the help screen, drawn at sliderY.
	 */
	private Image helpMenu2Image = null;
	/**
	 * helpStrip1Image is the top cap of the help scroll track, and helpStrip2Image is repeated one
	 * pixel row at a time to form the track body.
	 */
	private Image helpStrip1Image = null;
	private Image helpStrip2Image = null;
	private Image puzzleEndImage = null;
	private Image goodLuckImage = null;

	// Menu item IDs
	private int[] menuItemIds;

	// Animation offset variable
	private int slideOffset = 0;

	// Animation progress variable
	private int revealWidth = 0;

	// Selected menu index
	private int selectedIndex = 0;

	// Menu item count
	private int itemCount;

	// Move counter
	private int moveCount;

	// Level goal
	private int goalCount = 0;

	// Jar limit values
	private int jarLimitLeft = 0;
	/**
	 * jarLimitLeft and jarLimitRight are jar capacities in units, printed beside the limit
	 * markers; jarCapacities holds the same capacities converted to pixels.
	 */
	private int jarLimitRight = 0;

	// Jar glass frame offsets
	private int[] glassOffsets = new int[2];

	// Current fill units of each jar
	private int[] jarFillLevels = new int[2];

	// Fill unit measurements
	private int unitHeight;
	/**
	 * unitHeight is the pixel height of one unit; jarFillLevels and jarCapacities are kept in
	 * pixels, so a jar's shown count is its fill divided by unitHeight. resetLevel sets both from
	 * the glass height.
	 */
	private int unitPadding;

	// Maximum units each jar can hold
	private int[] jarCapacities;

	// X positions of each jar
	private int[] jarXPositions = new int[2];

	// Move state variables
	private int sourceJar;
	/**
	 * sourceJar and targetJar are jar indexes 0 or 1; resetLevel sets them to -1 until a jar is
	 * chosen.
	 */
	private int targetJar;
	/**
	 * True while a source jar is selected or a stored move is playing; it enables the fill, pour
	 * and empty keys and makes the source jar's label blink.
	 */
	private boolean pourPending;
	/**
	 * 0 when idle, 4 fill the source, 5 pour source into target, 6 empty the source; update starts
	 * a new move only while this is 0, and updateMoves puts it back to 0 when the animation ends.
	 */
	private int moveState;

	// Predefined puzzle move sequences
	private int puzzleLayout[] = null;

	// Index of the next move pair in the layout
	private int levelIndex = 0;

	// Moves played in this playback of the level
	private int moveStepsTaken = 0;

	// Current message ID and its measured text height
	private int messageId = 0;
	/**
	 * Pixel height of messageId's text, measured on each play render; divided by lineSpacing it
	 * gives the line count that picks the message box size.
	 */
	private int messageHeight = 0;

	// Blink timer
	private int blinkTimer = 0;

	// Idle timer for hints
	private int idleTimer = 0;

	// Scrollable help panel state
	private boolean sliderDone;
	/**
	 * Full height of help text 29 as measured by font, refreshed on each help render and used as
	 * the scroll range.
	 */
	private float sliderMax = 0;
	/**
	 * Scroll position of the help text in steps, passed to drawPage; it is not a pixel offset.
	 */
	private int sliderStep = 0;
	/**
	 * A float, so fractional thumb moves per step add up without rounding loss; it is cast to int
	 * only when drawn.
	 */
	private float sliderY = GameState.screenHeight >> 2;

	/**
	 * Sets the shared message box mode; no images are loaded here, so loadImages has to run before
	 * update or render.
	 */
	public PuzzleScreen() {
		super();
		GameState.message.setMode(2);
	}

	// Load all UI images and initialize jar positions, then generate level data
	public final void loadImages() {
		// An exception from any load is swallowed, leaving that image and those after it
		// unassigned.
		try {
			backgroundImage = Image.createImage("/backGroundImg2.png");
			patternImage = Image.createImage("/Pattern.png");
			optionSelectionImage = Image.createImage("/7s_Option_Selection_img.png");
			rightArrowImage = Image.createImage("/7s_right.png");
			backImage = Image.createImage("/7s_back_img.png");
			pauseImage = Image.createImage("/pause.png");
			glassImage = Image.createImage("/4-Glass.png");
			glassShadowImage = Image.createImage("/Glass-shadow.png");
			fillImage = Image.createImage("/Fill.png");
			targetImage = Image.createImage("/Target.png");
			targetAltImage = Image.createImage("/Target.png");
			fillCountImage = Image.createImage("/fillCount.png");
			transparentBgImage = Image.createImage("/transbg.png");
			jarLimitLeftImage = Image.createImage("/jarlimitleft.png");
			jarLimitRightImage = Image.createImage("/jarlimitright.png");
			menuOptionsImage = Image.createImage("/menuOptions.png");
			help1Image = Image.createImage("/help1.png");
			menu1Image = Image.createImage("/menu1.png");
			glowImage = Image.createImage("/glow.png");
			helpMenu2Image = Image.createImage("/helpm2.png");
			helpStrip1Image = Image.createImage("/helpStrip1.png");
			helpStrip2Image = Image.createImage("/helpStrip2.png");
			puzzleEndImage = Image.createImage("/puzzleendImg.png");
			goodLuckImage = Image.createImage("/goodluckImg.png");

			// Jar 0 ends a quarter glass width left of centre minus an eighth of the screen, and
			// jar 1 starts an eighth of the screen right of centre. With a 240-pixel screen and a
			// 160-pixel strip of 40-pixel frames, jar 0 sits at 120 - 40 - 30 = 50 and jar 1 at
			// 150, leaving a 60-pixel gap.
			jarXPositions = new int[]{
					((GameState.screenWidth >> 1) - (glassImage.getWidth() >> 2)) - (GameState.screenWidth >> 3),
					(GameState.screenWidth >> 1) + (GameState.screenWidth >> 3)
			};
		} catch (Exception ignored) {}

		// Load game settings and initialize value variables
		resetLevel();
	}

	// Handle pause menu navigation and selection
	private void handleSelectionInput() {
		// Keys are tested in a fixed order, so if several bits are set only the first matching
		// branch runs. Moving wraps around: with itemCount 3, bit 0 from index 0 goes to 2 and bit
		// 1 from index 2 goes to 0. Each move zeroes slideOffset and revealWidth so the highlight
		// animations replay on the new entry.
		if ((InputController.keys & 1) != 0) {
			slideOffset = 0;
			revealWidth = 0;
			selectedIndex = (selectedIndex == 0) ? itemCount - 1 : selectedIndex - 1;
		} else if ((InputController.keys & 2) != 0) {
			slideOffset = 0;
			revealWidth = 0;
			selectedIndex = (selectedIndex == itemCount - 1) ? 0 : selectedIndex + 1;
		} else if ((InputController.keys & 16) != 0 || (InputController.keys & 64) != 0) {
			slideOffset = 0;
			revealWidth = 0;
			// When GameState.solutionMode is set, the menu has 3 items and no entry at index 1. Shifting
			// indexes above 0 by one maps them onto the 4-entry switch, so solution-mode index 1 opens
			// settings (case 2). States 3 and 4 undo this shift on the way back.
			if (GameState.solutionMode && selectedIndex > 0) selectedIndex++;

			// Solution-mode example: index 2 is shifted to 3, so the last entry opens the quit
			// confirmation.
			switch (selectedIndex) {
				case 0:
					// Resuming shows the message box that update hid when the menu opened.
					MessageBox.visible = true;		// Show message box
					GameState.message.show();		// Show the message box
					screenState = 0;				// Return to game screen
					break;
				case 1:
					// Never reached in solution mode, because the shift turns index 1 into 2.
					screenState = 2;				// Switch state to restart confirmation screen
					break;
				case 2:
					MessageBox.visible = true;		// Show message box
					screenState = 3;				// Switch state to settings screen
					break;
				case 3:
					screenState = 4;				// Switch state to quit confirmation screen
					break;
			}
		}
	}

	// Handle all pour actions with help of switch case
	private void updateMoves() {
		// Runs once per play frame. Each case moves one pixel and returns, so the win check below
		// it runs only in the frame where the move has finished. Capacities are whole multiples of
		// unitHeight and every step moves one pixel between them, so settled levels stay whole
		// units.
		switch (moveState) {
			case 4:
				// Fill the selected jar one unit at a time until it reaches capacity
				if (jarFillLevels[sourceJar] < jarCapacities[sourceJar]) {
					jarFillLevels[sourceJar]++;
					return;
				}
				// Check win Condition
				if (GameState.solutionMode) {
					// A win means jar 0 holds exactly goalCount units and jar 1 is empty. In
					// solution mode a settled move shows 53 on a win and 3 otherwise; normal mode
					// changes the message only on a win, to 42.
					if (jarFillLevels[0] == goalCount * unitHeight && jarFillLevels[1] <= 0) {
						messageId = 53;
					} else {
						messageId = 3;
					}
				} else if (!GameState.solutionMode && (jarFillLevels[0] == goalCount * unitHeight && jarFillLevels[1] <= 0)) {
					messageId = 42;
				}
				// Clearing both lets update accept the next move and stops the source label
				// blinking.
				moveState = 0;
				pourPending = false;
				break;

			case 5:
				// Transfer one unit from the selected jar to the target while the target has room and the source is not empty
				if (jarFillLevels[targetJar] < jarCapacities[targetJar] && jarFillLevels[sourceJar] > 0) {
					jarFillLevels[sourceJar]--;
					jarFillLevels[targetJar]++;
					return;
				}
				// Check win Condition
				if (GameState.solutionMode) {
					if (jarFillLevels[0] == goalCount * unitHeight && jarFillLevels[1] <= 0) {
						messageId = 53;
					} else {
						messageId = 3;
					}
				} else if (!GameState.solutionMode && (jarFillLevels[0] == goalCount * unitHeight && jarFillLevels[1] <= 0)) {
					messageId = 42;
				}
				moveState = 0;
				pourPending = false;
				break;

			case 6:
				// Empty the source jar one unit at a time until it reaches zero
				if (jarFillLevels[sourceJar] > 0) {
					jarFillLevels[sourceJar]--;
					return;
				}
				// Check win Condition
				if (GameState.solutionMode) {
					if (jarFillLevels[0] == goalCount * unitHeight && jarFillLevels[1] <= 0) {
						messageId = 53;
					} else {
						messageId = 3;
					}
				} else if (!GameState.solutionMode && (jarFillLevels[0] == goalCount * unitHeight && jarFillLevels[1] <= 0)) {
					messageId = 42;
				}
				moveState = 0;
				pourPending = false;
				break;
		}
	}

	// Load the next predefined move from the layout array and set the move state
	private void chooseMoveFromLayout() {
		// Reads the pair at levelIndex * 2, and the caller advances levelIndex afterwards. In
		// levels 0 and 2 a first value of 3 fills jar 0, a second value of 3 empties jar 1, and
		// any other pair names a source and a target jar counted from 1. Level 0 traced with
		// capacities 5 and 3: fill (5,0), pour (2,3), empty 1 (2,0), pour (0,2), fill (5,2), pour
		// (4,3), empty 1 (4,0), which reaches goal 4 in seven pairs.
		final int src = levelIndex * 2;
		switch (GameState.level) {
			case 0:
			case 2:
				if (puzzleLayout[src] - 1 == 2) {
					sourceJar = 0;
					moveState = 4;
				} else if ((puzzleLayout[src + 1]) - 1 == 2) {
					sourceJar = 1;
					moveState = 6;
				} else {
					sourceJar = (puzzleLayout[src]) - 1;
					targetJar = (puzzleLayout[src + 1]) - 1;
					moveState = 5;
				} break;

			// Level 1 swaps the roles: a first value of 3 fills jar 1 and a second value of 3
			// empties jar 0. Traced from empty with capacities 7 and 4: fill 1 (0,4), pour (4,0),
			// fill 1 (4,4), pour (7,1), empty 0 (0,1), pour (1,0), fill 1 (1,4), pour (5,0), which
			// reaches goal 5 in eight pairs.
			case 1:
				if (puzzleLayout[src] == 3) {
					sourceJar = 1;
					moveState = 4;
				} else if (puzzleLayout[src + 1] == 3) {
					sourceJar = 0;
					moveState = 6;
				} else {
					sourceJar = (puzzleLayout[src]) - 1;
					targetJar = (puzzleLayout[src + 1]) - 1;
					moveState = 5;
				} break;

			// Any other level leaves sourceJar, targetJar and moveState as they were.
			default:
				break;
		}
	}

	// Handle menu navigation, jar interaction, and automated pouring for the current level
	public final void update() {

		// Both menu animations advance every frame in every state; slideOffset climbs by 2 and
		// stops at 12, six frames after a reset.
		if (slideOffset < 12) {
			slideOffset = slideOffset + 2;
		}

		// revealWidth climbs by 10 up to the highlight width rounded down to a multiple of 10; a
		// 95-pixel image stops at 90 after nine frames.
		if (revealWidth < optionSelectionImage.getWidth() - optionSelectionImage.getWidth()%10) {
			revealWidth = revealWidth + 10;
		}

		switch (screenState) {
			case 0:																		// Normal screen update
				// blinkTimer cycles from 0 to just over 200 in frameTime units; render shows a
				// pending source jar's label only while the timer is strictly between 0 and 100,
				// which makes the label blink.
				blinkTimer = blinkTimer + GameScreen.frameTime;
				if (blinkTimer > 200) {
					blinkTimer = 0;
				}
				// Zeroed only when a selection is cancelled or a move is refused; once it passes
				// 2000, hint 49 replaces the message while nothing is pending and the message is
				// neither 47 nor 3.
				idleTimer = idleTimer + GameScreen.frameTime;

				// Puzzle finished: wait for the menu key
				if (messageId == 42 || messageId == 53) {

					// Only bit 6 acts here: it hides and clears the message and calls
					// GameState.controller.goTo(1). All other keys are ignored.
					if ((messageId == 42 || messageId == 53) && (InputController.keys & 1 << 6) != 0) {

						// Leave the puzzle screen
						GameState.message.hide();
						GameState.message.clear();
						GameState.controller.goTo(1);
					}

				} else {
					// Hint reminder when idle
					if (!(messageId == 47 || messageId == 3) && (!pourPending && (idleTimer > 2000))) {
						messageId = 49;
					}

					// Go back to menu or Help screen
					if ((InputController.keys & (1 << 5)) != 0) {
						// Bit 5 opens help at the top of the text, with the thumb a quarter of the
						// screen height down.
						sliderStep = 0;
						sliderY = (GameState.screenHeight >> 1) - (GameState.screenHeight >> 2);
						screenState = 5;
					} else if ((InputController.keys & 1 << 6) != 0) {
						// Bit 6 opens the pause menu on its first entry with the message box
						// hidden.
						slideOffset = 0;
						revealWidth = 0;
						MessageBox.visible = false;
						GameState.message.hide();
						selectedIndex = 0;
						screenState = 1;
					}

					// Map dpad directions to actual jar indexes
					if ((InputController.keys & 1 << 10) != 0 && !GameState.solutionMode && moveState == 0) {
						// Shift binds tighter than &, so this tests bit 10. Pressing a selection
						// key while a jar is pending cancels it with message 41, even for the
						// other direction; otherwise the jar becomes pending with message 47.
						// Selection is blocked in solution mode and while a move plays.
						sourceJar = 0;
						targetJar = 1;

						if (pourPending) {
							idleTimer = 0;
							pourPending = false;
							messageId = 41;
						} else {
							pourPending = true;
							messageId = 47;
						}
					} else if ((InputController.keys & 1) != 0 && !GameState.solutionMode && moveState == 0) {
						// Bit 0 makes jar 1 the source and jar 0 the target.
						sourceJar = 1;
						targetJar = 0;

						if (pourPending) {
							idleTimer = 0;
							pourPending = false;
							messageId = 41;
						} else {
							pourPending = true;
							messageId = 47;
						}
					} else if ((InputController.keys & (1 << 2)) != 0 && pourPending && moveState == 0) {
						// moveState is set even when the source is already full; updateMoves then
						// finishes at once, so the move is not counted and message 44 stays.
						moveState = 4;
						messageId = 10;
						if (jarFillLevels[sourceJar] < jarCapacities[sourceJar]) {
							moveCount++;
						} else {
							idleTimer = 0;
							messageId = 44;
						}
					} else if ((InputController.keys & (1 << 4)) != 0 && moveState == 0) {
						if (pourPending && !GameState.solutionMode) {
							// The pour is counted only if it can move something: message 39 when
							// the source is empty, and 44 when the target is full.
							moveState = 5;
							messageId = 10;
							if (jarFillLevels[targetJar] < jarCapacities[targetJar] && jarFillLevels[sourceJar] > 0) {
								moveCount++;
							} else {
								if (jarFillLevels[sourceJar] <= 0) {
									idleTimer = 0;
									messageId = 39;
								} else {
									idleTimer = 0;
									messageId = 44;
								}
							}
						} else if (GameState.solutionMode && moveStepsTaken < (puzzleLayout.length / 2)) {
							// Each bit 4 press plays the next stored pair; moveStepsTaken stops
							// playback after length / 2 pairs, for example 7 for a 14-value
							// layout. Because moveState must be 0, pairs never overlap.
							pourPending = true;
							messageId = 10;
							moveStepsTaken++;
							chooseMoveFromLayout();
							levelIndex++;
						}
					} else if ((InputController.keys & 1 << 3) != 0 && pourPending && moveState == 0) {
						// An empty source is not counted and shows message 45.
						moveState = 6;
						messageId = 10;
						if (jarFillLevels[sourceJar] > 0) {
							moveCount++;
						} else {
							idleTimer = 0;
							messageId = 45;
						}
					}

					// Instructions
					if (!(GameState.solutionMode)) {
						// These tests compare the whole key mask, so a combination of keys counts
						// as some other key. Any key other than the selection, help and menu bits
						// cancels a pending selection unless it is one of the fill, pour or empty
						// bits. With nothing pending, such a key shows hint 49.
						if ((InputController.keys != 0  && InputController.keys != 1024  && InputController.keys != 1  && InputController.keys != (1 << 6)  && InputController.keys != (1 << 5))) {
							if (pourPending) {
								if (InputController.keys != 0 && InputController.keys != (1 << 2)  && InputController.keys != (1 << 4)  && InputController.keys != (1 << 3) ) {
									idleTimer = 0;
									messageId = 41;
									pourPending = false;
								}
							} else {
								if (InputController.keys != 0) {
									messageId = 49;
								}
							}
						}
					}
				}
				// Runs after input, so a move started this frame already advances one pixel.
				updateMoves();
			break;

			case 1:
				handleSelectionInput();
			break;

			case 2:
				// Bit 5 returns to the menu; bit 4 or 6 restarts, and resetLevel also zeroes
				// moveCount and empties both jars for levels 0 to 2.
				if ((InputController.keys & (1 << 5)) != 0) {
					slideOffset = 0;
					revealWidth = 0;
					screenState = 1;
				} else if ((InputController.keys & (1 << 4)) != 0 || (InputController.keys & (1 << 6)) != 0) {
					// Restarting rebuilds the level from GameState.level and puts screenState back
					// to 0.
					resetLevel();
					screenState = 0;
				}
			break;

			case 3:
				if ((InputController.keys & (1 << 5)) != 0) {
					slideOffset = 0;
					revealWidth = 0;
					MessageBox.visible = false;
					GameState.message.hide();
					// Reverses the solution-mode index shift made when the menu entry was chosen.
					if (GameState.solutionMode && selectedIndex > 0) selectedIndex--;
					screenState = 1;
				} else {
					if ((InputController.keys & (1 << 2)) != 0) {
						// progress moves in steps of 25; starting from a multiple of 25 it stays
						// within 0 to 100, the width of the bar. Reaching 0 hides the message box,
						// and any raise shows it.
						if (MessageBox.progress > 0) {
							MessageBox.progress -= 25;
						}

						if (MessageBox.progress <= 0) {
							MessageBox.visible = false;
							GameState.message.hide();
						} else {
							GameState.message.show();
						}
					} else if ((InputController.keys & (1 << 3)) != 0) {
						if (MessageBox.progress < 100) {
							MessageBox.progress += 25;
						}
						GameState.message.show();
					}
				}
			break;

			case 4:
				// Bit 4 or 6 confirms the quit and leaves through goTo(1) after clearing the
				// message; bit 5 goes back to the menu.
				if ((InputController.keys & (1 << 4)) != 0 || (InputController.keys & (1 << 6)) != 0) {
					slideOffset = 0;
					revealWidth = 0;

					GameState.message.hide();
					GameState.message.clear();
					GameState.controller.goTo(1);
				} else if ((InputController.keys & (1 << 5)) != 0) {
					slideOffset = 0;
					revealWidth = 0;
					if (GameState.solutionMode && selectedIndex > 0)	selectedIndex--;
					screenState = 1;
				}
			break;

			case 5:
				if ((InputController.keys & (1 << 5)) != 0) {
					slideOffset = 0;
					revealWidth = 0;
					screenState = 0;
				} else if ((InputController.keys & (1 << 0)) != 0) {
					// sliderDone holds drawPage's result from the last help render; while it is
					// true, down presses are ignored, and an up press clears it so scrolling down
					// can resume.
					if (sliderDone && sliderStep > 0)
						sliderDone = false;

					// This condition reduces to sliderStep > 0, so scrolling up stops at the first
					// step.
					if (sliderDone && sliderStep > 0 || !sliderDone && sliderStep > 0) {
						sliderStep--;
						// Float division because sliderMax is a float. Example: screen height 320,
						// thumb 20, lineSpacing 16 and sliderMax 480 give (160 - 20 + 4) * 16 /
						// (480 - 160) = 7.2 pixels per step.
						sliderY -= (((GameState.screenHeight >> 1) - helpMenu2Image.getHeight() + 4) * GameState.lineSpacing) / (sliderMax - (GameState.screenHeight >> 1));
					}
				} else if ((InputController.keys & (1 << 1)) != 0) {
					if (!sliderDone) {
						sliderStep++;
						sliderY += (((GameState.screenHeight >> 1) - helpMenu2Image.getHeight() + 4) * GameState.lineSpacing) / (sliderMax - (GameState.screenHeight >> 1));
					}
				}

			default:
			break;
		}
	}

	// Render the jar puzzle game screen
	public final void render() {

		// Loops run to the quotient inclusive, so a partial tile covers the remainder; a 240-pixel
		// width with 50-pixel tiles draws columns 0 to 4, reaching 250.
		for (int row = 0; row <= (GameState.screenHeight / patternImage.getHeight()); row++) {
			for (int col = 0; col <= (GameState.screenWidth / patternImage.getWidth()); col++) {
				graphics.drawImage(patternImage, (col * patternImage.getWidth()), (row * patternImage.getHeight()), 0);
			}
		}

		switch (screenState) {

			case 0:
				// Normal screen render
				graphics.drawImage(backgroundImage, ((GameState.screenWidth >> 1) - (backgroundImage.getWidth() >> 1)), GameState.screenHeight - backgroundImage.getHeight(), 0);
				graphics.drawImage(targetImage, 1, 0, 0);
				// Label 50 is centred in the target frame, with goalCount printed just to its
				// right.
				font.drawLinePlain(50, ((targetImage.getWidth() >> 1) - (font.getLineWidth(50) >> 1)) - (GameState.lineSpacing >> 1), ((targetImage.getHeight() >> 1) - (GameState.lineSpacing >> 1)));
				font.drawNumber(goalCount, ((targetImage.getWidth() >> 1) + (font.getLineWidth(50) >> 1)) + (3 * (GameState.lineSpacing >> 2)), ((targetImage.getHeight() >> 1) - (GameState.lineSpacing >> 1)));

				// Measured each frame because messageId can change in any update.
				messageHeight = font.measureHeight(messageId, 0);

				for (int jar = 0; jar < 2; jar++) {
					int wPadding = 2;

					// The fill bar is 2 pixels narrower than a glass frame and jarFillLevels[jar]
					// pixels tall, rising from unitPadding above the glass bottom. The glass
					// bottom sits 5/4 of help1Image's height above the screen bottom, so a
					// 32-pixel help image puts it 40 pixels up.
					graphics.drawRegion(fillImage, 0, 0, (glassImage.getWidth() >> 2) - wPadding, jarFillLevels[jar], Sprite.TRANS_NONE, (jarXPositions[jar] + 1), (GameState.screenHeight - (5 * (help1Image.getHeight()>>2))) - unitPadding - jarFillLevels[jar], 0);
					// glassOffsets picks which quarter of the glass strip this jar shows.
					graphics.drawRegion(glassImage, glassOffsets[jar], 0, glassImage.getWidth() >> 2, glassImage.getHeight(), Sprite.TRANS_NONE, jarXPositions[jar], GameState.screenHeight - glassImage.getHeight() - (5 * (help1Image.getHeight()>>2)), 0);
					graphics.drawImage(glassShadowImage, jarXPositions[jar], (GameState.screenHeight - (5 * (help1Image.getHeight()>>2))) - 2, 0);
					graphics.drawImage(fillCountImage, (jarXPositions[jar] - fillCountImage.getWidth()) - 4, (GameState.screenHeight - fillCountImage.getHeight()) - (5 * (help1Image.getHeight()>>2)), 0);

					// Shows the fill in whole units, the pixel level divided by unitHeight.
					font.drawNumber(jarFillLevels[jar] / unitHeight, (jarXPositions[jar] - (fillCountImage.getWidth() >> 1)) + 2, (GameState.screenHeight - (fillCountImage.getHeight() >> 1) - (GameState.lineSpacing >> 1)) - (5 * (help1Image.getHeight()>>2)));

					// The label is hidden only for the pending source jar, and only while
					// blinkTimer is outside the open range 0 to 100.
					if (!(sourceJar == jar) || !pourPending || (blinkTimer > 0 && blinkTimer < 100)) {
						font.drawNumber((jar + 1), jarXPositions[jar] - 5, GameState.screenHeight - (2 * fillCountImage.getHeight()) - (5 * (help1Image.getHeight()>>2)));
					}
				}

				// Each limit marker sits capacity plus unitPadding above the glass bottom, level
				// with the top of a full fill bar.
				graphics.drawImage(jarLimitLeftImage, jarXPositions[0] - jarLimitLeftImage.getWidth(), GameState.screenHeight - (jarCapacities[0] + unitPadding) - (5 * (help1Image.getHeight()>>2)) - jarLimitLeftImage.getHeight() + (GameState.lineSpacing >> 1), 0);
				graphics.drawImage(jarLimitRightImage, (jarXPositions[1] + (glassImage.getWidth() >> 2)), GameState.screenHeight - (jarCapacities[1] + unitPadding) - (5 * (help1Image.getHeight()>>2)) - jarLimitLeftImage.getHeight() + (GameState.lineSpacing >> 1), 0);

				font.drawNumber(jarLimitLeft, jarXPositions[0] - (jarLimitLeftImage.getWidth() >> 1) + (GameState.lineSpacing / 5), GameState.screenHeight - (jarCapacities[0] + unitPadding) - (5 * (help1Image.getHeight()>>2)) - jarLimitLeftImage.getHeight() + (GameState.lineSpacing >> 1) + (jarLimitLeftImage.getHeight() >> 3));
				font.drawNumber(jarLimitRight, (jarXPositions[1] + (glassImage.getWidth() >> 2)) + (jarLimitRightImage.getWidth() >> 1) + (GameState.lineSpacing / 2), GameState.screenHeight - (jarCapacities[1] + unitPadding) - (5 * (help1Image.getHeight()>>2)) - jarLimitLeftImage.getHeight() + (GameState.lineSpacing >> 1) + (jarLimitLeftImage.getHeight() >> 3));

				if (!(GameState.solutionMode)) {

					graphics.drawImage(targetAltImage, (GameState.screenWidth - targetAltImage.getWidth()) - 1, 0, 0);
					font.drawLinePlain(51, (((GameState.screenWidth - targetAltImage.getWidth()) - 1) + (targetAltImage.getWidth() >> 1) - (font.getLineWidth(51) >> 1)) - (GameState.lineSpacing >> 1) - (GameState.lineSpacing >> 2), ((targetAltImage.getHeight() >> 1)) - (GameState.lineSpacing >> 1));
					font.drawNumber(moveCount, ((((GameState.screenWidth - targetAltImage.getWidth()) - 1) + (targetAltImage.getWidth() >> 1)) + (font.getLineWidth(51) >> 1)) + (3 * (GameState.lineSpacing >> 2) + (GameState.lineSpacing >> 2)), (((targetAltImage.getHeight() >> 1)) - (GameState.lineSpacing >> 1)));

					// Draw pause and settings if level isn't completed
					if (!(messageId == 42)) {
						// The box size follows the message's line count: three lines use a third
						// of the single-line width, two lines a half, one line the full width.
						// Message 10 and any other line count draw no box or text.
						originalMessage:
						{
							graphics.drawImage(help1Image, 1, GameState.screenHeight - help1Image.getHeight(), 0);
							graphics.drawImage(pauseImage, (GameState.screenWidth - pauseImage.getWidth()) - 1, GameState.screenHeight - pauseImage.getHeight() - 1, 0);
							graphics.setColor(216222);

							if (messageHeight / GameState.lineSpacing == 3) {
								graphics.fillRect((GameState.screenWidth >> 1) - font.getLineWidth(messageId) / 6 - 5, ((GameState.screenHeight >> 2) - 3 * (GameState.lineSpacing >> 1)) - 3, (font.getLineWidth(messageId) / 3) + 10, 3 * GameState.lineSpacing + 6);
								font.drawPage(messageId, ((GameState.screenWidth >> 1) - font.getLineWidth(messageId) / 6), ((GameState.screenHeight >> 2) - 3 * (GameState.lineSpacing >> 1)), (GameState.screenHeight >> 1) + (GameState.screenHeight >> 2), 0);
								break originalMessage;
							}
							if (messageHeight / GameState.lineSpacing == 2) {
								graphics.fillRect((GameState.screenWidth >> 1) - (font.getLineWidth(messageId) >> 2) - 5, ((GameState.screenHeight >> 2) - GameState.lineSpacing) - 3, (font.getLineWidth(messageId) >> 1) + 10, 2 * GameState.lineSpacing + 6);
								font.drawPage(messageId, ((GameState.screenWidth >> 1) - (font.getLineWidth(messageId) >> 2)), ((GameState.screenHeight >> 2) - GameState.lineSpacing), (GameState.screenHeight >> 1) + (GameState.screenHeight >> 2), 0);
								break originalMessage;
							}
							if (messageHeight / GameState.lineSpacing != 1 || messageId == 10) {
								break originalMessage;
							}

							graphics.fillRect(((GameState.screenWidth >> 1) - (font.getLineWidth(messageId) >> 1)) - 5, ((GameState.screenHeight >> 2) - GameState.lineSpacing) - 3, font.getLineWidth(messageId) + 10, GameState.lineSpacing + 6);
							font.drawPage(messageId, ((GameState.screenWidth >> 1) - (font.getLineWidth(messageId) >> 1)), ((GameState.screenHeight >> 2) - GameState.lineSpacing), ((GameState.screenHeight >> 1) + (GameState.screenHeight >> 2)), 0);
						}
					} else if (messageId == 42) {

						// Level Completed
						for (int row = 0; row <= (GameState.screenHeight / transparentBgImage.getHeight()); row++) {
							for (int col = 0; col <= (GameState.screenWidth / transparentBgImage.getWidth()); col++) {
								graphics.drawImage(transparentBgImage, (col * transparentBgImage.getWidth()), (row * transparentBgImage.getHeight()), 0);
							}
						}

						graphics.drawImage(puzzleEndImage, ((GameState.screenWidth >> 1) - (puzzleEndImage.getWidth() >> 1)), GameState.screenHeight >> 3, 0);
						if (font.getLineWidth(36) < GameState.screenWidth) {
							font.drawLinePlain(36, (GameState.screenWidth >> 1) - (font.getLineWidth(36) >> 1), (GameState.screenHeight >> 3) + puzzleEndImage.getHeight() + 20);
							font.drawLinePlain(43, ((GameState.screenWidth >> 1) - (font.getLineWidth(43) >> 1)) - 10, (GameState.screenHeight >> 3) + puzzleEndImage.getHeight() + 20 + 30);
							font.drawNumber(moveCount, (((GameState.screenWidth >> 1) - (font.getLineWidth(43) >> 1)) - 10) + font.getLineWidth(43) + 20, (GameState.screenHeight >> 3) + puzzleEndImage.getHeight() + 10 + 30);
						} else {
							font.drawPage(36, 5, ((GameState.screenHeight >> 3) + puzzleEndImage.getHeight() + 20), (GameState.screenHeight >> 1) + (GameState.screenHeight >> 2), 0);
							font.drawLinePlain(43, 5, ((GameState.screenHeight >> 3) + puzzleEndImage.getHeight() + 20 + 3 * GameState.lineSpacing - 10));
							font.drawNumber(moveCount, 5 + font.getLineWidth(43) + 20, ((GameState.screenHeight >> 3) + puzzleEndImage.getHeight() + 20 + 3 * GameState.lineSpacing - 10 + 2));
						}

						graphics.drawImage(menu1Image, (GameState.screenWidth - menu1Image.getWidth()) - 1, GameState.screenHeight - menu1Image.getHeight(), 0);
						break;
					}
					// Leaves the switch, so the solution-mode drawing below runs only when
					// GameState.solutionMode is set.
					break;
				}

				// Solution mode
				if (GameState.solutionMode) {

					// Runs only for solution mode, since the normal-mode block above ends with a
					// break.
					graphics.setColor(216222);

					// The solved overlay for solution mode covers the board and returns early.
					if (messageId == 53) {
						for (int row = 0; row <= (GameState.screenHeight / transparentBgImage.getHeight()); row++) {
							for (int col = 0; col <= (GameState.screenWidth / transparentBgImage.getWidth()); col++) {
								graphics.drawImage(transparentBgImage, (col * transparentBgImage.getWidth()), (row * transparentBgImage.getHeight()), 0);
							}
						}
						graphics.drawImage(menu1Image, (GameState.screenWidth - menu1Image.getWidth()) - 1, (GameState.screenHeight - menu1Image.getHeight()) - 1, 0);
						font.drawPage(messageId, (GameState.screenWidth >> 1) - (font.getLineWidth(messageId) >> 1) - 5, (GameState.screenHeight >> 2) - GameState.lineSpacing, (GameState.screenHeight >> 1) + (GameState.screenHeight >> 2), 0);
						graphics.drawImage(goodLuckImage, (GameState.screenWidth >> 1) - (goodLuckImage.getWidth() >> 1), (GameState.screenHeight >> 2) + GameState.lineSpacing, 0);
						break;
					}

					graphics.drawImage(help1Image, 1, GameState.screenHeight - help1Image.getHeight(), 0);
					graphics.drawImage(pauseImage, (GameState.screenWidth - pauseImage.getWidth()) - 1, GameState.screenHeight - pauseImage.getHeight() - 1, 0);

					// Message 10 is drawn without its background box.
					if (!(messageId == 10)) {
						graphics.fillRect(((GameState.screenWidth >> 1) - (font.getLineWidth(messageId) >> 1)) - 5, ((GameState.screenHeight >> 2) - GameState.lineSpacing) - 3, font.getLineWidth(messageId) + 10, GameState.lineSpacing + 6);
					}

					font.drawPage(messageId, (GameState.screenWidth >> 1) - (font.getLineWidth(messageId) >> 1), (GameState.screenHeight >> 2) - GameState.lineSpacing, (GameState.screenHeight >> 1) + (GameState.screenHeight >> 2), 0);
				}
			break;

			case 1:
				// Selection screen render

				graphics.drawImage(rightArrowImage, GameState.screenWidth - rightArrowImage.getWidth(), GameState.screenHeight - rightArrowImage.getHeight() - 1, 0);

				if (!(GameState.solutionMode)) {
					// The bar's right edge stays at centre plus half the image width, so it grows
					// leftward as revealWidth rises. Rows are spaced by the image height plus
					// lineSpacing, with row 0 two rows above centre.
					graphics.drawRegion(optionSelectionImage, 0, 0, revealWidth, optionSelectionImage.getHeight(), Sprite.TRANS_NONE, ((GameState.screenWidth >> 1) + (optionSelectionImage.getWidth() >> 1)) - revealWidth, (((GameState.screenHeight >> 1) - 2 * (optionSelectionImage.getHeight() + GameState.lineSpacing) + (optionSelectionImage.getHeight() >> 1)) + selectedIndex * (optionSelectionImage.getHeight() + GameState.lineSpacing)) - (optionSelectionImage.getHeight() - GameState.lineSpacing >> 1), 0);

					for (int i = 0; i < 4; i++) {
						if (i == selectedIndex) {
							// The selected entry is drawn shifted right by slideOffset.
							font.drawLineColored(menuItemIds[i], ((GameState.screenWidth >> 1) - (font.getLineWidth(menuItemIds[i]) >> 1)) + slideOffset, ((GameState.screenHeight >> 1) - 2 * (optionSelectionImage.getHeight() + GameState.lineSpacing) + (optionSelectionImage.getHeight() >> 1)) + i * (optionSelectionImage.getHeight() + GameState.lineSpacing));
						} else {
							font.drawLinePlain(menuItemIds[i], (GameState.screenWidth >> 1) - (font.getLineWidth(menuItemIds[i]) >> 1), ((GameState.screenHeight >> 1) - 2 * (optionSelectionImage.getHeight() + GameState.lineSpacing) + (optionSelectionImage.getHeight() >> 1)) + i * (optionSelectionImage.getHeight() + GameState.lineSpacing));
						}
					}

				} else {
					// The solution-mode highlight is drawn at full width at once, with rows
					// starting one row and half a line above centre to centre three entries.
					graphics.drawImage(optionSelectionImage, (GameState.screenWidth >> 1) - (optionSelectionImage.getWidth() >> 1), (((GameState.screenHeight >> 1) - (optionSelectionImage.getHeight() + GameState.lineSpacing) - (GameState.lineSpacing >> 1)) + selectedIndex * (optionSelectionImage.getHeight() + GameState.lineSpacing)) - (optionSelectionImage.getHeight() - GameState.lineSpacing >> 1), 0);

					// The solution-mode menu lists only the 3 entries set by resetLevel.
					for (int i = 0; i < 3; i++) {
						if (i == selectedIndex) {
							font.drawLineColored(menuItemIds[i], ((GameState.screenWidth >> 1) - (font.getLineWidth(menuItemIds[i]) >> 1)) + slideOffset, ((GameState.screenHeight >> 1) - (optionSelectionImage.getHeight() + GameState.lineSpacing) - (GameState.lineSpacing >> 1)) + i * (optionSelectionImage.getHeight() + GameState.lineSpacing));
						} else {
							font.drawLinePlain(menuItemIds[i], (GameState.screenWidth >> 1) - (font.getLineWidth(menuItemIds[i]) >> 1), ((GameState.screenHeight >> 1) - (optionSelectionImage.getHeight() + GameState.lineSpacing) - (GameState.lineSpacing >> 1)) + i * (optionSelectionImage.getHeight() + GameState.lineSpacing));
						}
					}
				}
			break;

			case 2:
				// Restart confirmation screen render
				if (font.getLineWidth(14) > GameState.screenWidth) {
					font.drawLine(14, 5, (GameState.screenHeight >> 1) - GameState.lineSpacing);
				} else {
					font.drawLinePlain(14, (GameState.screenWidth >> 1) - (font.getLineWidth(14) >> 1), (GameState.screenHeight >> 1) - (GameState.lineSpacing >> 1));
				}

				graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
				graphics.drawImage(rightArrowImage, GameState.screenWidth - rightArrowImage.getWidth(), GameState.screenHeight - rightArrowImage.getHeight() - 1, 0);
			break;

			case 3:

				// Draws row 1 of the five-row menuOptionsImage as the header, with the glow
				// centred on it.
				graphics.drawRegion(menuOptionsImage, 0, 1 * (menuOptionsImage.getHeight() / 5), menuOptionsImage.getWidth(), 1 * (menuOptionsImage.getHeight() / 5), Sprite.TRANS_NONE, (GameState.screenWidth >> 1) - (menuOptionsImage.getWidth() >> 1), ((GameState.screenHeight >> 2) - menuOptionsImage.getHeight() / 5) - (menuOptionsImage.getHeight() / 10), 0);
				graphics.drawImage(glowImage, (GameState.screenWidth >> 1) - (glowImage.getWidth() >> 1), ((GameState.screenHeight >> 2) - menuOptionsImage.getHeight() / 5) - (menuOptionsImage.getHeight() / 10) - ((glowImage.getHeight() - menuOptionsImage.getHeight() / 5) >> 1), 0);

				// Settings screen render with level bar
				font.drawLinePlain(0, (GameState.screenWidth >> 1) - (font.getLineWidth(0) >> 1), (GameState.screenHeight >> 1) - (optionSelectionImage.getHeight() << 1));

				graphics.setColor(14549509);
				// The filled bar is MessageBox.progress pixels wide inside a 100-pixel outline, so
				// 75 fills three quarters.
				graphics.fillRoundRect(((GameState.screenWidth >> 1) - 50), ((GameState.screenHeight >> 1) - (optionSelectionImage.getHeight() >> 1)), MessageBox.progress, 13, 30, 30);

				graphics.setColor(48112);
				graphics.drawRoundRect(((GameState.screenWidth >> 1) - 50), ((GameState.screenHeight >> 1) - (optionSelectionImage.getHeight() >> 1)) - 2, 100, 15, 30, 30);

				graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
			break;

			case 4:
				// Quit confirmation screen render
				if (font.getLineWidth(58) > GameState.screenWidth) {
					font.drawLine(58, 5, (GameState.screenHeight >> 1) - GameState.lineSpacing);
				} else {
					font.drawLinePlain(58, (GameState.screenWidth >> 1) - (font.getLineWidth(58) >> 1), (GameState.screenHeight >> 1) - (GameState.lineSpacing >> 1));
				}

				graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
				graphics.drawImage(rightArrowImage, GameState.screenWidth - rightArrowImage.getWidth(), GameState.screenHeight - rightArrowImage.getHeight() - 1, 0);
			break;

			case 5:
				// Scrollable help text render

				graphics.drawRegion(menuOptionsImage, 0, 3 * (menuOptionsImage.getHeight() / 5), menuOptionsImage.getWidth(), 1 * (menuOptionsImage.getHeight() / 5), Sprite.TRANS_NONE, (GameState.screenWidth >> 1) - (menuOptionsImage.getWidth() >> 1), ((GameState.screenHeight >> 2) - menuOptionsImage.getHeight() / 5) - (menuOptionsImage.getHeight() / 10), 0);
				graphics.drawImage(glowImage, (GameState.screenWidth >> 1) - (glowImage.getWidth() >> 1), ((GameState.screenHeight >> 2) - menuOptionsImage.getHeight() / 5) - (menuOptionsImage.getHeight() / 10) - ((glowImage.getHeight() - menuOptionsImage.getHeight() / 5) >> 1), 0);

				// Draws help text 29 starting at sliderStep and keeps drawPage's result for the
				// scroll keys.
				sliderDone = font.drawPage(29, 15, (GameState.screenHeight >> 2), (GameState.screenHeight >> 1) + (GameState.screenHeight >> 2), sliderStep);
				sliderMax = font.measureHeight(29, 15);

				graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
				graphics.drawImage(helpStrip1Image, (GameState.screenWidth - helpStrip1Image.getWidth()) - 2, (GameState.screenHeight >> 2) - helpStrip1Image.getHeight(), 0);

				// Scroll bar
				for (int offset = 0; offset < (GameState.screenHeight >> 1); offset++) {
					graphics.drawImage(helpStrip2Image, (GameState.screenWidth - helpStrip2Image.getWidth()) - 2, (GameState.screenHeight >> 2) + offset, 0);
				}
				// The mirrored top cap forms the bottom cap.
				graphics.drawRegion(helpStrip1Image, 0, 0, helpStrip1Image.getWidth(), helpStrip1Image.getHeight(), Sprite.TRANS_MIRROR_ROT180, (GameState.screenWidth - helpStrip1Image.getWidth()) - 2, 3 * (GameState.screenHeight >> 2), 0);
				graphics.drawImage(helpMenu2Image, ((GameState.screenWidth - (helpStrip2Image.getWidth() >> 1)) - (helpMenu2Image.getWidth() >> 1)) - 2, (int) sliderY - 2, 0);
			break;
		}
	}

	// Release all objects
	public final void releaseImages() {
		// After this, update and render dereference null images, so loadImages must run again
		// before either.
		backgroundImage = null;
		patternImage = null;
		rightArrowImage = null;
		backImage = null;
		pauseImage = null;
		optionSelectionImage = null;
		fillImage = null;
		targetImage = null;
		targetAltImage = null;
		fillCountImage = null;
		transparentBgImage = null;
		jarLimitLeftImage = null;
		jarLimitRightImage = null;
		glassImage = null;
		glassShadowImage = null;
		menuOptionsImage = null;
		glowImage = null;
		help1Image = null;
		menu1Image = null;
		helpStrip1Image = null;
		helpStrip2Image = null;
		helpMenu2Image = null;
		puzzleEndImage = null;
		goodLuckImage = null;
	}

	/**
	 * This sets up a level from GameState.level. Any level other than 0, 1 or 2 keeps the previous
	 * level values.
	 */
	private void resetLevel() {
		// sourceJar -1 matches neither jar, so render shows both labels without blinking until a
		// jar is chosen.
		screenState = 0;

		sourceJar = -1;
		targetJar = -1;
		moveCount = 0;
		pourPending = false;
		levelIndex = 0;
		moveStepsTaken = 0;

		// A 90-pixel glass gives padding 10 and unitHeight 80 / 7 = 11, so the 7-unit jars of
		// levels 1 and 2 use 77 of the 80 pixels.
		unitPadding = glassImage.getHeight() / 9;
		unitHeight = (glassImage.getHeight() - unitPadding) / 7;

		moveState = 0;

		// The solution-mode menu has no entry 38, which is why handleSelectionInput shifts indexes.
		if (!GameState.solutionMode) {
			// The entries are text ids drawn by font; itemCount must equal the array length for
			// the wrap in handleSelectionInput.
			menuItemIds = new int[]{9, 38, 5, 37};
			messageId = 49;
			itemCount = 4;
		} else if (GameState.solutionMode) {
			menuItemIds = new int[]{9, 5, 37};
			messageId = 3;
			itemCount = 3;
		}

		switch (GameState.level) {
			case 0:
				// Level 1
				goalCount = 4;
				jarLimitLeft = 5;
				jarLimitRight = 3;

				// Multiplication binds tighter than >>, so these are quarter-width frame offsets:
				// frames 1 and 3 here, and frames 0 and 2 in levels 1 and 2.
				glassOffsets = new int[]{1 * glassImage.getWidth()>>2, 3 * glassImage.getWidth()>>2};
				// Capacities in pixels: with unitHeight 11, level 0 gets 55 and 33.
				jarCapacities = new int[]{jarLimitLeft * unitHeight, jarLimitRight * unitHeight};
				// A fresh array starts both jars empty.
				jarFillLevels = new int[2];

				// Pairs follow the encoding read by chooseMoveFromLayout. The layout is kept only
				// in solution mode.
				int[] puzzleLayout1 = {3, 1, 1, 2, 2, 3, 1, 2, 3, 1, 1, 2, 2, 3};
				if (GameState.solutionMode) {
					puzzleLayout = puzzleLayout1;
				} else {
					puzzleLayout = null;
				}
			break;

			case 1:
				// Level 2
				goalCount = 5;
				jarLimitLeft = 7;
				jarLimitRight = 4;

				glassOffsets = new int[]{0 * glassImage.getWidth()>>2, 2 * glassImage.getWidth()>>2};
				jarCapacities = new int[]{jarLimitLeft * unitHeight, jarLimitRight * unitHeight};
				jarFillLevels = new int[2];

				int[] puzzleLayout2 = {3, 2, 2, 1, 3, 2, 2, 1, 1, 3, 2, 1, 3, 2, 2, 1};
				if (GameState.solutionMode) {
					puzzleLayout = puzzleLayout2;
				}  else {
					puzzleLayout = null;
				}
			break;

			case 2:
				// Level 3
				goalCount = 6;
				jarLimitLeft = 7;
				jarLimitRight = 4;

				glassOffsets = new int[]{0 * glassImage.getWidth()>>2, 2 * glassImage.getWidth()>>2};
				jarCapacities = new int[]{jarLimitLeft * unitHeight, jarLimitRight * unitHeight};
				jarFillLevels = new int[2];

				int[] puzzleLayout3 = {3, 1, 1, 2, 2, 3, 1, 2, 3, 1, 1, 2, 2, 3};
				if (GameState.solutionMode) {
					puzzleLayout = puzzleLayout3;
				} else {
					puzzleLayout = null;
				}
			break;
		}
	}
}
