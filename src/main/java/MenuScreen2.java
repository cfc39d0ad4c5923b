/*
 * Runs a two-option menu, then a timed sequence of two logo images and a poster with a blinking
 * prompt, and finally calls the input controller's goTo(1). update moves the animation counters
 * and reads keys. render draws the current state and also advances the timed logo states.
 * loadImages must run before update or render, because both read optionImage and the other images
 * without null checks.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen2 extends GameScreen {

    /* states
    0 - showing menu options
    1 - showing first logo
    2 - showing developer logo
    3 - showing promo Poster
    */
    private int state = 0;
    /**
     * Milliseconds spent in the current state, summed from frameTime in update and reset on every
     * state change; render compares it with 1200 to leave each logo.
     */
    private int stateTimer = 0;

    /**
     * Highlighted option, 0 or 1; option i is drawn from font line i + 1.
     */
    private int selected = 1;

    private Image logoImage = null;
    private Image devLogo = null;
    private Image poster = null;
    private Image arrowImage = null;
    private Image optionImage = null;

    /**
     * Blink clock for the poster prompt: the prompt shows below 500 ms, hides from 500 to 1000 ms,
     * and the clock resets after 1000 ms.
     */
    private int posterTimer = 0;

    /**
     * Sideways nudge of the selected option, growing by 2 per update until it reaches 12.
     */
    private int slideOffset = 0;
    private int revealWidth = 0;

    public MenuScreen2() {
        startTime = System.currentTimeMillis();
    }

    public final void update() {
        stateTimer += frameTime;

        if (slideOffset < 12) {
            slideOffset += 2;
        }

        // The highlight grows by 10 per update up to the image width rounded down to a multiple of
        // 10; for example, a width of 87 stops at 80.
        if (revealWidth < optionImage.getWidth() - (optionImage.getWidth() % 10)) {
            revealWidth += 10;
        }

        if (state == 0) {
            if ((InputController.keys & 1) != 0) {
                // Changing the selection resets both animations, so the highlight slides in again.
                slideOffset = revealWidth = 0;
                // With two options, each of the two keys simply toggles between 0 and 1.
                selected = (selected == 0 ? 1 : selected - 1);
            } else if ((InputController.keys & 2) != 0) {
                slideOffset = revealWidth = 0;
                selected = (selected == 1 ? 0 : selected + 1);
            } else if ((InputController.keys & 0x10) != 0 || (InputController.keys & 0x40) != 0) {
                stateTimer = 0;
                state = 1;
                if (selected == 0) {
                    MessageBox.visible = true;
                    MessageBox.progress = 50;
                } else {
                    MessageBox.visible = false;
                }
            }
        } else if (state == 3) {
            // After the menu, only the poster state reads keys; states 1 and 2 advance by time in
            // render.
            if ((InputController.keys & 0x10) != 0 || (InputController.keys & 0x40) != 0) {
                stateTimer = 0;
                GameState.controller.goTo(1);
            }
        }
    }

    public final void render() {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);

        switch (state) {
            case 0: //menu options
                // The highlight grows leftward, since its right edge stays 10 pixels right of
                // where a centered optionImage would end. It is raised by half of (image height -
                // lineSpacing) so it sits centered on the text row.
                graphics.drawRegion(optionImage, 0, 0, revealWidth, optionImage.getHeight(), Sprite.TRANS_NONE, (GameState.screenWidth >> 1) + (optionImage.getWidth() >> 1) + 10 - revealWidth, ((GameState.screenHeight >> 1) - (2 * optionImage.getHeight())) + ((1 + selected) * (optionImage.getHeight() + 15)) - ((optionImage.getHeight() - GameState.lineSpacing) >> 1), 0);

                font.drawLinePlain(0, (GameState.screenWidth >> 1) - (font.getLineWidth(0) >> 1), (GameState.screenHeight >> 1) - (2 * optionImage.getHeight()) + (0 * (optionImage.getHeight() + 15)));

                for (int i = 0; i < 2; i++) {
                    if (i == selected) {
                        font.drawLineColored(i + 1, (GameState.screenWidth >> 1) - (font.getLineWidth(1) >> 1) + slideOffset, (GameState.screenHeight >> 1) - (2 * optionImage.getHeight()) + ((i + 1) * (optionImage.getHeight() + 15)));

                    } else {
                        font.drawLinePlain(i + 1, (GameState.screenWidth >> 1) - (font.getLineWidth(1) >> 1), (GameState.screenHeight >> 1) - (2 * optionImage.getHeight()) + ((i + 1) * (optionImage.getHeight() + 15)));
                    }

                }

                graphics.drawImage(arrowImage, GameState.screenWidth - arrowImage.getWidth(), GameState.screenHeight - arrowImage.getHeight() - 1, 0);

                break;

            case 1: //first logo
                graphics.drawImage(logoImage, (GameState.screenWidth >> 1) - (logoImage.getWidth() >> 1), (GameState.screenHeight >> 1) - (logoImage.getHeight() >> 1), 0);

                // Logo timing advances here in render rather than in update.
                if (stateTimer > 1200) {
                    stateTimer = 0;
                    state = 2;
                }
                break;

            case 2: //developer logo
                graphics.drawImage(devLogo, (GameState.screenWidth >> 1) - (devLogo.getWidth() >> 1), (GameState.screenHeight >> 1) - (devLogo.getHeight() >> 1), 0);

                if (stateTimer > 1200) {
                    stateTimer = 0;
                    state = 3;
                }
                break;

            case 3: //Poster image
                posterTimer += frameTime;

                graphics.drawImage(poster, (GameState.screenWidth >> 1) - (poster.getWidth() >> 1), (GameState.screenHeight >> 1) - (poster.getHeight() >> 1), 0);

                if (posterTimer < 500) {
                    graphics.drawRegion(optionImage, 0, 0, optionImage.getWidth(), optionImage.getHeight(), Sprite.TRANS_MIRROR_ROT180, (GameState.screenWidth >> 1) - optionImage.getWidth(), (GameState.screenHeight >> 1) - (GameState.lineSpacing >> 1) - ((optionImage.getHeight() - GameState.lineSpacing) >> 1), 0);

                    graphics.drawRegion(optionImage, 0, 0, optionImage.getWidth(), optionImage.getHeight(), Sprite.TRANS_MIRROR, GameState.screenWidth >> 1, (GameState.screenHeight >> 1) - (GameState.lineSpacing >> 1) - ((optionImage.getHeight() - GameState.lineSpacing) >> 1), 0);

                    font.drawLineColored(3, (GameState.screenWidth >> 1) - (font.getLineWidth(3) >> 1), (GameState.screenHeight >> 1) - (GameState.lineSpacing >> 1));
                } else if (posterTimer > 1000) {
                    posterTimer = 0;
                }
                break;
        }
    }

    /**
     * A failed load is silently ignored and leaves the remaining images null.
     */
    public final void loadImages() {
        try {
            logoImage = Image.createImage("/Mobi 3D.png");
            devLogo = Image.createImage("/7s_dev_Logo.png");
            poster = Image.createImage("/Poster.png");
            arrowImage = Image.createImage("/7s_right.png");
            optionImage = Image.createImage("/7s_Option_Selection_img.png");
        } catch (Exception ex) {
        }
    }

    /**
     * loadImages must run again before this screen is updated or rendered.
     */
    public final void releaseImages() {
        logoImage = null;
        devLogo = null;
        poster = null;
        arrowImage = null;
        optionImage = null;
    }

}
