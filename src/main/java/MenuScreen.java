/*
 * Runs the game's menu as a state machine over seven states: the main menu, a three-entry level
 * list, a sound level bar, about text, a scrolling help page, a config page and a two-row mode
 * choice for the chosen level. A key press sets pendingState rather than changing state directly,
 * and the next update applies it and does nothing else that step. Otherwise update advances the
 * slide, reveal and background-strip animations and acts on at most one key bit from
 * InputController.keys. render draws the current state from images that loadImages must have
 * created. On the help screen the two methods share work: render stores drawPage's result and the
 * measured text height, and update reads both to scroll. Confirming a mode copies the level and
 * solution flag into GameState and calls GameState.controller.goTo(2).
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * This screen holds the menu and its sub-screens as one state machine. update handles input and
 * animation, and render draws whichever state is current.
 */
public final class MenuScreen extends GameScreen {
    /**
     * STATE_MODE (6) is reached only from the level list, never from a menu row, because the menu
     * has five rows and they map to states 1 to 5.
     */
    private static final int STATE_MENU = 0;
    private static final int STATE_LEVELS = 1;
    private static final int STATE_SOUND = 2;
    private static final int STATE_ABOUT = 3;
    private static final int STATE_HELP = 4;
    private static final int STATE_CONFIG = 5;
    private static final int STATE_MODE = 6;

    /**
     * This is static, so the value outlives any one MenuScreen. A new instance still overwrites it
     * with STATE_MENU on its first update, because pendingState starts there.
     */
    public static int state = 0;
    /**
     * In the menu, sound, about, help and config states this holds the menu row (0 to 4). In the
     * level and mode states it holds the chosen level (0 to 2), which render and the launch path
     * read.
     */
    public int selectedIndex = 0;

    /**
     * This starts as STATE_MENU rather than -1, so the first update goes through the switch
     * below and sets itemCount to 5 before any key is read.
     */
    private int pendingState = STATE_MENU;
    /**
     * This is the row count that the up and down keys wrap around. It is assigned only when a
     * queued state is applied.
     */
    private int itemCount = 0;
    /**
     * All thirteen image fields are filled by loadImages and set to null by releaseImages. update
     * reads itemImage and wideItemImage for the reveal limit, so both must be loaded before any
     * update that is not applying a queued state.
     */
    private Image itemImage = null;
    private Image wideItemImage = null;
    private Image rightArrow = null;
    private Image backImage = null;
    private Image backgroundImage = null;
    private Image optionsSheet = null;
    private Image glowImage = null;
    private Image horizontalLine = null;
    private Image verticalLine = null;
    private Image puzzleImage = null;
    private Image helpImage = null;
    private Image helpStripOne = null;
    private Image helpStripTwo = null;
    /**
     * This is the row on the mode screen: 0 stores solutionMode false and 1 stores true. It is
     * reset to 0 each time STATE_MODE is entered.
     */
    private int subIndex = 0;
    private int animTick = 0;
    /**
     * Only render writes this, from the help page's drawPage result. While it is true, the down
     * key (bit 2) does not scroll, and the up key (bit 1) clears it whenever scrollSteps is above
     * 0.
     */
    private boolean scrollBlocked;
    /**
     * render measures this text height on the help screen. It stays 0 until help has been drawn
     * once. Because applying the state uses up one update, render runs before the first scroll key
     * is read.
     */
    private float scrollLimit = 0;
    /**
     * This counts the help scroll steps taken and is passed to drawPage as the page position. The
     * up branch only decrements it while it is above 0, so it never goes negative.
     */
    private int scrollSteps = 0;
    /**
     * This is the y position of the help scroll marker. It is kept as a float so fractional
     * per-step moves add up. It starts at a quarter of the screen height, which is the top of the
     * scroll track.
     */
    private float scrollOffset = GameState.screenHeight >> 2;
    /**
     * This is the extra x shift of the selected text line. After each reset it climbs 0, 2, ...,
     * 12 over six updates.
     */
    private int slideOffset = 0;
    /**
     * This is how many pixels of the highlight bar are exposed. update grows it, and every
     * selection move or state change resets it to 0.
     */
    private int revealWidth = 0;
    /**
     * This offset is shared by the four horizontal strips. It is a float because its per-update
     * step, (h/2)/(w/2), is usually fractional.
     */
    private float bgOffsetY = 0;
    private int bgOffsetX = 0;
    /**
     * For both direction fields, 0 means the offset grows toward its limit and 1 means it shrinks
     * back toward 0.
     */
    private int offsetYDirection = 0;
    private int offsetXDirection = 0;

    public MenuScreen() {
        // GameState.message is opened with 1 when the screen is created. The launch path in
        // STATE_MODE closes it.
        GameState.message.setMode(1);
    }

    /**
     * When a state is queued, applying it ends the step. Otherwise one animation step runs, and
     * then the current state takes at most one key action. Within each else-if chain the earlier
     * test wins, so in most states the back bit beats movement and movement beats confirm.
     */
    public final void update() {
        // -1 means nothing is queued. Returning straight after applying a state skips animation
        // and input for that step, so a key still held from the previous step is not also acted on
        // in the new state.
        if (pendingState != -1) {
            switch (pendingState) {
                case STATE_MENU:
                    itemCount = 5;
                    break;
                case STATE_LEVELS:
                    itemCount = 3;
                    break;
                // Each level always has two sub-rows, and the sub-selection restarts at the
                // first one. itemCount is not set for the other states, so it keeps the menu
                // value of 5.
                case STATE_MODE:
                    itemCount = 2;
                    subIndex = 0;
                    break;
                default:
                    break;
            }
            state = pendingState;
            pendingState = -1;
            return;
        }
        // Because slideOffset rises by 2 from 0, it stops at exactly 12.
        if (slideOffset < 12) {
            slideOffset += 2;
        }
        // Advance reveal by different amounts depending on the animated surface that is being exposed.
        int revealLimit = state != STATE_MODE
                ? itemImage.getWidth() - itemImage.getWidth() % 10
                : wideItemImage.getWidth() - wideItemImage.getWidth() % 14;
        // revealWidth starts at 0 and the step divides the limit, so it lands exactly on the
        // limit. For an item image 105 wide the limit is 100, reached after ten updates of 10. For
        // a wide image 100 wide it is 98, reached after seven updates of 14.
        if (revealWidth < revealLimit) {
            revealWidth += state == STATE_MODE ? 14 : 10;
        }

        // Ping-pong the background strips vertically.
        switch (offsetYDirection) {
            case 0:
                if (bgOffsetY < GameState.screenHeight >> 1) {
                    // The step is half the height divided by half the width, so the strips cross
                    // h/2 in about the w/2 updates that bgOffsetX needs. For a 240 by 320 screen
                    // it is 160/120, about 1.33 px per update.
                    bgOffsetY += (float) (GameState.screenHeight >> 1) / (GameState.screenWidth >> 1);
                    break;
                } else {
                    // The update that flips the direction does not move the offset, so the strip
                    // pauses for one step at each end.
                    offsetYDirection = 1;
                }
                break;
            case 1:
                if (bgOffsetY > 0) {
                    bgOffsetY -= (float) (GameState.screenHeight >> 1) / (GameState.screenWidth >> 1);
                    break;
                } else {
                    offsetYDirection = 0;
                }
        }

        // Ping-pong the vertical strips horizontally.
        switch (offsetXDirection) {
            case 0:
                if (bgOffsetX < GameState.screenWidth >> 1) {
                    // The vertical strips move one whole pixel per update between 0 and w/2.
                    bgOffsetX++;
                    break;
                } else {
                    offsetXDirection = 1;
                }
                break;
            case 1:
                if (bgOffsetX > 0) {
                    bgOffsetX--;
                    break;
                } else {
                    offsetXDirection = 0;
                }
        }

        switch (state) {
            case STATE_MENU:
                // Bit 1 moves the selection up a row and bit 2 moves it down, wrapping at both
                // ends, and each move restarts the slide and reveal animations. Returning on wrap
                // behaves the same as the break, because nothing follows the switch.
                if ((InputController.keys & 1) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = itemCount - 1;
                        return;
                    }
                } else if ((InputController.keys & 2) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    selectedIndex++;
                    if (selectedIndex >= itemCount) {
                        selectedIndex = 0;
                        return;
                    }
                } else if ((InputController.keys & 0x10) != 0 || (InputController.keys & 0x40) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    // Row 3 opens the help screen (3 + 1 = state 4), so the scroll count and
                    // marker go back to the top of the track before the state is queued. h/2 - h/4
                    // is 80 for a 320-high screen.
                    if (selectedIndex == 3) {
                        scrollSteps = 0;
                        scrollOffset = (GameState.screenHeight >> 1) - (GameState.screenHeight >> 2);
                    }
                    // Menu rows 0..4 map directly onto states 1..5. The row index and the STATE_
                    // constants must stay in this order. Row 0 enters the level list with
                    // selectedIndex still 0, and that value becomes the level there.
                    pendingState = selectedIndex + 1;
                    return;
                }
                break;
            case STATE_LEVELS:
                // Going back to the menu resets selectedIndex, because in this state it holds a
                // level (0..2), not a menu row.
                if ((InputController.keys & 0x20) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    selectedIndex = 0;
                    pendingState = STATE_MENU;
                    return;
                } else if ((InputController.keys & 1) != 0) {
                    // Up and down wrap within the three levels that itemCount was set to when this
                    // state was entered.
                    slideOffset = 0;
                    revealWidth = 0;
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = itemCount - 1;
                        return;
                    }
                } else if ((InputController.keys & 2) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    selectedIndex++;
                    if (selectedIndex >= itemCount) {
                        selectedIndex = 0;
                        return;
                    }
                } else if ((InputController.keys & 0x10) != 0 || (InputController.keys & 0x40) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    // Confirming keeps selectedIndex as the level. The mode screen uses it to pick
                    // its text pair, and the launch path copies it into GameState.level.
                    pendingState = STATE_MODE;
                    return;
                }
                break;
            case STATE_SOUND:
                // Going back keeps selectedIndex, so the menu row that opened this screen stays
                // highlighted.
                if ((InputController.keys & 0x20) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    pendingState = STATE_MENU;
                    return;
                } else if ((InputController.keys & 4) != 0) {
                    // Bit 4 lowers the level by 25 and bit 8 raises it. The checks keep it within
                    // 0 to 100 when it starts at a multiple of 25. render also uses the value as
                    // the bar width in pixels.
                    if (MessageBox.progress > 0) {
                        MessageBox.progress -= 25;
                    }
                    // Reaching 0 clears MessageBox.visible and hides the message box, and any
                    // level above 0 shows it again.
                    if (MessageBox.progress <= 0) {
                        MessageBox.visible = false;
                        GameState.message.hide();
                    } else {
                        GameState.message.show();
                    }
                    return;
                } else if ((InputController.keys & 8) != 0) {
                    // visible is set before the step up, and only when coming from 0, so going
                    // from 0 to 25 makes it visible in the same key press.
                    if (MessageBox.progress <= 0) {
                        MessageBox.visible = true;
                    }
                    if (MessageBox.progress < 100) {
                        MessageBox.progress += 25;
                    }
                    GameState.message.show();
                    return;
                }
                break;
            case STATE_ABOUT:
                if ((InputController.keys & 0x20) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    pendingState = STATE_MENU;
                    return;
                }
                break;
            case STATE_HELP:
                if ((InputController.keys & 0x20) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    pendingState = STATE_MENU;
                    return;
                } else if ((InputController.keys & 1) != 0) {
                    // Scrolling up first clears a block that render left, so the text can still
                    // move back up while scrollSteps is above 0.
                    if (scrollBlocked && scrollSteps > 0) {
                        scrollBlocked = false;
                    }
                    if (!scrollBlocked && scrollSteps > 0) {
                        scrollSteps--;
                        // The marker moves by its travel range (h/2 minus the marker height, plus
                        // 4) times lineSpacing, divided by the text overflow (scrollLimit minus
                        // h/2). For h 320, marker 20, lineSpacing 16 and scrollLimit 400 that is
                        // 144 * 16 / 240 = 9.6 px per step, done in float because scrollLimit is a
                        // float.
                        scrollOffset -= ((GameState.screenHeight >> 1) - helpImage.getHeight() + 4)
                                * GameState.lineSpacing / (scrollLimit - (GameState.screenHeight >> 1));
                        return;
                    }
                } else if ((InputController.keys & 2) != 0) {
                    // Scrolling down checks only scrollBlocked, which render refreshes after each
                    // frame, so a step is taken whenever the last drawn page did not report a
                    // block.
                    if (!scrollBlocked) {
                        scrollSteps++;
                        scrollOffset += ((GameState.screenHeight >> 1) - helpImage.getHeight() + 4)
                                * GameState.lineSpacing / (scrollLimit - (GameState.screenHeight >> 1));
                        return;
                    }
                }
                break;
            case STATE_CONFIG:
                if ((InputController.keys & 0x20) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    pendingState = STATE_MENU;
                    return;
                } else if ((InputController.keys & 0x10) != 0 || (InputController.keys & 0x40) != 0) {
                    // A confirm key in the config screen only saves GameState.config and stays on
                    // this screen.
                    GameState.config.save();
                    return;
                }
                break;
            case STATE_MODE:
                if ((InputController.keys & 0x20) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    // Going back keeps selectedIndex, so the same level stays selected in the
                    // level list.
                    pendingState = STATE_LEVELS;
                    return;
                } else if ((InputController.keys & 1) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    subIndex--;
                    // subIndex wraps within the two mode rows, because itemCount is 2 while this
                    // state is current.
                    if (subIndex < 0) {
                        subIndex = itemCount - 1;
                        return;
                    }
                } else if ((InputController.keys & 2) != 0) {
                    slideOffset = 0;
                    revealWidth = 0;
                    subIndex++;
                    if (subIndex >= itemCount) {
                        subIndex = 0;
                        return;
                    }
                } else if ((InputController.keys & 0x10) != 0 || (InputController.keys & 0x40) != 0) {
                    // Row 0 sets solutionMode to false and row 1 sets it to true. Both copy the
                    // chosen level into GameState.level before the controller switches away.
                    if (subIndex == 0) {
                        GameState.level = selectedIndex;
                        GameState.solutionMode = false;
                    }
                    if (subIndex == 1) {
                        GameState.level = selectedIndex;
                        GameState.solutionMode = true;
                    }
                    GameState.message.hide();
                    GameState.message.clear();
                    // goTo(2) comes after GameState.level and solutionMode are set, so both are in
                    // place when the controller switches. The break that follows ends update.
                    GameState.controller.goTo(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws from back to front: a full-screen fill, the centred background, the eight moving
     * strips, then the current state's title, highlight, text and corner icons. On the help screen
     * it also writes scrollBlocked and scrollLimit for update to read.
     */
    public final void render() {
        // The full-screen fill clears the previous frame before anything else is drawn.
        graphics.setColor(53);
        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.drawImage(backgroundImage, (GameState.screenWidth >> 1) - (backgroundImage.getWidth() >> 1),
                (GameState.screenHeight >> 1) - (backgroundImage.getHeight() >> 1), 0);
        animTick += frameTime;
        // animTick advances by frameTime and wraps to 0 once it passes 250.
        if (animTick > 250) {
            animTick = 0;
        }
        // Of the four horizontal strips, one moves down from the top and one moves up from the
        // bottom by bgOffsetY, while two move apart from the centre. At bgOffsetY = h/2 the pairs
        // have swapped places.
        graphics.drawImage(horizontalLine, (GameState.screenWidth >> 1) - (horizontalLine.getWidth() >> 1),
                (int) (0 + bgOffsetY), 0);
        graphics.drawImage(horizontalLine, (GameState.screenWidth >> 1) - (horizontalLine.getWidth() >> 1),
                GameState.screenHeight - (int) bgOffsetY, 0);
        graphics.drawImage(horizontalLine, (GameState.screenWidth >> 1) - (horizontalLine.getWidth() >> 1),
                (GameState.screenHeight >> 1) - (int) bgOffsetY, 0);
        graphics.drawImage(horizontalLine, (GameState.screenWidth >> 1) - (horizontalLine.getWidth() >> 1),
                (GameState.screenHeight >> 1) + (int) bgOffsetY, 0);
        // The vertical strips follow the same pattern on x with bgOffsetX: two move in from the
        // left and right edges and two move out from the centre.
        graphics.drawImage(verticalLine, 0 + bgOffsetX, (GameState.screenHeight >> 1) - (verticalLine.getHeight() >> 1),
                0);
        graphics.drawImage(verticalLine, GameState.screenWidth - bgOffsetX, (GameState.screenHeight >> 1) - (verticalLine.getHeight() >> 1),
                0);
        graphics.drawImage(verticalLine, (GameState.screenWidth >> 1) - bgOffsetX, (GameState.screenHeight >> 1) - (verticalLine.getHeight() >> 1),
                0);
        graphics.drawImage(verticalLine, (GameState.screenWidth >> 1) + bgOffsetX, (GameState.screenHeight >> 1) - (verticalLine.getHeight() >> 1),
                0);
        // headerTextIndex is the first font line of the list being drawn, and the row index is
        // added to it.
        int headerTextIndex;
        switch (state) {
            case STATE_MENU:
                // optionsSheet holds five title rows of equal height. Menu, sound, about, help
                // and config use rows 0 to 4. The title sits one and a half rows above the first
                // menu line, at h/4. With a sheet 200 high, the row is 40 high and the title
                // starts at h/4 - 60.
                graphics.drawRegion(optionsSheet, 0, 0 * (optionsSheet.getHeight() / 5), optionsSheet.getWidth(),
                        1 * (optionsSheet.getHeight() / 5), Sprite.TRANS_NONE, (GameState.screenWidth >> 1) - (optionsSheet.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10, 0);
                // The glow is centred on the title row: it starts half the height difference above
                // the title, 10 px for a 60-high glow over a 40-high row. >> binds more loosely
                // than -, so the whole difference is halved.
                graphics.drawImage(glowImage, (GameState.screenWidth >> 1) - (glowImage.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10
                                - (glowImage.getHeight() - optionsSheet.getHeight() / 5 >> 1), 0);
                // The highlight's right edge stays fixed while the visible width grows leftwards
                // with revealWidth. Subtracting (itemHeight - lineSpacing) >> 1 centres the bar on
                // the text line. Menu rows start at h/4 and are itemHeight + 10 apart.
                graphics.drawRegion(itemImage, 0, 0, revealWidth, itemImage.getHeight(), Sprite.TRANS_NONE,
                        (GameState.screenWidth >> 1) + (itemImage.getWidth() >> 1) + 10 - revealWidth,
                        (GameState.screenHeight >> 2) + selectedIndex * (itemImage.getHeight() + 10) - (itemImage.getHeight() - GameState.lineSpacing >> 1),
                        0);
                for (int index = 0; index < itemCount; index++) {
                    headerTextIndex = 4;
                    if (index == selectedIndex) {
                        font.drawLineColored(headerTextIndex + index,
                                (GameState.screenWidth >> 1) - (font.getLineWidth(headerTextIndex + index) >> 1) + slideOffset,
                                (GameState.screenHeight >> 2) + index * (itemImage.getHeight() + 10));
                    } else {
                        font.drawLinePlain(headerTextIndex + index,
                                (GameState.screenWidth >> 1) - (font.getLineWidth(headerTextIndex + index) >> 1),
                                (GameState.screenHeight >> 2) + index * (itemImage.getHeight() + 10));
                    }
                }
                // The right arrow sits in the bottom-right corner, one pixel above the screen's
                // lower edge.
                graphics.drawImage(rightArrow, GameState.screenWidth - rightArrow.getWidth(),
                        GameState.screenHeight - rightArrow.getHeight() - 1, 0);
                break;
            case STATE_LEVELS:
                // Level rows start at h/2 - 2*itemHeight and are itemHeight + 15 apart. The
                // highlight uses the same spacing so it stays on the selected line.
                graphics.drawRegion(itemImage, 0, 0, revealWidth, itemImage.getHeight(), Sprite.TRANS_NONE,
                        (GameState.screenWidth >> 1) + (itemImage.getWidth() >> 1) - revealWidth,
                        (GameState.screenHeight >> 1) - 2 * itemImage.getHeight() + selectedIndex * (itemImage.getHeight() + 15) - (itemImage.getHeight() - GameState.lineSpacing >> 1),
                        0);
                // The level list shows puzzleImage where the other states show a title row, at the
                // same y as the title.
                graphics.drawImage(puzzleImage, (GameState.screenWidth >> 1) - (puzzleImage.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10,
                        0);
                graphics.drawImage(glowImage, (GameState.screenWidth >> 1) - (glowImage.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10
                                - (glowImage.getHeight() - optionsSheet.getHeight() / 5 >> 1), 0);
                for (int index = 0; index < itemCount; index++) {
                    headerTextIndex = 24;
                    if (index == selectedIndex) {
                        font.drawLineColored(headerTextIndex + index,
                                (GameState.screenWidth >> 1) - (font.getLineWidth(headerTextIndex + index) >> 1) + slideOffset,
                                (GameState.screenHeight >> 1) - 2 * itemImage.getHeight() + index * (itemImage.getHeight() + 15));
                    } else {
                        font.drawLinePlain(headerTextIndex + index,
                                (GameState.screenWidth >> 1) - (font.getLineWidth(headerTextIndex + index) >> 1),
                                (GameState.screenHeight >> 1) - 2 * itemImage.getHeight() + index * (itemImage.getHeight() + 15));
                    }
                }
                // Every state except the menu draws backImage at the bottom-left.
                graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
                graphics.drawImage(rightArrow, GameState.screenWidth - rightArrow.getWidth(),
                        GameState.screenHeight - rightArrow.getHeight() - 1, 0);
                break;
            case STATE_SOUND:
                graphics.drawRegion(optionsSheet, 0, 1 * (optionsSheet.getHeight() / 5), optionsSheet.getWidth(),
                        1 * (optionsSheet.getHeight() / 5), Sprite.TRANS_NONE, (GameState.screenWidth >> 1) - (optionsSheet.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10, 0);
                graphics.drawImage(glowImage, (GameState.screenWidth >> 1) - (glowImage.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10
                                - (glowImage.getHeight() - optionsSheet.getHeight() / 5 >> 1), 0);
                font.drawLinePlain(0, (GameState.screenWidth >> 1) - (font.getLineWidth(0) >> 1), (GameState.screenHeight >> 1) - itemImage.getHeight() * 2);
                graphics.setColor(14549509);
                // The fill is progress pixels wide inside an outline fixed at 100 wide, so 75
                // fills three quarters and 0 draws a zero-width fill.
                graphics.fillRoundRect((GameState.screenWidth >> 1) - 50, (GameState.screenHeight >> 1) - (itemImage.getHeight() >> 1),
                        MessageBox.progress, 13, 30, 30);
                graphics.setColor(48112);
                graphics.drawRoundRect((GameState.screenWidth >> 1) - 50, (GameState.screenHeight >> 1) - (itemImage.getHeight() >> 1) - 2, 100, 15, 30, 30);
                graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
                break;
            case STATE_ABOUT:
                // About uses a ninth of the sheet height instead of a tenth in the title offset.
                // With a 200-high sheet its title and glow therefore sit 2 px higher (22 instead
                // of 20).
                graphics.drawRegion(optionsSheet, 0, 2 * (optionsSheet.getHeight() / 5), optionsSheet.getWidth(),
                        1 * (optionsSheet.getHeight() / 5), Sprite.TRANS_NONE, (GameState.screenWidth >> 1) - (optionsSheet.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 9, 0);
                graphics.drawImage(glowImage, (GameState.screenWidth >> 1) - (glowImage.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 9
                                - (glowImage.getHeight() - optionsSheet.getHeight() / 5 >> 1), 0);
                graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
                for (int bodyLine = 0; bodyLine < 7; bodyLine++) {
                    int bodyLineIndex = 15;
                    if (GameState.screenHeight <= 320) {
                        font.drawLinePlain(bodyLineIndex + bodyLine,
                                (GameState.screenWidth >> 1) - (font.getLineWidth(bodyLineIndex + bodyLine) >> 1),
                                (GameState.screenHeight >> 2) - (GameState.lineSpacing >> 1) + (GameState.lineSpacing + 2) * bodyLine);
                        font.drawLinePlain(61,
                                (GameState.screenWidth >> 1) - (font.getLineWidth(61) >> 1),
                                (GameState.screenHeight >> 2) - (GameState.lineSpacing >> 1) + (GameState.lineSpacing + 2) * 7);
                        font.drawLinePlain(62,
                                (GameState.screenWidth >> 1) - (font.getLineWidth(62) >> 1),
                                (GameState.screenHeight >> 2) - (GameState.lineSpacing >> 1) + (GameState.lineSpacing + 2) * 8);
                    }
                }
                break;
            case STATE_HELP:
                graphics.drawRegion(optionsSheet, 0, 3 * (optionsSheet.getHeight() / 5), optionsSheet.getWidth(),
                        1 * (optionsSheet.getHeight() / 5), Sprite.TRANS_NONE, (GameState.screenWidth >> 1) - (optionsSheet.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10, 0);
                graphics.drawImage(glowImage, (GameState.screenWidth >> 1) - (glowImage.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10
                                - (glowImage.getHeight() - optionsSheet.getHeight() / 5 >> 1), 0);
                // drawPage gets the same 29 and 15 as measureHeight, the band from h/4 to 3h/4 and
                // scrollSteps. Its boolean result becomes scrollBlocked for update's next key
                // check.
                scrollBlocked = font.drawPage(29, 15, GameState.screenHeight >> 2, (GameState.screenHeight >> 1) + (GameState.screenHeight >> 2), scrollSteps);
                scrollLimit = font.measureHeight(29, 15);
                graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
                // This draws the scroll track: helpStripOne as a top cap ending at h/4, then
                // helpStripTwo at every pixel row from h/4 toward 3h/4, then helpStripOne flipped
                // vertically (TRANS_MIRROR_ROT180) as the bottom cap starting at 3h/4.
                graphics.drawImage(helpStripOne, GameState.screenWidth - helpStripOne.getWidth() - 2,
                        (GameState.screenHeight >> 2) - helpStripOne.getHeight(), 0);
                for (int index = 0; index < GameState.screenHeight >> 1; index++) {
                    graphics.drawImage(helpStripTwo, GameState.screenWidth - helpStripTwo.getWidth() - 2,
                            (GameState.screenHeight >> 2) + index, 0);
                }
                graphics.drawRegion(helpStripOne, 0, 0, helpStripOne.getWidth(), helpStripOne.getHeight(),
                        Sprite.TRANS_MIRROR_ROT180, GameState.screenWidth - helpStripOne.getWidth() - 2, 3 * (GameState.screenHeight >> 2),
                        0);
                // The marker is centred on helpStripTwo's column and drawn 2 px above
                // scrollOffset.
                graphics.drawImage(helpImage, GameState.screenWidth - (helpStripTwo.getWidth() >> 1) - (helpImage.getWidth() >> 1) - 2,
                        (int) scrollOffset - 2, 0);
                break;
            case STATE_CONFIG:
                graphics.drawRegion(optionsSheet, 0, 4 * (optionsSheet.getHeight() / 5), optionsSheet.getWidth(),
                        1 * (optionsSheet.getHeight() / 5), Sprite.TRANS_NONE, (GameState.screenWidth >> 1) - (optionsSheet.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10, 0);
                graphics.drawImage(glowImage, (GameState.screenWidth >> 1) - (glowImage.getWidth() >> 1),
                        (GameState.screenHeight >> 2) - optionsSheet.getHeight() / 5 - optionsSheet.getHeight() / 10
                                - (glowImage.getHeight() - optionsSheet.getHeight() / 5 >> 1), 0);
                // A config line wider than the screen is drawn with drawLine from x 5, 16 px above
                // the middle, instead of being centred.
                if (font.getLineWidth(11) > GameState.screenWidth) {
                    font.drawLine(11, 5, (GameState.screenHeight >> 1) - 16);
                } else {
                    font.drawLinePlain(11, (GameState.screenWidth >> 1) - (font.getLineWidth(11) >> 1),
                            (GameState.screenHeight >> 1) - (GameState.lineSpacing >> 1));
                }
                graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
                graphics.drawImage(rightArrow, GameState.screenWidth - rightArrow.getWidth(),
                        GameState.screenHeight - rightArrow.getHeight() - 1, 0);
                break;
            case STATE_MODE:
                graphics.drawImage(backImage, 0, GameState.screenHeight - backImage.getHeight() - 1, 0);
                graphics.drawImage(rightArrow, GameState.screenWidth - rightArrow.getWidth(),
                        GameState.screenHeight - rightArrow.getHeight() - 1, 0);
                // The two mode rows sit around the middle: row 0 at h/2 - (wideH/2 + lineSpacing)
                // and row 1 a further 2*(wideH/2) + lineSpacing lower. With wideH 30 and
                // lineSpacing 16 that puts them at h/2 - 31 and h/2 + 15. The highlight uses the
                // same formula with subIndex.
                graphics.drawRegion(wideItemImage, 0, 0, revealWidth, wideItemImage.getHeight(),
                        Sprite.TRANS_NONE, (GameState.screenWidth >> 1) + (wideItemImage.getWidth() >> 1) - revealWidth,
                        (GameState.screenHeight >> 1) - ((wideItemImage.getHeight() >> 1) + GameState.lineSpacing) + subIndex
                                * (2 * (wideItemImage.getHeight() >> 1) + GameState.lineSpacing)
                                - (wideItemImage.getHeight() - GameState.lineSpacing >> 1),
                        0);
                // The chosen level picks which pair of text lines is shown: 30-31, 32-33 or
                // 34-35.
                switch (selectedIndex) {
                    // A selectedIndex outside 0 to 2 draws no mode text, only the highlight and
                    // the corner icons.
                    case 0:
                        for (int index = 0; index < 2; index++) {
                            headerTextIndex = 30;
                            if (index == subIndex) {
                                font.drawLineColored(index + headerTextIndex,
                                        (GameState.screenWidth >> 1) - (font.getLineWidth(index + headerTextIndex) >> 1) + slideOffset,
                                        (GameState.screenHeight >> 1) - ((wideItemImage.getHeight() >> 1) + GameState.lineSpacing)
                                                + index * (2 * (wideItemImage.getHeight() >> 1) + GameState.lineSpacing));
                            } else {
                                font.drawLinePlain(index + headerTextIndex,
                                        (GameState.screenWidth >> 1) - (font.getLineWidth(index + headerTextIndex) >> 1),
                                        (GameState.screenHeight >> 1) - ((wideItemImage.getHeight() >> 1) + GameState.lineSpacing)
                                                + index * (2 * (wideItemImage.getHeight() >> 1) + GameState.lineSpacing));
                            }
                        }
                        break;
                    case 1:
                        for (int index = 0; index < 2; index++) {
                            headerTextIndex = 32;
                            if (index == subIndex) {
                                font.drawLineColored(index + headerTextIndex,
                                        (GameState.screenWidth >> 1) - (font.getLineWidth(index + headerTextIndex) >> 1) + slideOffset,
                                        (GameState.screenHeight >> 1) - ((wideItemImage.getHeight() >> 1) + GameState.lineSpacing)
                                                + index * (2 * (wideItemImage.getHeight() >> 1) + GameState.lineSpacing));
                            } else {
                                font.drawLinePlain(index + headerTextIndex,
                                        (GameState.screenWidth >> 1) - (font.getLineWidth(index + headerTextIndex) >> 1),
                                        (GameState.screenHeight >> 1) - ((wideItemImage.getHeight() >> 1) + GameState.lineSpacing)
                                                + index * (2 * (wideItemImage.getHeight() >> 1) + GameState.lineSpacing));
                            }
                        }
                        break;
                    case 2:
                        for (int index = 0; index < 2; index++) {
                            headerTextIndex = 34;
                            if (index == subIndex) {
                                font.drawLineColored(index + headerTextIndex,
                                        (GameState.screenWidth >> 1) - (font.getLineWidth(index + headerTextIndex) >> 1) + slideOffset,
                                        (GameState.screenHeight >> 1) - ((wideItemImage.getHeight() >> 1) + GameState.lineSpacing)
                                                + index * (2 * (wideItemImage.getHeight() >> 1) + GameState.lineSpacing));
                            } else {
                                font.drawLinePlain(index + headerTextIndex,
                                        (GameState.screenWidth >> 1) - (font.getLineWidth(index + headerTextIndex) >> 1),
                                        (GameState.screenHeight >> 1) - ((wideItemImage.getHeight() >> 1) + GameState.lineSpacing)
                                                + index * (2 * (wideItemImage.getHeight() >> 1) + GameState.lineSpacing));
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The images are created in order inside one try. If a call fails, the message and stack trace
     * are printed, and that image and those after it keep their previous values, which are null on
     * a fresh instance or after releaseImages.
     */
    public final void loadImages() {
        try {
            helpImage = Image.createImage("/helpm2.png");
            helpStripOne = Image.createImage("/helpStrip1.png");
            helpStripTwo = Image.createImage("/helpStrip2.png");
            itemImage = Image.createImage("/7s_Option_Selection_img.png");
            wideItemImage = Image.createImage("/7s_Option_Selection_img4.png");
            horizontalLine = Image.createImage("/horizontalline.png");
            verticalLine = Image.createImage("/verticalline.png");
            rightArrow = Image.createImage("/7s_right.png");
            backImage = Image.createImage("/7s_back_img.png");
            backgroundImage = Image.createImage("/backGroundImg.png");
            optionsSheet = Image.createImage("/menuOptions.png");
            glowImage = Image.createImage("/glow.png");
            puzzleImage = Image.createImage("/puzzleImg.png");
        } catch (Exception e) {
            System.out.println("Menu Images creating exception");
            e.printStackTrace();
        }
        // The message box is shown again when progress left from an earlier visit is above 0, the
        // same rule the sound screen uses.
        if (MessageBox.progress > 0) {
            MessageBox.visible = true;
        }
    }

    /**
     * Drops all thirteen image references. render and any update not applying a queued state
     * dereference them, so loadImages has to run again before either is used.
     */
    public final void releaseImages() {
        itemImage = null;
        wideItemImage = null;
        rightArrow = null;
        backImage = null;
        backgroundImage = null;
        optionsSheet = null;
        glowImage = null;
        horizontalLine = null;
        verticalLine = null;
        puzzleImage = null;
        helpImage = null;
        helpStripOne = null;
        helpStripTwo = null;
    }
}
