/**
 * Static values read by other classes, such as screenWidth for ImageFont wrapping and lineSpacing
 * for MenuScreen2 layout.
 */
public final class GameState {

	public static int screenWidth, screenHeight;
	public static InputController controller = null;
	public static MessageBox message = null;
	public static Config config;
	public static int level;
	public static boolean solutionMode;
	public static int lineSpacing = 14;
}
