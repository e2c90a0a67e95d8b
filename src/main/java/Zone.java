/**
 * Gives one object's screen position from a mode string and a pair of 11-entry coordinate tables.
 * The four-argument constructor sets side, spriteFrame, index and the vertical base offsetY from
 * the static baseY and stepY: "Above" 17, "Below" 17 + 120 = 137, "Buffer" 17 - 120 = -103, "Down"
 * 17 + 240 = 257, with bottomY 93 less in each. getY adds arcY[index] to offsetY, so index must
 * stay between 0 and 10, matching frames. getX and updateX refresh centerX from fixedX when
 * rolling is off. The three-argument constructor sets only mode and the fixed coordinates, leaving
 * offsetY 0.
 */
public class Zone {
	
	private int width;
	public static int monkeyWidth = 20;
	public static int monkeyHeight = 24;
	public static int bottomOffset = 93;
	
	public static int baseY = 17;
	public static int stepY =120;


	public boolean rolling = true;
	public int fixedX = 0;
	public int fixedY = 0;
	public int centerX;
	public int bottomY;
	public int frames = 11;

	public static int[] arcX = { 143, 143, 139, 120, 102, 88, 67, 55, 34, 30, 30 };
	public static int[] arcY = { -17, -17, -12, -6, -2, 0, -2, -6, -12, -17,-17 };

	
	public int index  = 0;
	public int spriteFrame;

    public String mode;
    private int offsetY;
    public String side;
	public byte swingOffset=0;

	public Zone() {
	}

	public Zone( String mode,int width,int height, boolean simple ) {
		this.width = width;

		this.mode = mode;

		centerX = this.width/2;


		// Mode strings must match exactly. Any other value leaves side null and spriteFrame and
		// offsetY at 0, and a null mode throws.
		if ( this.mode.equals( "Above" ) ) {
			side = "LEFT";
			spriteFrame = 25;
			offsetY = baseY;
			fixedX = 30;
			fixedY = 17;

			bottomY = baseY -bottomOffset;

			index = 8;
		}
		if ( this.mode.equals( "Below" ) ) {
			side = "RIGHT";
			spriteFrame = 24;
			offsetY = baseY +stepY;
			bottomY = offsetY -bottomOffset;
			fixedX = 143;
			fixedY = offsetY;
			index = 0;
		}
		if ( this.mode.equals( "Buffer" ) ) {
			side = "RIGHT";
			spriteFrame = 24;
			offsetY = baseY -stepY;
			bottomY = offsetY -bottomOffset;
			index = 0;
		}
		if ( this.mode.equals( "Down" ) ) {
			side = "RIGHT";
			spriteFrame = 24;
			offsetY = baseY +( 2*stepY );
			bottomY = offsetY -bottomOffset;
			fixedY = offsetY;
			index = 0;
		}
	}

	public Zone( String mode, int fixedX, int fixedY) {

		this.mode = mode;

		this.fixedX = fixedX;
		this.fixedY = fixedY;
	}
	
	public final int getY() {return ( arcY[index] +offsetY ); }

	/**
	 * This writes centerX as a side effect. With rolling set the result is always arcX[5] (88),
	 * whatever the index.
	 */
	public final int getX() {

		if ( rolling == false ) {
			centerX = fixedX;
		} else {
			centerX = arcX[5];
		}

		return centerX;
	}

	public final void updateX() {

		if ( rolling == false ) {
			centerX = fixedX;
			return;
		}
		centerX = arcX[5];
	}
	
}
