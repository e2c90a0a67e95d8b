import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas implements Runnable {
    public Image logoImage;
    public boolean menuSliding;
    public boolean transitioning;
    public boolean ready;
    public boolean finished = false;
    public int[] menuOffsets = {74, 68, 64, 68, 74};
    public int screenWidth = getWidth();
    public int screenHeight = getHeight();
    public boolean resumeSound = false;
    public boolean showingQuitDialog;
    public boolean showingPauseMenu = false;
    public boolean showingExitDialog;
    public boolean gamePaused;
    public boolean gameEnded;
    public Image spriteImage;
    public int splashTimer = 0;
    public int menuAnimFrame;
    public boolean dialogueSkipped = false;
    public int selectedIndex = 0;
    public int pauseSelection = 0;
    public int menuY = 40;
    public int menuLineHeight = 19;
    public int menuSlideOffset = 0;
    public int baseY;
    public boolean menuSelecting;
    public String[] mainMenuItems =
            {
                    "New Game",
                    "High Scores",
                    "Settings",
                    "Help",
                    "Exit",
                    "Sound:   "
            };
    public String[] settingsItems =
            {
                    "Sound:   "
                    , " Hint:   "
            };

    public String[] modeLabels =
            {
                "Arcade",
                "Time Trial"
            };

    public String[] pauseMenuItems = {"Resume",
            "Sound :      ",
            "Hint  :    ",
            "Main Menu", "Exit"
    };

    public String[] helpItems = {"About", "Instructions", "Credits"};
    public String[] modeChoices = {"Arcade Mode", "Time Trial"};

    public String soundStatus;
    public String hintStatus;
    public String currentStatus;

    public String[] highScoreNames;
    public int[] highScores;
    public boolean newHighScore = false;
    public boolean isHighScore;

    public Image splashImage;
    public Image buttonImage;

    public boolean menuScrolling = false;
    public boolean menuScrollDone = false;
    private boolean introRunning = false;
    private int titlePhase;

    public int gameMode;
    private int introFrames;
    private boolean splashSettled;
    private int bounceStep;
    private Image softkeyRight;
    private Image softkeyLeft;
    private Image copyrightImage;

    public int timeLeft;
    public int secondsLeft;

    public boolean showingSummary;
    public boolean summaryDone;
    public boolean landingScored;
    public boolean goingBack;

    public boolean hintOn = true;

    public boolean jetpackHintShown;
    public boolean eggHintShown;
    public boolean shieldHintShown;
    public boolean bananaHintShown;
    public int jetpackHintState;
    public int eggHintState;
    public int shieldHintState;
    public int bananaHintState;
    public int startHintState;
    public int levelHintState;

    public int hintIndex = 0;

    public boolean firstHintPending = false;
    public boolean levelHintShown;
    public Font labelFont;
    public String[] hintTexts = new String[10];
    public String[] dialogueTexts = new String[41];
    public Image happyMonkeyImage;
    public Image digitsImage;

    private int slotCount;
    private int activeSlot;
    private boolean meterSettled = true;
    // HUD slot drawing position
    private int slotDrawX;
    private int slotCenterY;
    private int slotCenterX;
    private int meterTargetY;
    private int meterBaseY = 114;
    private int meterY = 114;

    private int[] spawnXs = {20, 70, 50, 0};
    private int[] spawnYs = {110, 88, 68, 0};
    private int[] spawnTypes = {0, 0, 0, 0};
    private Monkey[] aboveItems;
    private int moveStep = 4;
    private int verticalStep = 4;
    private byte positiveSwing = 3;
    private byte negativeSwing = -3;
    public int[] aimCos = {642, 342, 0, -342, -642};
    private int steerLane;
    private int laneIndex = 2;
    public int[] aimSin = {-766, -939, -1000, -939, -766};
    private Image sidebarImage;
    private Image backgroundDownImage;
    private int backgroundDownY;
    public Image backgroundUpImage;
    private int backgroundUpY;
    private int[] animationTimers = {0, 0, 0, 0, 0};
    private int[] animationFlags = {1, 1, 1, 1, 1};
    private int[] startXs = {30, 30, 30, 55, 65};
    private int[] startYs = {110, 88, 68, 70, 80};
    private int[] startTypes = {0, 0, 0, 0, 0};
    private Monkey[] belowItems;
    private int bottomBound;
    private int leftBound;
    private int rightBound;
    private int topBound;
    private Image branchImage;
    private int landDelay = 10;
    private int animStep;
    private int animCountdown = 2;
    private int[] clipOffsetX = {0, 15, 30, 0, 19, 0, 18, 45, 62, 63, 68, 63, 24, 0, 38, 38};
    private int[] clipOffsetY = {0, 0, 0, 15, 15, 35, 35, 0, 0, 14, 27, 27, 51, 51, 33, 15};
    private int[] clipWidths = {15, 15, 15, 19, 19, 17, 17, 16, 14, 13, 7, 5, 24, 24, 24, 24};
    private int[] clipHeights = {15, 15, 15, 20, 20, 16, 16, 15, 14, 13, 7, 5, 18, 18, 18, 18};
    private int animIndex;
    private int frameCounter = 0;
    private int frameDelay = 101;
    private boolean powerActive = false;
    public Zone downSprite;
    private int tickCounter;
    private long frameDelayMs = 30L;
    private boolean steerReady = true;
    private Thread gameThread;
    private Image hudImage;
    private int hudOffset2;
    private Image powerupBlueImage;
    private Image powerupBrownImage;
    private int meterOffset;
    private int hudY = 184;
    private int jumpTimer = 0;
    private int limitReset = 7;
    private int limitCounter = 5;
    private int meterBlue = 255;
    private int meterGreen = 255;
    private int meterRed = 255;
    private int jetpackTime = 180;
    private int stepBand;
    private int leftIndex;
    private int rightIndex = 5;
    private boolean eggTurn = false;
    public MonkeyBros midlet;
    public Zone aboveSprite;
    public Zone belowSprite;
    private int waitTicks = 2;
    public int monkeyFrame = 24;
    private int fallSpeed = 14;
    public Zone bufferSprite;
    private int centerFrame;
    private boolean falling;
    private boolean isJumping = false;
    private boolean belowStill;
    private int[] frameHeights = {24, 24, 24, 24, 24, 22, 22, 22, 22, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 23,
            24, 24, 24, 24, 24, 24, 24, 24, 14, 7, 7, 7, 14, 7, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24,
            24, 24};
    private int[] frameWidths = {21, 21, 23, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 20, 20, 24, 23, 22,
            20, 20, 19, 19, 23, 23, 23, 23, 9, 7, 7, 7, 9, 7, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24,
            24, 24};
    private int[] frameX = {0, 21, 43, 66, 90, 114, 138, 114, 138, 0, 0, 24, 24, 48, 48, 72, 72, 98, 119, 141, 153, 44,
            1, 24, 1, 21, 45, 68, 92, 103, 82, 84, 76, 68, 71, 92, 0, 0, 24, 24, 50, 51, 75, 76, 100, 125, 101, 125,
            132, 132, 156, 156};
    private int[] frameY = {0, 0, 0, 0, 0, 1, 1, 23, 23, 26, 50, 26, 50, 27, 51, 27, 51, 47, 46, 45, 69, 77, 75, 75,
            152, 152, 152, 152, 151, 124, 90, 82, 82, 82, 90, 82, 102, 126, 102, 126, 103, 127, 103, 127, 73, 99, 99,
            73, 124, 148, 124, 148};
    private boolean jumpOverride;
    private boolean inAir;
    private boolean drawDownMonkey;
    private int scrollOffset;
    private boolean landed = false;
    private String facingDir = "UP";
    private String pendingDirection = "NOWHERE";
    private int playerFrame = 0;
    public PlayerSprite player;
    public boolean jumpPressed;
    private boolean turning;
    private int cooldown = 3;
    private int aimDx;
    private int aimDy;
    private int frameMod;
    private int blinkCounter = 0;
    private Image powerupsImage;
    private int meterValue;
    private Random random;
    private boolean bgSwapped = true;
    private boolean nearRightWall;
    private int fallCounter = 5;
    private boolean animToggle;
    public boolean gameRunning;
    private int canvasHeight;
    private int canvasWidth;
    private boolean randomFlag;
    private boolean eggMoving;
    private int[] downWalkFrames = {7, 10, 14, 16, 12, 8};
    private int[] eggLeftDownFrames = {37, 41, 46, 49};
    private int[] eggRightDownFrames = {39, 43, 45, 51};
    private int[] eggLeftUpFrames = {36, 40, 44, 48};
    private int[] eggRightUpFrames = {38, 42, 47, 50};
    private int eggTime = 180;
    private int[] upWalkFrames = {5, 9, 13, 15, 11, 6};
    public int currentRow = 0;
    private int maxStepCount = 2;
    private Font bodyFont;
    private int tickPhase;
    private String lastDirection;
    public int stepState = 0;
    private int ladderCounter;
    private int scrollPos;
    private boolean shieldBlocked;
    private boolean jetpackOn;
    private int hudOffset;
    private boolean hudSliding;
    private boolean shieldOn;
    private boolean eggOn = false;
    private boolean rowCounted;
    private int flashCounter = 4;
    private int downFrameIndex;
    private int upFrameIndex;
    public int cursorX = 0;

    public int[] horizOffsets = {
            8, 4, 0, -4, -8,
            9, 6, 0, -6, -9,
            7, 3, 0, -3, -7,
            7, 3, 0, -3, -7,
            6, 3, 0, -3, -6,
            -7, -3, 0, 3, 7,
            -7, -3, 0, 3, 7,
            -9, -5, 0, 5, 9,
            -8, -4, 0, 4, 8
    };

    public int jumpStepX;

    public int[] jumpStepXs = {
            8, 4, 0, -4, -8,
            9, 6, 0, -6, -9,
            7, 3, 0, -3, -7,
            7, 3, 0, -3, -7,
            6, 3, 0, -3, -6,
            7, 3, 0, -3, -7,
            7, 3, 0, -3, -7,
            9, 5, 0, -5, -9,
            8, 4, 0, -4, -8
    };

    private int jumpDx = 5;
    public int cursorY = 0;
    public int jumpStepY;

    public int[] jumpStepYs = {
            11, 11, 13, 11, 11,
            12, 12, 13, 12, 12,
            13, 12, 13, 12, 13,
            14, 13, 13, 13, 14,
            15, 14, 13, 14, 15,
            14, 13, 13, 13, 14,
            13, 12, 13, 12, 13,
            12, 12, 13, 12, 12,
            11, 11, 13, 11, 11
    };

    public int[] vertOffsets = {
            10, 10, 13, 10, 10,
            11, 11, 12, 11, 11,
            12, 11, 12, 11, 12,
            13, 12, 12, 12, 13,
            14, 13, 12, 13, 14,
            13, 12, 12, 12, 13,
            12, 11, 12, 11, 12,
            11, 11, 12, 11, 11,
            10, 10, 13, 10, 10
    };

    private int jumpDy = 2;
    private boolean showSlots = true;
    public int meterBarX = 114;
    private int[] slotItems = {0, 0, 0, 0};
    private int defaultWait = 2;
    private Image splashMonkeyImage;
    private int splashMonkeyY = -164;
    private int introStep;
    private boolean logoDone = false;
    private Image splashTitleImage;
    private int splashY;
    private boolean pressJoystickShown = false;
    public boolean writeFirstLine = false;
    public boolean writeSecondLine = false;
    public boolean dialogueClosing;
    public boolean dialogueActive;
    public StringBuffer firstLine = new StringBuffer();
    public StringBuffer secondLine = new StringBuffer();
    public boolean dialogueRefresh;
    private int charIndex = 0;
    public int dialogueIndex;
    public boolean typingSecond;
    public boolean typingFirst;
    public boolean dialogueTyped;
    public boolean dialogueReveal;
    public int dialogueOffset;
    public int dialogueHeight = 28;
    public boolean firstLineDone;
    public boolean secondLineDone;
    public static Image smallFontImage;
    public static Image bigFontImage;
    public static final int[] smallGlyphOffsets;
    public static final int[] bigGlyphOffsets;
    public static final int[] bigGlyphWidths = {0, 5, 5, 5, 5, 4, 4, 5, 5, 2, 4, 5, 4, 5, 5, 5, 5, 5, 5, 5, 4, 5, 5, 5,
            4, 5, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 2, 2, 2, 6, 5, 5, 5, 2, 5, 5, 2, 5, 5, 5, 2, 7, 7, 7, 7, 8, 8,
            2, 6};
    public static final int[] smallGlyphWidths = {0, 4, 4, 4, 4, 4, 4, 5, 4, 1, 3, 4, 1, 5, 4, 4, 4, 4, 4, 4, 4, 4, 4,
            5, 4, 4, 4, 1, 2, 1, 1, 3, 3, 4, 4, 4, 3, 2, 3, 5, 4, 3, 1, 1, 5, 5, 2, 5, 5, 2, 5, 5, 5, 2, 7, 7, 7, 7, 8,
            8, 2, 6};

    static {
        // Glyph x offsets inside the font strips are the running sums of the widths
        smallGlyphOffsets = new int[62];
        int offset = 0;
        for (int i = 0; i < 62; i++) {
            smallGlyphOffsets[i] = offset;
            offset += smallGlyphWidths[i];
        }
        bigGlyphOffsets = new int[62];
        int bigOffset = 0;
        for (int i = 0; i < 62; i++) {
            bigGlyphOffsets[i] = bigOffset;
            bigOffset += bigGlyphWidths[i];
        }
    }

    public GameCanvas(MonkeyBros midlet)
    {
        this.midlet = midlet;
        splashTimer = 0;
        menuAnimFrame = 0;
        baseY = 122;
    }

    public final void run() {
        while (true) {
            if (introRunning) {
                if (introFrames++ > 1000) {
                    introFrames = 1000;
                }

                if (introFrames % 3 == 0) {
                    introStep += 20;
                    if (introStep > 164) {
                        introStep = 164;
                        splashSettled = true;
                    }

                    // small bounce of the splash monkey once it has landed
                    if (splashSettled) {
                        bounceStep++;
                        if (bounceStep < 4) {
                            splashMonkeyY += 2;
                        } else if (bounceStep > 4 && bounceStep < 8) {
                            splashMonkeyY -= 2;
                        } else if (bounceStep > 8 && bounceStep < 12) {
                            splashMonkeyY++;
                        }
                        if (bounceStep > 12) {
                            bounceStep = 12;
                            logoDone = true;
                        }
                    }
                }
                if (logoDone) {
                    titlePhase++;
                    if (titlePhase <= 5) {
                        splashY += 21;
                    } else if (titlePhase > 4 && titlePhase < 8) {
                        splashY += 2;
                    } else if (titlePhase > 8 && titlePhase < 12) {
                        splashY -= 2;
                    } else if (titlePhase > 12) {
                        splashY = 94;
                        titlePhase = 12;
                        pressJoystickShown = true;
                    }
                }
            }

            if (menuSelecting) {
                menuSlideOffset += 2;

                if (MonkeyBros.gameState == 5)
                {
                    if (menuSlideOffset >= menuOffsets[selectedIndex])
                    {
                        midlet.handleKey(selectedIndex);
                        menuSelecting = false;
                        menuSlideOffset = 0;
                    }
                }
                else if (menuSlideOffset >= 74)
                {
                    midlet.handleKey(selectedIndex);
                    menuSelecting = false;
                    menuSlideOffset = 0;
                }
            }

            if (menuScrolling)
            {
                if (menuAnimFrame < 12 && !menuScrollDone) {
                    menuAnimFrame++;
                } else {
                    menuScrollDone = true;
                    if (menuAnimFrame > 8 && menuAnimFrame <= 12) {
                        menuAnimFrame -= 2;
                        transitioning = false;
                    }
                    if (menuAnimFrame <= 0) {
                        menuScrolling = false;
                    }
                }
            }

            if (MonkeyBros.gameState != 6) {
                try {
                    Thread.sleep(50L);
                } catch (Exception e) {
                }
            }
            else {
                try {
                    Thread.sleep(0L);
                } catch (Exception e) {
                }
            }
            if (MonkeyBros.gameState == 5
                    || MonkeyBros.gameState == 4
                    || MonkeyBros.gameState == 2
                    || MonkeyBros.gameState == 9
                    || MonkeyBros.gameState == 3) {
            } else if (MonkeyBros.gameState == 6) {
                if (gameRunning) {
                    if (!landed) {
                        midlet.catchSoundPlayed = false;
                    }
                    try {

                        if (gameEnded || dialogueActive || dialogueClosing) {

                            if (dialogueActive) {
                                if (dialogueOffset == dialogueHeight) {
                                    dialogueReveal = true;
                                    dialogueOffset = dialogueHeight;
                                }
                                if (!dialogueReveal) {
                                    dialogueOffset += 4;
                                }

                                if (dialogueRefresh) {
                                    secondLine = new StringBuffer();
                                    secondLine.append(dialogueTexts[dialogueIndex + 1]);

                                    firstLine = new StringBuffer();
                                    firstLine.append(dialogueTexts[dialogueIndex]);
                                }

                                if (!dialogueTyped) {
                                    typeDialogue();
                                }
                            }

                        } else {

                            if (frameCounter++ > 1000) {
                                frameCounter = 0;
                            }

                            if (tickPhase < 1000) {
                                tickPhase += 4;
                            } else {
                                tickPhase = 0;
                            }
                            if (tickPhase % 2 == 0 && isJumping) {
                                animateMonkey();
                            }
                            if (!isJumping)
                            {
                                if (belowSprite.side == "LEFT")
                                {
                                    monkeyFrame = 24;
                                } else
                                {
                                    monkeyFrame = 25;
                                }
                            }

                            // the upper branch monkey turns around periodically
                            if (frameCounter % 9 == 0 && !aboveSprite.rolling) {
                                if (aboveSprite.side == "RIGHT") {
                                    aboveSprite.side = "LEFT";
                                } else {
                                    aboveSprite.side = "RIGHT";
                                }
                            }

                            frameMod = frameCounter % 3;

                            if (frameMod == 0) {
                                for (int i = 0; i < belowItems.length; i++) {
                                    if (belowItems[i].frame++ > belowItems[i].lastFrame) {
                                        belowItems[i].frame = belowItems[i].firstFrame;
                                    }
                                }

                                if (blinkCounter++ > 1) {
                                    blinkCounter = 0;
                                }

                                animToggle = true;

                            } else {
                                animToggle = false;
                            }
                            if (frameCounter % 2 == 0)
                            {
                                int items = 0;

                                for (int i = 0; i < 3; i++)
                                {
                                    if (slotItems[i] != 0)
                                    {
                                        if (items == 0)
                                        {
                                            items++;
                                        }
                                        items++;
                                    }
                                }

                                meterTargetY = 173 - (items + 1) * 20 + 2;

                                if (items != 0)
                                {
                                    meterBaseY = 176 - (items - 1) * 20;
                                } else
                                {
                                    meterBaseY = 176;
                                }
                                meterY = meterBaseY;

                                if (meterY < meterTargetY)
                                {
                                    meterSettled = false;
                                    meterY--;
                                    if (meterY > meterTargetY)
                                    {
                                        meterY = meterTargetY;
                                        meterSettled = true;
                                    }
                                } else if (meterY > meterTargetY)
                                {
                                    meterSettled = false;
                                    meterY++;
                                    if (meterY < meterTargetY)
                                    {
                                        meterY = meterTargetY;
                                        meterSettled = true;
                                    }
                                }

                                if (hudSliding) {
                                    hudOffset -= 5;
                                    hudOffset2 -= 5;
                                    if (hudOffset < 1) {
                                        hudOffset = 0;
                                        hudOffset2 = 0;
                                    }
                                }

                                if (!jetpackOn && !shieldOn && !eggOn) {
                                    hudOffset = 36;
                                    hudOffset2 = 36;
                                    hudSliding = false;
                                } else {
                                    hudSliding = true;
                                }

                                inAir = true;
                                if (landDelay-- < 1) {
                                    landDelay = 0;
                                }
                                jumpTimer++;

                                if ((currentRow != 1 || currentRow != 9) && jumpTimer > 6) {
                                    if (getPlatformState() == 5 && !turning) {
                                        if (jetpackOn) {
                                            jetpackOn = false;
                                            landingScored = false;
                                        }
                                        if (eggOn) {
                                            eggOn = false;
                                            landingScored = false;
                                        }
                                        if (shieldOn) {
                                            player.hasShield = false;
                                            shieldOn = false;
                                            landingScored = false;
                                        }

                                        try {
                                            if (midlet.soundOn && !midlet.catchSoundPlayed) {
                                                midlet.soundPlayer.stopSound((byte) 1);
                                                midlet.soundPlayer.stopSound((byte) 6);
                                                midlet.soundPlayer.playSound((byte) 4);
                                            }
                                        } catch (Exception e) {
                                            System.out.println("In catch of sound for catch " + e);
                                        }

                                        landed = true;

                                        if (!landingScored) {
                                            landingScored = true;
                                            if (gameMode == 0) {
                                                player.points += 50;
                                                player.landings++;
                                                player.heights = player.heights + 1;

                                                if (player.heights % 10 == 0) {
                                                    frameDelay -= 5;
                                                    if (frameDelay < 2) {
                                                        frameDelay = 1;
                                                    }

                                                    if (!levelHintShown && hintOn) {
                                                        if (levelHintState == 2) {
                                                            levelHintState = 3;
                                                        }
                                                        if (levelHintState == 4) {
                                                            levelHintState = 3;
                                                        }
                                                        gameRunning = false;
                                                    }
                                                }
                                            } else if (gameMode == 1) {
                                                player.points += 50;
                                                player.landings++;
                                                player.heights = player.heights + 1;
                                                timeLeft += 80;
                                            }
                                        }
                                        isJumping = false;
                                        playerFrame = 0;
                                    } else if (getPlatformState() != 0) {
                                        isJumping = false;
                                        if (!powerActive) {
                                            falling = true;
                                        }
                                        landed = false;
                                        if (eggOn) {
                                            falling = false;
                                        }
                                    }
                                }
                            } else {
                                inAir = false;
                            }
                            if (frameCounter % 1 == 0) {
                                if (hudSliding) {
                                    for (int i = 0; i < 3; i++) {
                                        switch (slotItems[i]) {
                                            case 2:
                                                if (player.hasJetpack && jetpackTime >= 1) {
                                                    break;
                                                }
                                                removeSlotItem(2, i);
                                                break;
                                            case 3:
                                                if (player.hasEgg && eggTime >= 1) {
                                                    break;
                                                }
                                                removeSlotItem(3, i);
                                                break;
                                            case 4:
                                                if (!player.hasShield) {
                                                    removeSlotItem(4, i);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                updateScene();
                                if (player.rows % 10 == 9 && rowCounted) {
                                    frameDelay -= 5;
                                    rowCounted = false;
                                    if (frameDelay < 1) {
                                        frameDelay = 0;
                                    }
                                }
                                if (eggMoving) {
                                    if (flashCounter-- < 1) {
                                        flashCounter = 4;
                                        eggMoving = false;
                                        upFrameIndex = 0;
                                        downFrameIndex = 0;
                                        pendingDirection = "NOWHERE";
                                    } else {
                                        if (upFrameIndex++ > 2) {
                                            upFrameIndex = 3;
                                        }
                                        if (downFrameIndex++ > 2) {
                                            downFrameIndex = 3;
                                        }
                                    }
                                }
                                if (player.extraLife) {
                                    player.lives++;
                                    player.extraLife = false;
                                }

                                if (shieldBlocked) {
                                    player.hasShield = false;
                                    if (shieldOn) {
                                        player.hasShield = false;
                                        shieldOn = false;
                                    }
                                }
                                if (eggOn) {
                                    isJumping = false;
                                    powerActive = true;
                                    if (eggTime-- < 1) {
                                        eggTime = 0;
                                        powerActive = false;
                                        eggOn = false;
                                        turning = false;
                                        falling = true;
                                    }
                                    meterValue = eggTime;
                                }

                                if (jetpackOn) {
                                    if (jetpackTime < 80) {
                                        meterRed = 205;
                                        meterGreen = 120;
                                        meterBlue = 95;
                                    } else {
                                        meterRed = 255;
                                        meterGreen = 255;
                                        meterBlue = 255;
                                    }
                                    playerFrame = 21;

                                    isJumping = false;
                                    powerActive = true;

                                    if (jetpackTime-- < 1) {
                                        jetpackTime = 0;
                                        powerActive = false;
                                        jetpackOn = false;
                                        player.hasJetpack = false;

                                        if (midlet.soundOn) {
                                            midlet.soundPlayer.stopSound((byte) 6);
                                        }
                                        falling = true;
                                    } else {
                                        jetpackOn = true;
                                    }

                                    meterValue = jetpackTime;
                                } else {
                                    powerActive = false;
                                }

                                if (falling) {
                                    player.fixedY = player.fixedY + fallSpeed;

                                    if (midlet.soundOn) {
                                        midlet.soundPlayer.playSound((byte) 2);
                                    }

                                    if (player.side.equals("RIGHT")) {
                                        playerFrame = 22;
                                    } else {
                                        playerFrame = 23;
                                    }
                                    if (getPlatformState() == 4) {
                                        updateSprite(player);

                                        player.lives--;

                                        if (player.lives == 0) {
                                            gameEnded = true;
                                            gameRunning = false;
                                        }

                                        if (shieldBlocked) {
                                            player.hasShield = false;
                                            shieldBlocked = false;
                                        }
                                        if (shieldOn) {
                                            player.hasShield = false;
                                            shieldOn = false;
                                        }

                                        steerReady = true;
                                        belowStill = false;

                                        waitTicks = defaultWait;
                                        playerFrame = 0;

                                        cooldown = 3;
                                        landDelay = 10;
                                        powerActive = false;
                                        isJumping = false;
                                        falling = false;
                                        if (midlet.soundOn) {
                                            try {
                                                midlet.soundPlayer.stopSound((byte) 2);
                                            } catch (Exception e) {
                                            }
                                            midlet.soundPlayer.playSound((byte) 3);
                                        }

                                    } else if (getPlatformState() == 5) {
                                        falling = false;
                                        landed = true;
                                        steerReady = false;
                                        isJumping = false;
                                    }
                                }
                            }
                            if (tickCounter++ > 1000) {
                                tickCounter = 0;
                            }
                            if (gameMode == 1) {
                                if (secondsLeft <= 0 && !landed && !isJumping && !falling) {
                                    gameEnded = true;
                                    gameRunning = false;
                                } else {
                                    timeLeft--;
                                }
                                secondsLeft = timeLeft / 8;
                            }

                            Thread.sleep(frameDelayMs + frameDelay);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (showingSummary && !summaryDone) {
                    try {
                        Thread.sleep(50L);
                    } catch (Exception e) {
                    }
                }
            }

            repaint();
        }
    }

    // Types the two dialogue lines one character per tick
    public final void typeDialogue()
    {
        if (typingFirst) {
            try {
                int length = dialogueTexts[dialogueIndex].length();

                firstLine.append(dialogueTexts[dialogueIndex].charAt(charIndex));

                if (charIndex <= length) {
                    charIndex++;
                }

                if (charIndex == length) {
                    typingFirst = false;
                    typingSecond = true;
                    charIndex = 0;
                }

            } catch (Exception e) {
                System.out.println("in above message text apped => " + e);
            }
        }
        if (typingSecond) {
            try {
                int length = dialogueTexts[dialogueIndex + 1].length();

                secondLine.append(dialogueTexts[dialogueIndex + 1].charAt(charIndex));

                if (charIndex <= length) {
                    charIndex++;
                }

                if (charIndex == length) {
                    typingFirst = false;
                    typingSecond = false;
                    dialogueTyped = true;
                }
                return;
            } catch (Exception e) {
                System.out.println("in above message text apped");
                return;
            }
        }
    }

    private final void drawNumber(Graphics g, int value, int x, int y, int digits, int weight) {
        for (int i = 0; i < digits; i++) {
            int digit = value / weight;
            if (digit > 9) {
                digit = 9;
            }
            value -= digit * weight;
            weight /= 10;

            g.setClip(x, y, 4, 7);
            g.drawImage(digitsImage, x - digit * 4, y, Graphics.TOP | Graphics.LEFT);
            x += 5;
        }
    }

    public final void startGame(int modeFlag)
    {
        ready = false;
        finished = false;

        initGameState();
        gameMode = modeFlag;
        gameEnded = false;
        gamePaused = false;
        bgSwapped = true;
        backgroundUpY = 0;
        backgroundDownY = canvasHeight;
        pendingDirection = "NOWHERE";
        facingDir = "UP";

        isJumping = false;
        eggTurn = false;
        landed = false;
        waitTicks = 2;
        laneIndex = 2;
        steerLane = 2;
        verticalStep = 4;
        moveStep = 4;
        slotCount = 0;
        meterSettled = true;

        if (!hintOn)
        {
            bananaHintState = 1;
            jetpackHintState = 1;
            shieldHintState = 1;
            eggHintState = 1;
            startHintState = 1;
            levelHintState = 1;
        } else
        {
            bananaHintState = 2;
            jetpackHintState = 2;
            shieldHintState = 2;
            eggHintState = 2;
            levelHintState = 2;
            startHintState = 3;
        }

        jetpackHintShown = false;
        eggHintShown = false;
        shieldHintShown = false;
        bananaHintShown = false;

        hintIndex = 0;
        firstHintPending = false;
        levelHintShown = false;
        firstHintPending = true;
        if (hintOn) {
            gameRunning = false;
        } else {
            gameRunning = true;
        }

        steerReady = true;
        isJumping = false;

        player.fixedX = belowSprite.fixedX + 10;
        player.fixedY = belowSprite.fixedY + 20;
        scrollOffset = 0;

        showingPauseMenu = false;
        showingSummary = false;

        belowStill = false;
        landed = false;
        drawDownMonkey = true;
        falling = false;
        isJumping = false;
        powerActive = false;

        playerFrame = 0;
        cooldown = 3;
        waitTicks = defaultWait;
        landDelay = 10;
        fallCounter = 5;
        player.hasShield = false;
        jetpackOn = false;
        hudSliding = false;
        shieldOn = false;
        eggOn = false;
        eggMoving = false;
        flashCounter = 4;
        for (int i = 0; i < 3; i++) {
            slotItems[i] = 0;
        }

        showingSummary = false;
        summaryDone = false;
        landingScored = false;

        player.heights = 0;
        player.points = 0;
        player.finalScore = 0;
        player.totalScore = 0;
        player.bananas = 0;
        player.landings = 0;

        isHighScore = false;
        frameDelay = 101;
        dialogueClosing = false;
        dialogueActive = false;

        charIndex = 0;
        dialogueIndex = 0;
        typingSecond = false;
        typingFirst = false;
        dialogueTyped = false;
        dialogueRefresh = false;
        dialogueReveal = false;
        dialogueOffset = 0;
        firstLineDone = false;
        secondLineDone = false;
        dialogueSkipped = false;

        firstLine = new StringBuffer();
        secondLine = new StringBuffer();
        if (gameMode == 0) {
            player.lives = 10;
        } else if (gameMode == 1) {
            player.lives = 1;
            timeLeft = 480;
            secondsLeft = 60;
        }

        ready = true;
    }

    public final void showNotify() {
        if ((MonkeyBros.gameState == 5
                || MonkeyBros.gameState == 9
                || MonkeyBros.gameState == 10
                || MonkeyBros.gameState == 8) && resumeSound) {
            midlet.soundPlayer.playSound((byte) 0);
        }
    }

    public final void hideNotify() {
        if (MonkeyBros.gameState == 5
                || MonkeyBros.gameState == 9
                || MonkeyBros.gameState == 10
                || MonkeyBros.gameState == 8) {
            resumeSound = true;
            midlet.soundPlayer.stopSound((byte) 0);
        }
        System.out.println("in hide notify");
        if (MonkeyBros.gameState == 6) {
            gameRunning = false;
            gamePaused = true;
        }
    }

    public final void paint(Graphics g) {

        switch (MonkeyBros.gameState) {
            case 1:
                drawSplash(g);
                return;
            case 3:
                drawSoundPrompt(g);
                return;
            case 4:
                drawIntro(g);
                return;
            case 5:
                drawMainMenu(g);
                return;
            case 6:
                drawGame(g);
                return;
            case 8:
                midlet.pageBox.drawPage(g, 0, 0, Graphics.LEFT, Graphics.HCENTER, 0x285A00, 0xF3A704);
                g.drawString("Back", screenWidth - 1, screenHeight - 7, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 9:
                drawHighScores(g);
                return;
            case 10:
                midlet.pageBox.drawPage(g, 0, 0, Graphics.LEFT, Graphics.HCENTER, 0x285A00, 0xF3A704);
                g.drawString("Back", screenWidth - 1, screenHeight - 7, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 11:
                drawModeMenu(g);
                return;
            case 12:
                drawHelpMenu(g);
                return;
            case 13:
                midlet.pageBox.drawPage(g, 0, 0, Graphics.LEFT, Graphics.HCENTER, 0x285A00, 0xF3A704);
                g.drawString("Back", screenWidth - 1, screenHeight - 7, Graphics.BOTTOM | Graphics.RIGHT);
                return;
            case 14:
                drawModeChoiceMenu(g);
                return;
            case 15:
                drawSettingsMenu(g);
                return;
            case 17:
                drawHighScorePrompt(g);
                break;
            default:
                break;
        }
    }

    public final void drawHighScorePrompt(Graphics g) {
        g.setColor(0x285A00);
        g.fillRect(0, 0, screenWidth, screenHeight);

        if (isHighScore) {

            Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(f);

            int textX = screenWidth / 2 - f.stringWidth("    HIGH SCORE   ") / 2;
            int textY = screenHeight / 2 - (f.getHeight() * 3 + 10) / 2;

            g.setColor(0x285A00);
            g.fillRoundRect(textX - 7, textY - 6, f.stringWidth("    HIGH SCORE   ") + 12,
                    f.getHeight() * 3 + 10 + 9, 8, 8);
            g.setColor(0xFFB400);
            g.drawRoundRect(textX - 7, textY - 6, f.stringWidth("    HIGH SCORE   ") + 12,
                    f.getHeight() * 3 + 10 + 9, 8, 8);

            g.setColor(0xFFB400);
            int centerX = screenWidth / 2;

            g.drawString("HIGH SCORE", centerX, textY - 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString("press 5", centerX, textY + 1 + f.getHeight(), Graphics.TOP | Graphics.HCENTER);
            g.drawString("to continue", centerX, textY + 6 + f.getHeight() * 2, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        if (!isHighScore) {
            Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(f);

            int textX = screenWidth / 2 - f.stringWidth("    HIGH SCORE   ") / 2;
            int textY = screenHeight / 2 - (f.getHeight() * 3 + 10) / 2;

            g.setColor(0x285A00);
            g.fillRoundRect(textX - 7, textY - 6, f.stringWidth("    HIGH SCORE   ") + 12,
                    f.getHeight() * 3 + 10 + 9, 8, 8);
            g.setColor(0xFFB400);
            g.drawRoundRect(textX - 7, textY - 6, f.stringWidth("    HIGH SCORE   ") + 12,
                    f.getHeight() * 3 + 10 + 9, 8, 8);

            g.setColor(0xFFB400);
            int centerX = screenWidth / 2;

            g.drawString("NOT HIGH SCORE", centerX, textY - 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString("press 5", centerX, textY + 1 + f.getHeight(), Graphics.TOP | Graphics.HCENTER);
            g.drawString("to continue", centerX, textY + 6 + f.getHeight() * 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void drawHighScores(Graphics g)
    {
        g.setColor(0x285A00);
        g.fillRect(0, 0, screenWidth, screenHeight);

        g.setColor(0xFFB400);

        byte count = 0;
        while (highScoreNames[count] != null && ++count != 3) {
        }
        try {
            // sort the entries by score, highest first
            for (int i = 0; i < count - 1; i++) {
                for (int j = i + 1; j < count; j++) {
                    if (highScores[j] > highScores[i]) {
                        int tempScore = highScores[i];
                        highScores[i] = highScores[j];
                        highScores[j] = tempScore;

                        String tempName = highScoreNames[i];
                        highScoreNames[i] = highScoreNames[j];
                        highScoreNames[j] = tempName;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("in canvas swapping");
        }

        g.setColor(0xFFB400);
        g.fillRect(0, 0, screenWidth, 20);
        Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(titleFont);
        g.setColor(0x285A00);
        g.drawString("High Score", getWidth() / 2 - titleFont.stringWidth("High Score") / 2, 4, Graphics.TOP | Graphics.LEFT);

        g.setColor(0xFFB700);
        g.setFont(bodyFont);

        if (highScoreNames[0] == null) {
            g.drawString("NO SCORES EXIST ", 88, 50, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.setColor(0xFFB700);
            g.drawString("Name", 6, 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("Score", 115, 30, Graphics.TOP | Graphics.LEFT);

            byte y = 47;

            for (byte i = 0; i < 3; i++) {
                if (highScoreNames[i] != null) {
                    g.drawString(highScoreNames[i], 6, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString(":", getWidth() * 2 / 3 - 20 + 12, y, Graphics.TOP | Graphics.LEFT);
                    g.drawString(" " + highScores[i], getWidth() * 2 / 3 + 2 - 20 + 3 + 10, y, Graphics.TOP | Graphics.LEFT);
                    y += 12;
                }
            }
        }

        g.drawString("Back", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void drawSplash(Graphics g) {

        if (MonkeyBros.gameState == 1) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            cursorX = getWidth() / 2 - logoImage.getWidth() / 2;
            cursorY = getHeight() / 2 - logoImage.getHeight() / 2;
            g.drawImage(logoImage, cursorX, cursorY, Graphics.TOP | Graphics.LEFT);

            // Wait a while, then go to the sound prompt
            if (splashTimer < 180) {
                splashTimer++;
                repaint();
                return;
            }
            MonkeyBros.gameState = 3;
        }
    }

    public final void drawSoundPrompt(Graphics g)
    {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);

        int textHeight = f.getHeight();
        int textX = screenWidth / 2 - f.stringWidth(" Activate Sounds ? ") / 2;
        int bgY = screenHeight / 2 - textHeight * 4 / 2;

        g.setColor(0x285A00);
        g.fillRoundRect(textX - 3, bgY, f.stringWidth(" Activate Sounds?") + 6, textHeight * 2, 8, 8);

        g.setColor(0xFFB400);
        g.drawRoundRect(textX - 3, bgY, f.stringWidth(" Activate Sounds?") + 6, textHeight * 2, 8, 8);

        g.drawString(" Activate Sounds?", screenWidth / 2 - 3, bgY + textHeight - 8, Graphics.TOP | Graphics.HCENTER);

        g.setColor(0xFFB400);
        g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("Yes", 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
        g.drawImage(softkeyRight, getWidth(), screenHeight + 2, Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString("No", screenWidth - 5, screenHeight - 5, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public final void drawExitPrompt(Graphics g) {
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);

        int textHeight = f.getHeight();
        int textX = screenWidth / 2 - f.stringWidth(" Exit current Game? ") / 2;
        int bgY = screenHeight / 2 + textHeight * 2 / 2 + 5;

        g.setColor(0x285A00);
        g.fillRoundRect(textX - 3, bgY, f.stringWidth(" Exit current Game?") + 6, textHeight * 2, 8, 8);

        g.setColor(0xFFB400);
        g.drawRoundRect(textX - 3, bgY, f.stringWidth(" Exit current Game?") + 6, textHeight * 2, 8, 8);

        g.drawString(" Exit current Game? ", screenWidth / 2, bgY + textHeight - 5 - 5, Graphics.TOP | Graphics.HCENTER);

        g.setColor(0xFFB400);
        g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("Yes", 4, screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM);
        g.drawImage(softkeyRight, getWidth(), screenHeight + 2, Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString("No", getWidth() - 5, screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public final void drawIntro(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());

        int imgX = getWidth() / 2 - splashImage.getWidth() / 2;
        int imgY = getHeight() / 2 - splashImage.getHeight() / 2;
        g.drawImage(splashImage, imgX, imgY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(splashMonkeyImage, screenWidth >> 1, splashMonkeyY + introStep - 4,
                Graphics.TOP | Graphics.HCENTER);
        if (logoDone) {
            g.drawImage(splashTitleImage, screenWidth >> 1, screenHeight + splashTitleImage.getHeight() - 2 * copyrightImage.getHeight() - splashY + 8,
                    Graphics.BOTTOM | Graphics.HCENTER);
        }
        if (pressJoystickShown) {
            g.setColor(0x285A00);
            g.fillRect(30, 185, 112, 15);
            g.setColor(0xFFB400);
            g.drawString("Press Joystick",
                    screenWidth / 2,
                    screenHeight - copyrightImage.getHeight(),
                    Graphics.BOTTOM | Graphics.HCENTER);
            g.setColor(0, 0, 0);
            g.fillRect(0, screenHeight - 9, screenHeight, screenHeight);
            g.drawImage(copyrightImage,
                    screenWidth >> 1,
                    screenHeight,
                    Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    public final void updateMenuSlide() {
        if (menuY < 40) {
            menuY += 10;
        }
        if (menuY >= 40) {
            menuSliding = false;
        }
    }

    public final void drawModeMenu(Graphics g)
    {
        updateMenuSlide();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        int imgX = screenWidth / 2 - splashImage.getWidth() / 2;
        int imgY = screenHeight / 2 - splashImage.getHeight() / 2;
        g.drawImage(splashImage, imgX, imgY, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < modeLabels.length; i++)
        {
            if (i == selectedIndex)
            {
                g.setColor(255, 220, 0);
            } else {
                g.setColor(0, 0, 0);
            }
            if (!menuScrolling && !menuSelecting)
            {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + modeLabels[i], screenWidth / 2, menuY + i * menuLineHeight - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i == selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (2 * menuSlideOffset) + 2, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + modeLabels[i], screenWidth / 2, menuY + i * menuLineHeight - (2 * menuSlideOffset) + 2 - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i < selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (2 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset) + 2, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + modeLabels[i], screenWidth / 2, menuY + i * menuLineHeight - (2 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset) + 2 - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i > selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 + (2 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset) + 2, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + modeLabels[i], screenWidth / 2, menuY + i * menuLineHeight + (2 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset) + 2 - 4, Graphics.TOP | Graphics.HCENTER);
            }
        }
        g.setColor(0xFFB400);

        g.drawImage(softkeyRight, screenWidth, screenHeight + 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawString("Back", screenWidth, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);

        g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Select", 1, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
    }

    public final void drawHelpMenu(Graphics g) {
        updateMenuSlide();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        int imgX = screenWidth / 2 - splashImage.getWidth() / 2;
        int imgY = screenHeight / 2 - splashImage.getHeight() / 2;
        g.drawImage(splashImage, imgX, imgY, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < helpItems.length; i++)
        {
            if (i == selectedIndex)
            {
                g.setColor(255, 220, 0);
            } else {
                g.setColor(0, 0, 0);
            }
            if (!menuScrolling && !menuSelecting)
            {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + helpItems[i], screenWidth / 2, menuY + i * menuLineHeight - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i == selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + helpItems[i], screenWidth / 2, menuY + i * menuLineHeight - (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i < selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (3 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + helpItems[i], screenWidth / 2, menuY + i * menuLineHeight - (3 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i > selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 + (3 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + helpItems[i], screenWidth / 2, menuY + i * menuLineHeight + (3 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            }
        }
        g.setColor(0xFFB400);

        g.drawImage(softkeyRight, screenWidth, screenHeight + 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawString("Back", screenWidth, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);

        g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Select", 1, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
    }

    public final void drawModeChoiceMenu(Graphics g) {

        updateMenuSlide();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        int imgX = screenWidth / 2 - splashImage.getWidth() / 2;
        int imgY = screenHeight / 2 - splashImage.getHeight() / 2;
        g.drawImage(splashImage, imgX, imgY, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < modeChoices.length; i++)
        {
            if (i == selectedIndex)
            {
                g.setColor(255, 220, 0);
            } else {
                g.setColor(0, 0, 0);
            }
            if (!menuScrolling && !menuSelecting)
            {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + modeChoices[i], screenWidth / 2, menuY + i * menuLineHeight - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i == selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + modeChoices[i], screenWidth / 2, menuY + i * menuLineHeight - (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i < selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (2 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + modeChoices[i], screenWidth / 2, menuY + i * menuLineHeight - (2 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i > selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 + (2 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + modeChoices[i], screenWidth / 2, menuY + i * menuLineHeight + (2 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            }
        }
        g.setColor(0xFFB400);

        g.drawImage(softkeyRight, screenWidth, screenHeight + 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawString("Back", screenWidth, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);

        g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Select", 1, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
    }

    public final void drawSettingsMenu(Graphics g)
    {
        updateMenuSlide();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        int imgX = screenWidth / 2 - splashImage.getWidth() / 2;
        int imgY = screenHeight / 2 - splashImage.getHeight() / 2;
        g.drawImage(splashImage, imgX, imgY, Graphics.TOP | Graphics.LEFT);
        soundStatus = midlet.soundOn ? "On" : " Off";
        hintStatus = hintOn ? "    On" : "   Off";
        for (int i = 0; i < settingsItems.length; i++)
        {
            if (i == 0) {
                currentStatus = soundStatus;
            } else if (i == 1) {
                currentStatus = hintStatus;
            }
            if (i == selectedIndex)
            {
                g.setColor(255, 220, 0);
            } else {
                g.setColor(0, 0, 0);
            }
            if (!menuScrolling)
            {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + settingsItems[i] + currentStatus, screenWidth / 2, menuY + i * menuLineHeight - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i == selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + settingsItems[i] + currentStatus, screenWidth / 2, menuY + i * menuLineHeight - (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i < selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (2 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + settingsItems[i] + currentStatus, screenWidth / 2, menuY + i * menuLineHeight - (2 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i > selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 + (2 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + settingsItems[i] + currentStatus, screenWidth / 2, menuY + i * menuLineHeight + (2 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            }
        }
        g.setColor(0xFFB400);

        g.drawImage(softkeyRight, screenWidth, screenHeight + 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawString("Back", screenWidth, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);

        g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Select", 1, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
    }

    public final void drawMainMenu(Graphics g) {
        updateMenuSlide();
        g.setClip(0, 0, screenWidth, screenHeight);
        int imgX = screenWidth / 2 - splashImage.getWidth() / 2;
        int imgY = screenHeight / 2 - splashImage.getHeight() / 2;
        g.drawImage(splashImage, imgX, imgY, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xFFB400);

        if (!showingQuitDialog) {
            g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Select", 1, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
        }
        for (int i = 0; i < mainMenuItems.length - 1; i++)
        {
            if (i == selectedIndex)
            {
                g.setColor(255, 220, 0);
            } else {
                g.setColor(0, 0, 0);
            }
            if (!menuScrolling && !menuSelecting && menuAnimFrame > 2)
            {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + mainMenuItems[i], screenWidth / 2, menuY + i * menuLineHeight - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i == selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + mainMenuItems[i], screenWidth / 2, menuY + i * menuLineHeight - (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i < selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 - (3 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + mainMenuItems[i], screenWidth / 2, menuY + i * menuLineHeight - (3 * (menuAnimFrame >> 1)) - (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            } else if (i > selectedIndex) {
                g.drawImage(buttonImage, screenWidth / 2, menuY + i * menuLineHeight - 8 + (3 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset), Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + mainMenuItems[i], screenWidth / 2, menuY + i * menuLineHeight + (3 * (menuAnimFrame >> 1)) + (2 * menuSlideOffset) - 4, Graphics.TOP | Graphics.HCENTER);
            }
        }
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);
        if (midlet.soundOn && selectedIndex == 5) {
            g.drawString("  On", screenWidth / 2 + f.stringWidth("  Off ") / 2, menuY + 2 - 4, Graphics.TOP | Graphics.LEFT);
            g.drawString("Back", screenWidth, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
        } else if (selectedIndex == 5 && !midlet.soundOn) {
            g.drawString("  Off", screenWidth / 2 + f.stringWidth("  Off ") / 2, menuY + 2 - 4, Graphics.TOP | Graphics.LEFT);
            g.drawString("Back", screenWidth, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
        }
        if (showingQuitDialog) {
            drawQuitDialog(g);
        }
    }

    public final void drawQuitDialog(Graphics g)
    {
        if (showingQuitDialog)
        {
            g.setClip(0, 0, screenWidth, screenHeight);
            Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(f);

            int textBoxX = screenWidth / 2 - f.stringWidth(" Do you want ") / 2;
            int textBoxY = screenHeight / 2 - f.getHeight() * 4 / 2 + 4;

            g.setColor(0x285A00);
            g.fillRoundRect(textBoxX - 18, textBoxY, f.stringWidth(" Do you want ") + 6 + 14 + 16, f.getHeight() * 4, 8, 8);
            g.setColor(0xF3A704);

            g.drawRoundRect(textBoxX - 18, textBoxY, f.stringWidth(" Do you want ") + 6 + 14 + 16, f.getHeight() * 4, 8, 8);
            g.drawRoundRect(textBoxX - 17, textBoxY - 1, f.stringWidth(" Do you want ") + 6 + 14 + 16, f.getHeight() * 4, 8, 8);

            g.setColor(0xF3A704);

            g.drawString(" Do you want", screenWidth / 2 - f.stringWidth("Do you want") / 2, textBoxY + f.getHeight() - 4, Graphics.TOP | Graphics.LEFT);
            g.drawString("to exit? ", screenWidth / 2 - f.stringWidth("to exit? ") / 2 + 4, textBoxY + f.getHeight() * 2 + 4, Graphics.TOP | Graphics.LEFT);

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            g.setColor(0xFFB400);

            g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Yes", 4, screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);

            g.drawImage(softkeyRight, screenWidth, screenHeight + 2, Graphics.BOTTOM | Graphics.RIGHT);
            g.drawString("No", screenWidth - 5, screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    public final void drawPauseMenu(Graphics g)
    {
        g.setClip(0, 0, screenWidth, screenHeight);

        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);
        g.setColor(0x285A00);
        g.fillRect(screenWidth / 2 - f.stringWidth("Main Menu   ") / 2 - 2, screenHeight / 2 - f.getHeight() * 5 / 2 - 2, f.stringWidth("Main Menu   ") + 4, (f.getHeight() + 2) * 5);
        g.setColor(0xFFB400);
        g.drawRect(screenWidth / 2 - f.stringWidth("Main Menu   ") / 2 - 2, screenHeight / 2 - f.getHeight() * 5 / 2 - 2, f.stringWidth("Main Menu   ") + 4, (f.getHeight() + 2) * 5);

        for (int i = 0; i < 5; i++)
        {
            if (i == pauseSelection)
                g.setColor(0xFFB400);
            else
                g.setColor(0x000000);

            g.drawString(pauseMenuItems[i], screenWidth / 2, screenHeight / 2 - f.getHeight() * 5 / 2 + i * (f.getHeight() + 2), Graphics.TOP | Graphics.HCENTER);
            if (midlet.soundOn && i == 1)
            {
                g.drawString("On", screenWidth / 2 + f.stringWidth("  Off ") / 2, screenHeight / 2 - f.getHeight() * 5 / 2 + i * (f.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
            } else if (i == 1 && !midlet.soundOn) {
                g.drawString("Off", screenWidth / 2 + f.stringWidth("  Off ") / 2, screenHeight / 2 - f.getHeight() * 5 / 2 + i * (f.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
            }
            if (hintOn && i == 2) {
                g.drawString("On", screenWidth / 2 + f.stringWidth("  Off ") / 2, screenHeight / 2 - f.getHeight() * 5 / 2 + i * (f.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
            } else if (i == 2 && !hintOn) {
                g.drawString("Off", screenWidth / 2 + f.stringWidth("  Off ") / 2, screenHeight / 2 - f.getHeight() * 5 / 2 + i * (f.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
            }
        }

        g.setColor(0xFFB400);
        if (!showingExitDialog) {
            g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Select", 1, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
            return;
        }

        g.setColor(0xFFB400);

        g.drawImage(softkeyLeft, 0, screenHeight + 2, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Yes", 4, screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);

        g.drawImage(softkeyRight, screenWidth, screenHeight + 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawString("No", screenWidth - 5, screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void loadImages() {
        try {
            splashImage = Image.createImage("/splash.png");
            backgroundUpImage = Image.createImage("/backgroundup.png");
            backgroundDownImage = Image.createImage("/backgrounddown.png");
            spriteImage = Image.createImage("/monkeybrosprite.png");
            logoImage = Image.createImage("/logo.png");
            hudImage = Image.createImage("/hud.png");
            branchImage = Image.createImage("/branch.png");
            splashMonkeyImage = Image.createImage("/splashmonkey.png");
            powerupsImage = Image.createImage("/powerups.png");
            powerupBlueImage = Image.createImage("/hudPowerupBlue.png");
            splashTitleImage = Image.createImage("/splashtitle.png");
            buttonImage = Image.createImage("/wooden-plant.png");
            powerupBrownImage = Image.createImage("/hudPowerupBrown.png");
            softkeyLeft = Image.createImage("/softkey01.png");
            softkeyRight = Image.createImage("/softkey02.png");
            copyrightImage = Image.createImage("/copyright.png");
            sidebarImage = Image.createImage("/sidebar.png");
            happyMonkeyImage = Image.createImage("/happymonkey.png");
            digitsImage = Image.createImage("/digits.png");
            bigFontImage = Image.createImage("/big_font_joint.png");
            smallFontImage = Image.createImage("/small_font_joint.png");
        } catch (Exception e) {
            System.out.println("Error loading in game images" + e + " at " + splashTimer);
        }
    }

    public final void drawGame(Graphics g)
    {
        if (ready) {
            if (!gameEnded) {
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(backgroundUpImage, 0, backgroundUpY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(backgroundDownImage, 0, backgroundDownY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(branchImage, downSprite.getX() - 15, downSprite.bottomY
                        + scrollOffset - 12, Graphics.TOP | Graphics.LEFT);
                g.drawImage(branchImage, aboveSprite.getX() - 15, aboveSprite.bottomY
                        + scrollOffset - 12, Graphics.TOP | Graphics.LEFT);
                g.drawImage(branchImage, belowSprite.getX() - 15, belowSprite.bottomY
                        + scrollOffset - 12, Graphics.TOP | Graphics.LEFT);

                drawItems(g, scrollOffset, belowItems, "Below");
                drawItems(g, scrollOffset, aboveItems, "Above");

                // aim indicator for the selected jump lane
                aimDx = 10 * aimCos[laneIndex] / 1000;
                aimDy = 9 * aimSin[laneIndex] / 1000;

                g.setClip(0, 0, canvasWidth, canvasHeight);

                g.setColor(108, 49, 22);

                g.drawLine(bufferSprite.centerX - 1, bufferSprite.bottomY
                        + scrollOffset, bufferSprite.fixedX - 1, bufferSprite.fixedY
                        + scrollOffset);
                g.drawLine(downSprite.centerX - 1, downSprite.bottomY
                        + scrollOffset, downSprite.fixedX - 1, downSprite.fixedY
                        + scrollOffset);
                g.drawLine(aboveSprite.getX() - 1, aboveSprite.bottomY
                        + scrollOffset, aboveSprite.fixedX - 1, aboveSprite.fixedY
                        + scrollOffset);
                g.drawLine(belowSprite.getX() - 1, belowSprite.bottomY
                        + scrollOffset, belowSprite.fixedX - 1, belowSprite.fixedY
                        + scrollOffset);
                g.setColor(213, 183, 94);
                g.drawLine(bufferSprite.centerX, bufferSprite.bottomY
                        + scrollOffset, bufferSprite.fixedX, bufferSprite.fixedY
                        + scrollOffset);
                g.drawLine(downSprite.centerX, downSprite.bottomY
                        + scrollOffset, downSprite.fixedX, downSprite.fixedY
                        + scrollOffset);
                g.drawLine(aboveSprite.centerX, aboveSprite.bottomY
                        + scrollOffset, aboveSprite.fixedX, aboveSprite.fixedY
                        + scrollOffset);
                g.drawLine(belowSprite.centerX, belowSprite.bottomY
                        + scrollOffset, belowSprite.fixedX, belowSprite.fixedY
                        + scrollOffset);
                g.setClip(0, 0, canvasWidth, canvasHeight);

                g.setClip(aboveSprite.fixedX - frameWidths[aboveSprite.spriteFrame] / 2 + aboveSprite.swingOffset,
                        aboveSprite.fixedY + scrollOffset, frameWidths[aboveSprite.spriteFrame], frameHeights[aboveSprite.spriteFrame]);
                g.drawImage(spriteImage, aboveSprite.fixedX - frameX[aboveSprite.spriteFrame] - frameWidths[aboveSprite.spriteFrame] / 2 + aboveSprite.swingOffset,
                        aboveSprite.fixedY - frameY[aboveSprite.spriteFrame] + scrollOffset,
                        Graphics.TOP | Graphics.LEFT);

                g.setClip(belowSprite.fixedX - frameWidths[monkeyFrame] / 2 + belowSprite.swingOffset,
                        belowSprite.fixedY + scrollOffset, frameWidths[monkeyFrame], frameHeights[monkeyFrame]);
                g.drawImage(spriteImage, belowSprite.fixedX - frameWidths[monkeyFrame] / 2 - frameX[monkeyFrame]
                        + belowSprite.swingOffset,
                        belowSprite.fixedY + scrollOffset - frameY[monkeyFrame],
                        Graphics.TOP | Graphics.LEFT);

                g.setClip(player.fixedX - frameWidths[playerFrame] / 2,
                        player.fixedY + scrollOffset, frameWidths[playerFrame], frameHeights[player.spriteFrame]);
                g.drawImage(spriteImage, player.fixedX - frameX[playerFrame] - frameWidths[playerFrame] / 2,
                        player.fixedY - frameY[playerFrame] + scrollOffset,
                        Graphics.TOP | Graphics.LEFT);

                if (jetpackOn) {
                    drawMonkeyLegs(g);
                }
                g.setClip(0, 0, canvasWidth, canvasHeight);

                if (drawDownMonkey) {
                    g.setClip(downSprite.fixedX - frameWidths[downSprite.spriteFrame] / 2,
                            downSprite.fixedY + scrollOffset, frameWidths[downSprite.spriteFrame], frameHeights[aboveSprite.spriteFrame]);
                    g.drawImage(spriteImage,
                            downSprite.fixedX - frameX[downSprite.spriteFrame] - frameWidths[downSprite.spriteFrame] / 2,
                            downSprite.fixedY - frameY[downSprite.spriteFrame] + scrollOffset, Graphics.TOP | Graphics.LEFT);
                }
                if (landed) {
                    g.setClip(bufferSprite.fixedX - frameWidths[bufferSprite.spriteFrame] / 2,
                            bufferSprite.fixedY + scrollOffset, frameWidths[bufferSprite.spriteFrame], frameHeights[bufferSprite.spriteFrame]);
                    g.drawImage(spriteImage, bufferSprite.fixedX - frameX[bufferSprite.spriteFrame] - frameWidths[bufferSprite.spriteFrame] / 2,
                            bufferSprite.fixedY - frameY[bufferSprite.spriteFrame] + scrollOffset,
                            Graphics.TOP | Graphics.LEFT);
                    g.setClip(downSprite.fixedX - frameWidths[downSprite.spriteFrame] / 2,
                            downSprite.fixedY + scrollOffset, frameWidths[downSprite.spriteFrame], frameHeights[downSprite.spriteFrame]);
                    g.drawImage(spriteImage, downSprite.fixedX - frameX[downSprite.spriteFrame] - frameWidths[downSprite.spriteFrame] / 2,
                            downSprite.fixedY - frameY[downSprite.spriteFrame] + scrollOffset, Graphics.TOP | Graphics.LEFT);
                }
                g.setClip(0, 0, canvasWidth, canvasHeight);
                drawHud(g);
                g.setClip(0, 0, canvasWidth, canvasHeight);

                if (hintOn) {
                    bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                    if (firstHintPending && startHintState == 3) {
                        midlet.pageBox.setText(hintTexts[0], bodyFont, 150, 190, 5, "", true);
                        midlet.pageBox.drawPage(g, (canvasWidth >> 1) - 75, (canvasHeight >> 1) - 95, Graphics.HCENTER, Graphics.HCENTER, 0x285A00, 0xF3A704);
                    }
                    if (bananaHintState == 3) {
                        midlet.pageBox.setText(hintTexts[1], bodyFont, 130, 50, 5, "", true);
                        midlet.pageBox.drawPage(g, (canvasWidth >> 1) - 65, (canvasHeight >> 1) - 25, Graphics.HCENTER, Graphics.HCENTER, 0x285A00, 0xF3A704);
                    }
                    if (jetpackHintState == 3 && !jetpackHintShown) {
                        midlet.pageBox.setText(hintTexts[2], bodyFont, 120, 126, 5, "", true);
                        midlet.pageBox.drawPage(g, (canvasWidth >> 1) - 63, (canvasHeight >> 1) - 55, Graphics.HCENTER, Graphics.HCENTER, 0x285A00, 0xF3A704);
                    }
                    if (eggHintState == 3 && !eggHintShown) {
                        midlet.pageBox.setText(hintTexts[3], bodyFont, 120, 130, 5, "", true);
                        midlet.pageBox.drawPage(g, (canvasWidth >> 1) - 60, (canvasHeight >> 1) - 65, Graphics.HCENTER, Graphics.HCENTER, 0x285A00, 0xF3A704);
                    }
                    if (!levelHintShown && levelHintState == 3) {
                        midlet.pageBox.setText(hintTexts[4], bodyFont, 130, 90, 5, "", true);
                        midlet.pageBox.drawPage(g, (canvasWidth >> 1) - 65, (canvasHeight >> 1) - 45, Graphics.HCENTER, Graphics.HCENTER, 0x285A00, 0xF3A704);
                    }
                    if (shieldHintState == 3 && !shieldHintShown) {
                        midlet.pageBox.setText(hintTexts[5], bodyFont, 120, 90, 5, "", true);
                        midlet.pageBox.drawPage(g, (canvasWidth >> 1) - 60, (canvasHeight >> 1) - 45, Graphics.HCENTER, Graphics.HCENTER, 0x285A00, 0xF3A704);
                    }
                }

                // Dialogue display
                if (dialogueActive) {
                    g.setClip(0, 0, canvasWidth, canvasHeight);
                    g.setColor(0x1A3800);
                    g.fillRect(0, canvasHeight - dialogueHeight - dialogueOffset + dialogueHeight,
                            canvasWidth - 1, dialogueHeight - 1);

                    g.setColor(0xFFB400);
                    g.drawRect(0, canvasHeight - dialogueHeight - dialogueOffset + dialogueHeight,
                            canvasWidth - 1, dialogueHeight - 1);

                    g.drawImage(happyMonkeyImage, rightBound + (leftBound >> 1) - 24 - 1,
                            canvasHeight - (dialogueHeight >> 1) - dialogueOffset + dialogueHeight,
                            Graphics.VCENTER | Graphics.LEFT);

                    if (dialogueReveal) {
                        if (writeFirstLine) {
                            midlet.firstDialogueBox.setText(dialogueTexts[dialogueIndex].toString(), bodyFont, rightBound - 24 - 1, dialogueHeight - 1, 3, "", true);
                            writeFirstLine = false;
                        }
                        try {
                            midlet.firstDialogueBox.drawTypewriter(g, 0, canvasHeight - dialogueHeight, Graphics.LEFT, Graphics.HCENTER, 0x285A00, 0xF3A704);
                            if (midlet.firstDialogueBox.linesDrawn == midlet.firstDialogueBox.lines.size()) {
                                firstLineDone = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                    g.setClip(0, 0, canvasWidth, canvasHeight);
                    g.setColor(0x1A3800);
                    g.fillRect(0, dialogueOffset - dialogueHeight,
                            canvasWidth - 1, dialogueHeight - 1);

                    g.setColor(0xFFB400);
                    g.drawRect(0, dialogueOffset - dialogueHeight,
                            canvasWidth - 1, dialogueHeight - 1);
                    g.drawImage(happyMonkeyImage, leftBound >> 1,
                            dialogueOffset - (dialogueHeight >> 1),
                            Graphics.VCENTER | Graphics.LEFT);

                    if (dialogueReveal && firstLineDone) {
                        if (writeSecondLine) {
                            midlet.secondDialogueBox.setText(dialogueTexts[dialogueIndex + 1].toString(), bodyFont, canvasWidth - 35, dialogueHeight - 1, 3, "", true);
                            writeSecondLine = false;
                        }
                        try {
                            midlet.secondDialogueBox.drawTypewriter(g, leftBound + 24, 0, Graphics.LEFT, Graphics.HCENTER, 0x285A00, 0xF3A704);
                            if (midlet.secondDialogueBox.linesDrawn == midlet.secondDialogueBox.lines.size()) {
                                secondLineDone = true;
                                dialogueTyped = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                if (showingPauseMenu) {
                    drawPauseMenu(g);
                }
                if (showingExitDialog) {
                    drawExitPrompt(g);
                }
                if (showingQuitDialog) {
                    drawQuitDialog(g);
                }
                if (gamePaused) {
                    Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                    g.setFont(f);

                    int textX = screenWidth / 2 - f.stringWidth("Game paused") / 2;
                    int textY = screenHeight / 2 - f.getHeight() / 2;

                    g.setColor(0x285A00);
                    g.fillRoundRect(textX - 5, textY - f.getHeight() * 2, f.stringWidth("Game paused") + 10, f.getHeight() * 5, 8, 8);
                    g.setColor(0xFFB400);
                    g.drawRoundRect(textX - 5, textY - f.getHeight() * 2, f.stringWidth("Game paused") + 10, f.getHeight() * 5, 8, 8);

                    g.setColor(0xFFB400);

                    g.drawString("Game paused", screenWidth / 2 - f.stringWidth("Game paused") / 2, textY - (f.getHeight() * 2 - 8), Graphics.TOP | Graphics.LEFT);
                    g.drawString("press 5", getWidth() / 2 - f.stringWidth("press 5") / 2, textY, Graphics.TOP | Graphics.LEFT);
                    g.drawString("to continue.", getWidth() / 2 - f.stringWidth("to continue.") / 2, textY + (f.getHeight() + 8), Graphics.TOP | Graphics.LEFT);
                }

            } else if (gameEnded && !showingSummary) {

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(backgroundUpImage, 0, backgroundUpY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(backgroundDownImage, 0, backgroundDownY, Graphics.TOP | Graphics.LEFT);
                drawHud(g);
                g.setClip(0, 0, 176, 208);
                Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                g.setFont(f);

                int textX = screenWidth / 2 - f.stringWidth("to continue") / 2;
                int textY = screenHeight / 2 - (f.getHeight() * 3 + 10) / 2;

                g.setColor(0x285A00);
                g.fillRoundRect(textX - 7, textY - 6, f.stringWidth("to continue") + 12, f.getHeight() * 3 + 10 + 9, 8, 8);
                g.setColor(0xFFB400);
                g.drawRoundRect(textX - 7, textY - 6, f.stringWidth("to continue") + 12, f.getHeight() * 3 + 10 + 9, 8, 8);
                g.setColor(0xFFB400);

                int centerX = screenWidth / 2;
                g.drawString("Game over.", centerX, textY - 1, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Press 5", centerX, textY + 4 + f.getHeight(), Graphics.TOP | Graphics.HCENTER);
                g.drawString("to continue", centerX, textY + 9 + f.getHeight() * 2, Graphics.TOP | Graphics.HCENTER);

            } else if (showingSummary && gameEnded && !gameRunning) {
                drawScoreSummary(g);
            }
            // small red arrow in the corner while the game is being played
            if (!showingSummary && !showingPauseMenu && !showingExitDialog && !showingQuitDialog && !dialogueActive && !gameEnded && !gamePaused) {
                g.setColor(255, 0, 0);
                g.drawRect(166, 202, 7, 1);
                g.drawRect(167, 203, 5, 1);
                g.drawRect(168, 204, 3, 1);
                g.drawRect(169, 205, 1, 1);
            }
        }
    }

    private static final int glyphIndex(char c) {
        char u = Character.toLowerCase(c);
        if (u >= 'a' && u <= 'z') return u - 'a' + 1;
        if (u >= '0' && u <= '9') return u - '0' + 27;

        if (u == '-') return 38;
        if (u == '+') return 39;
        if (u == ':') return 37;
        if (u == '/') return 40;
        if (u == '!') return 41;
        if (u == '.') return 43;
        if (u == ',') return 42;
        if (u == '\u00e1') return 45;
        if (u == '\'') return 46;
        if (u == '\u00e0') return 47;
        if (u == '\u00f2') return 48;
        if (u == '\u00a1') return 49;
        if (u == '\u00a0') return 50;
        if (u == '\u00a2') return 51;
        if (u == '\ufffd') return 52;
        if (u == ' ') return 53;
        if (u == '\u0001') return 54;
        if (u == '\u0002') return 55;
        if (u == '\u0004') return 56;
        if (u == '\u0003') return 57;
        if (u == '>') return 58;
        if (u == '<') return 59;
        if (u != '/') return 0;

        return 60;
    }

    public static final int textWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
                w += bigGlyphWidths[glyphIndex(s.charAt(i))];
            } else {
                w += smallGlyphWidths[glyphIndex(s.charAt(i))];
                // one pixel gap between small letters, none after the last one
                if (i != s.length() - 1) {
                    w++;
                }
            }
        }
        return w + 1;
    }

    public final void drawText(Graphics g, String s, int x, int y, int yOffset, int anchor, boolean ghosting) {
        int drawX;
        if ((anchor & Graphics.LEFT) != 0) {
            drawX = x;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            drawX = x - textWidth(s);
        } else if ((anchor & Graphics.HCENTER) != 0) {
            drawX = x - (textWidth(s) >> 1);
        } else {
            drawX = x;
        }

        int drawY;
        if ((anchor & Graphics.TOP) != 0) {
            drawY = y;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            drawY = y - 10;
        } else if ((anchor & Graphics.BASELINE) != 0) {
            drawY = y - 9;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            drawY = y - 4;
        } else {
            drawY = y;
        }

        for (int i = 0; i < s.length(); i++) {

            char ch = s.charAt(i);
            int glyph = glyphIndex(ch);

            // punctuation glyphs sit at fixed offsets in the small font strip
            if (ch == '?') {
                g.setClip(drawX, drawY + yOffset, 3, 7);
                g.drawImage(smallFontImage, drawX - 108, drawY + yOffset, Graphics.TOP | Graphics.LEFT);
            } else if (ch == '-') {
                g.setClip(drawX, drawY + yOffset, 3, 7);
                g.drawImage(smallFontImage, drawX - 105, drawY + yOffset, Graphics.TOP | Graphics.LEFT);
            } else if (ch == '!') {
                g.setClip(drawX, drawY + yOffset, 1, 7);
                g.drawImage(smallFontImage, drawX - 104, drawY + yOffset, Graphics.TOP | Graphics.LEFT);
            } else if (ch == '\'') {
                g.setClip(drawX, drawY + yOffset, 1, 7);
                g.drawImage(smallFontImage, drawX - 103, drawY + yOffset, Graphics.TOP | Graphics.LEFT);
            } else if (ch == ';') {
                g.setClip(drawX, drawY + yOffset, 2, 7);
                g.drawImage(smallFontImage, drawX - 101, drawY + yOffset, Graphics.TOP | Graphics.LEFT);
            } else if (ch == '.') {
                g.setClip(drawX, drawY + yOffset, 1, 7);
                g.drawImage(smallFontImage, drawX - 100, drawY + yOffset, Graphics.TOP | Graphics.LEFT);
            }

            if (ch >= 'A' && ch <= 'Z') {
                g.setClip(drawX, drawY + yOffset, bigGlyphWidths[glyph], 7);
                g.drawImage(bigFontImage, drawX - bigGlyphOffsets[glyph], drawY + yOffset, Graphics.TOP | Graphics.LEFT);
                drawX += bigGlyphWidths[glyph] + 1;
            } else {
                g.setClip(drawX, drawY + yOffset, smallGlyphWidths[glyph], 7);
                g.drawImage(smallFontImage, drawX - smallGlyphOffsets[glyph], drawY + yOffset, Graphics.TOP | Graphics.LEFT);
                drawX += smallGlyphWidths[glyph] + 1;
            }
        }
        g.setClip(0, 0, canvasWidth, canvasHeight);
    }

    // Counts the bananas and height into the final score, a step per frame
    private final void drawScoreSummary(Graphics g) {
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);

        g.setColor(0x285A00);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFB400);

        if (player.bananas > 0) {
            player.finalScore = player.finalScore + 10;
            player.bananas = player.bananas - 1;
            if (player.bananas < 0) {
                player.finalScore = player.finalScore + player.bananas;
                player.bananas = 0;
            }
        }

        g.drawString("No Of Bananas    :  " + player.bananas + " X 10", (screenWidth >> 1) - 78, screenHeight / 2 - f.getHeight() * 4 / 2 + 2
                , Graphics.TOP | Graphics.LEFT);

        if (player.bananas == 0 && player.heights > 0) {
            player.finalScore = player.finalScore + 50;
            player.heights = player.heights - 1;
        }
        g.drawString("Height Reached  :  " + player.heights + " X 50", (screenWidth >> 1) - 78, screenHeight / 2 - f.getHeight() * 4 / 2 + (f.getHeight() + 2)
                , Graphics.TOP | Graphics.LEFT);
        Font fBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(fBold);
        g.drawString("FINAL SCORE        :  " + player.finalScore, (screenWidth >> 1) - 78, screenHeight / 2 - fBold.getHeight() * 4 / 2 + (fBold.getHeight() * 4 + 2)
                , Graphics.TOP | Graphics.LEFT);
        if (player.bananas == 0 && player.heights == 0) {
            finished = true;
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0xFFB400);
        if (gameEnded && player.totalScore > 0 && midlet.highScores.qualifies(player.totalScore, gameMode)) {
            g.drawString("Submit Score", screenWidth, screenHeight
                    , Graphics.BOTTOM | Graphics.RIGHT);
            return;
        }
        g.drawString("Main Menu", screenWidth, screenHeight
                , Graphics.BOTTOM | Graphics.RIGHT);
    }

    private final void drawHud(Graphics g) {

        g.drawImage(hudImage, 0, hudY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(sidebarImage, meterBarX, canvasHeight - sidebarImage.getHeight(),
                Graphics.TOP | Graphics.LEFT);

        g.setColor(meterRed, meterGreen, meterBlue);
        g.setColor(0xFFB400);
        g.drawLine(85, 191, aimDx + 85, aimDy + 191);
        g.drawLine(86, 191, aimDx + 86, aimDy + 191);
        g.drawLine(87, 191, aimDx + 87, aimDy + 191);
        g.setColor(0xFFB400);
        g.setFont(bodyFont);
        if (gameMode == 1) {
            g.setFont(bodyFont);
            g.setColor(0xFFB400);
            if (secondsLeft <= 0) {
                drawNumber(g, 0, 84, 195, 2, 10);
            } else {
                drawNumber(g, secondsLeft, 84, 195, 2, 10);
            }
        }
        drawNumber(g, player.lives, 13, 195, 2, 10);
        drawNumber(g, player.bananas, 26, 177, 4, 1000);
        drawNumber(g, player.heights, 42, 195, 2, 10);

        if (showSlots) {
            for (int i = 0; i < 3; i++) {
                if (slotItems[i] != 0) {

                    if (i == 2) {
                        slotDrawX = 165;
                    }
                    if (i == 1) {
                        slotDrawX = 145;
                    }
                    if (i == 0) {
                        slotDrawX = 125;
                    }

                    switch (slotItems[i]) {
                        case 2: {
                            slotCenterX = slotDrawX;
                            slotCenterY = 195;
                            int drawX = slotCenterX - clipOffsetX[3] - clipWidths[3] / 2;
                            int drawY = slotCenterY - clipOffsetY[3] - clipHeights[3] / 2;
                            g.setClip(slotCenterX - clipWidths[3] / 2, slotCenterY - clipHeights[3] / 2, clipWidths[3],
                                    clipHeights[3]);
                            g.drawImage(powerupsImage, drawX, drawY, Graphics.TOP | Graphics.LEFT);
                            break;
                        }
                        case 3: {
                            slotCenterX = slotDrawX;
                            slotCenterY = 195;
                            int drawX = slotCenterX - clipOffsetX[7] - clipWidths[7] / 2;
                            int drawY = slotCenterY - clipOffsetY[7] - clipHeights[7] / 2;
                            g.setClip(slotCenterX - clipWidths[7] / 2, slotCenterY - clipHeights[7] / 2, clipWidths[7],
                                    clipHeights[7]);
                            g.drawImage(powerupsImage, drawX, drawY, Graphics.TOP | Graphics.LEFT);
                            break;
                        }
                        case 4: {
                            slotCenterX = slotDrawX;
                            slotCenterY = 195;
                            int drawX = slotCenterX - clipOffsetX[0] - clipWidths[0] / 2;
                            int drawY = slotCenterY - clipOffsetY[0] - clipHeights[0] / 2;
                            g.setClip(slotCenterX - clipWidths[0] / 2, slotCenterY - clipHeights[0] / 2, clipWidths[0],
                                    clipHeights[0]);
                            g.drawImage(powerupsImage, drawX, drawY, Graphics.TOP | Graphics.LEFT);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }

        if (jetpackOn) {
            meterValue = jetpackTime;
        } else if (eggOn) {
            meterValue = eggTime;
        }
        meterOffset = 17 - meterValue / 10 - 3;

        if (player.hasJetpack && jetpackOn) {
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.drawImage(powerupBrownImage, 65, hudY + 6 + hudOffset2, Graphics.TOP | Graphics.LEFT);
            g.setClip(66, hudY + 9 + meterOffset + hudOffset2, 43, 18 - meterOffset);
            System.out.println("hudStartY + 0+ hudPanningFactor  " + (hudY + 9 + hudOffset2));
            System.out.println("jetPackUseupTime  " + jetpackTime);
            g.drawImage(powerupBlueImage, 66, hudY + 9 + hudOffset2, Graphics.TOP | Graphics.LEFT);
            g.setClip(78, hudY + 8 + hudOffset2, clipWidths[3], clipHeights[3]);
            g.drawImage(powerupsImage, 78 - clipOffsetX[3], hudY + 1
                    - clipOffsetY[3] + 8 + hudOffset2, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (player.hasEgg && eggOn) {
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.drawImage(powerupBrownImage, 65, hudY + 6 + hudOffset2, Graphics.TOP | Graphics.LEFT);
            g.setClip(66, hudY + 9 + meterOffset + hudOffset2, 43, 18 - meterOffset);
            g.drawImage(powerupBlueImage, 66, hudY + 9 + hudOffset2, Graphics.TOP | Graphics.LEFT);
            g.setClip(78, hudY + 7 + hudOffset2, clipWidths[7], clipHeights[7]);
            g.drawImage(powerupsImage, 78 - clipOffsetX[7], hudY + 1
                    - clipOffsetY[7] + 7 + hudOffset2, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (player.hasShield && shieldOn) {
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.drawImage(powerupBrownImage, 65, hudY + 6 + hudOffset2, Graphics.TOP | Graphics.LEFT);
            g.setClip(66, hudY + 9 + meterOffset + hudOffset2, 43, 18 - meterOffset);
            g.setClip(80, hudY + 7 + hudOffset2, clipWidths[0], clipHeights[0]);
            g.drawImage(powerupsImage, 80 - clipOffsetX[0], hudY + 1
                    - clipOffsetY[0] + 7 + hudOffset2, Graphics.TOP | Graphics.LEFT);
        }
    }

    private final void drawMonkeyLegs(Graphics g) {
        if (inAir) {
            g.setClip(player.fixedX - (frameWidths[34] >> 1), player.fixedY + 16,
                    frameWidths[34], frameHeights[34]);
            g.drawImage(spriteImage, player.fixedX - (frameX[34] + (frameWidths[34] >> 1)), player.fixedY + 16 - frameY[34],
                    Graphics.TOP | Graphics.LEFT);

            g.setClip(player.fixedX - (frameWidths[33] + (frameWidths[34] >> 1)), player.fixedY + 11,
                    frameWidths[33], frameHeights[33]);
            g.drawImage(spriteImage, player.fixedX - ((frameWidths[34] >> 1) + frameX[33] + frameWidths[33]), player.fixedY + 11 - frameY[33],
                    Graphics.TOP | Graphics.LEFT);

            g.setClip(player.fixedX + 14 - frameWidths[32], player.fixedY + 11,
                    frameWidths[32], frameHeights[32]);
            g.drawImage(spriteImage, player.fixedX + 14 - (frameX[32] + frameWidths[32]), player.fixedY + 11 - frameY[32],
                    Graphics.TOP | Graphics.LEFT);
            if (facingDir.equals("RIGHT")) {
                g.setClip(player.fixedX - (frameWidths[31] + (frameWidths[34] >> 1)), player.fixedY + 11,
                        frameWidths[31], frameHeights[31]);
                g.drawImage(spriteImage, player.fixedX - ((frameWidths[34] >> 1) + frameX[31] + frameWidths[31]), player.fixedY + 11 - frameY[31],
                        Graphics.TOP | Graphics.LEFT);

                g.setClip(player.fixedX + 14 - frameWidths[31], player.fixedY + 11,
                        frameWidths[31], frameHeights[31]);
                g.drawImage(spriteImage, player.fixedX + 14 - (frameX[31] + frameWidths[31]), player.fixedY + 11 - frameY[31],
                        Graphics.TOP | Graphics.LEFT);
            }
            if (facingDir.equals("LEFT")) {
                g.setClip(player.fixedX - (frameWidths[35] + (frameWidths[34] >> 1)), player.fixedY + 11,
                        frameWidths[35], frameHeights[35]);
                g.drawImage(spriteImage, player.fixedX - ((frameWidths[34] >> 1) + frameX[35] + frameWidths[31]), player.fixedY + 11 - frameY[31],
                        Graphics.TOP | Graphics.LEFT);

                g.setClip(player.fixedX + 14 - frameWidths[35], player.fixedY + 11,
                        frameWidths[35], frameHeights[35]);
                g.drawImage(spriteImage, player.fixedX + 14 - (frameX[35] + frameWidths[35]), player.fixedY + 11 - frameY[31],
                        Graphics.TOP | Graphics.LEFT);
                return;
            }
        } else {
            g.setClip(0, 0, canvasWidth, canvasHeight);
        }
    }

    private final void drawItems(Graphics g, int scroll, Monkey[] list, String side)
    {
        int rowShift;
        if (side.equals("Above")) {
            rowShift = 120;
        } else {
            rowShift = 0;
        }

        for (int i = 0; i < list.length; i++) {
            int idx = list[i].frame;
            if (!list[i].collected) {
                int drawY = list[i].y + scroll - rowShift;
                int adjustedY = list[i].y - clipOffsetY[idx] + scroll - rowShift;

                if (list[i].x > leftBound && list[i].x < rightBound) {
                    g.setClip(list[i].x, drawY,
                            clipWidths[list[i].frame], clipHeights[list[i].frame]);
                    g.drawImage(powerupsImage, list[i].x - clipOffsetX[idx], adjustedY, Graphics.TOP | Graphics.LEFT);
                }
            } else if (list[i].frameTimer != 0) {
                int drawY = list[i].y + scroll - rowShift;
                int drawX = list[i].x;
                list[i].draw(frameCounter, g, drawX, drawY, powerupsImage);
            }
        }
    }

    private final void removeSlotItem(int itemIndex, int slotIndex) {
        if (slotIndex == 2) {
            slotItems[2] = 0;
        } else if (slotIndex == 1) {
            slotItems[1] = slotItems[2];
            slotItems[2] = 0;
        } else if (slotIndex == 0) {
            slotItems[0] = slotItems[1];
            slotItems[1] = slotItems[2];
            slotItems[2] = 0;
        }
        if (slotCount-- < 1) {
            slotCount = 0;
        }
    }

    private final void generateItems(String type)
    {
        int count = 0;
        if (!bufferSprite.rolling) {
            int baseX = bufferSprite.fixedX - (Zone.monkeyWidth >> 1);
            int baseY = bufferSprite.fixedY + 20;
            for (int i = 0; i < 4; i++) {
                spawnXs[i] = baseX;
                spawnYs[i] = baseY + 20 * (i + 1) + 120;
            }

            randomizeSpawns(spawnTypes);
            belowItems = new Monkey[startXs.length];
            if (type.equals("swap")) {
                belowItems = aboveItems;
            } else {
                for (int i = 0; i < startXs.length; i++) {
                    belowItems[i] = new Monkey(startTypes[i], startXs[i], startYs[i]);
                }
            }
            aboveItems = new Monkey[spawnXs.length];
            for (int i = 0; i < spawnXs.length; i++) {
                aboveItems[i] = new Monkey(spawnTypes[i], spawnXs[i], spawnYs[i]);
            }
            return;
        }
        int row = 4 + Math.abs(random.nextInt() % 3);
        int idx;
        if (bufferSprite.rolling) {
            idx = pickSpawnIndex(row);
        } else {
            idx = pickSpawnIndex(bufferSprite.index);
        }
        int stepX = horizOffsets[idx];
        int stepY = vertOffsets[idx];
        // place the items along the jump arc
        int j = 2;
        while (j < 9) {
            int arcStepX = j * stepX;
            int arcStepY = j * stepY + 8;
            spawnXs[count] = arcStepX + Zone.arcX[11 - row];
            spawnYs[count] = arcStepY - Zone.arcY[11 - row];
            j += 2;
            count++;
        }

        randomizeSpawns(spawnTypes);

        belowItems = new Monkey[startXs.length];
        if (type.equals("swap")) {
            belowItems = aboveItems;
        } else {
            for (int i = 0; i < startXs.length; i++) {
                belowItems[i] = new Monkey(startTypes[i], startXs[i], startYs[i]);
            }
        }
        aboveItems = new Monkey[spawnXs.length];
        for (int i = 0; i < spawnXs.length; i++) {
            aboveItems[i] = new Monkey(spawnTypes[i], spawnXs[i], spawnYs[i]);
        }
    }

    public final int pickSpawnIndex(int row)
    {
        return row * 5 + Math.abs(random.nextInt() % 5);
    }

    public final void keyPressed(int keyCode) {
        if (keyCode != Canvas.KEY_NUM5 && gamePaused && MonkeyBros.gameState == 6) {
            System.out.println("================Inside keypress for return===============");
            return;
        }
        if (keyCode == -10)
        {
            return;
        }

        if (keyCode == -11) {
            if (MonkeyBros.gameState == 5
                    || MonkeyBros.gameState == 9
                    || MonkeyBros.gameState == 10
                    || MonkeyBros.gameState == 8) {
                resumeSound = true;
                midlet.stopSound();
            }
            System.out.println("in hide notify");
            if (MonkeyBros.gameState == 6) {
                gameRunning = false;
                gamePaused = true;
            }
        }
        switch (keyCode) {
            case -7:
                if (dialogueActive) {
                    return;
                }
                if (selectedIndex == 5 && MonkeyBros.gameState == 5 && !menuSelecting) {
                    menuSliding = true;
                    MonkeyBros.gameState = 5;
                    selectedIndex = 2;
                }
                if (MonkeyBros.gameState == 11 && !menuSelecting) {
                    goingBack = true;
                    menuSliding = true;
                    menuSelecting = true;
                }
                if (MonkeyBros.gameState == 12) {
                    goingBack = true;
                    menuSliding = true;
                    menuSelecting = true;
                }
                if (MonkeyBros.gameState == 14) {
                    goingBack = true;
                    menuSliding = true;
                    menuSelecting = true;
                }
                if (MonkeyBros.gameState == 15) {
                    goingBack = true;
                    menuSliding = true;
                    menuSelecting = true;
                }
                if (MonkeyBros.gameState == 3) {
                    midlet.soundOn = false;
                    introRunning = true;
                    MonkeyBros.gameState = 4;
                    break;
                }
                if (MonkeyBros.gameState == 5) {
                    showingQuitDialog = false;
                    break;
                }
                if (MonkeyBros.gameState == 8) {
                    menuY = -60;
                    MonkeyBros.gameState = 12;
                    selectedIndex = 1;
                    break;
                }
                if (MonkeyBros.gameState == 13) {
                    menuY = -60;
                    MonkeyBros.gameState = 12;
                    selectedIndex = 2;
                    break;
                }
                if (MonkeyBros.gameState == 10) {
                    menuY = -60;
                    MonkeyBros.gameState = 12;
                    selectedIndex = 0;
                    break;
                }
                if (MonkeyBros.gameState == 9) {
                    menuY = -40;
                    MonkeyBros.gameState = 14;
                    selectedIndex = 0;
                    break;
                }
                if (MonkeyBros.gameState == 7) {
                    MonkeyBros.gameState = 5;
                    selectedIndex = 4;
                    break;
                }
                if (MonkeyBros.gameState == 6) {
                    if (showingQuitDialog) {
                        showingQuitDialog = false;
                        showingPauseMenu = true;
                        midlet.soundPlayer.stopSound((byte) 2);
                        midlet.soundPlayer.stopSound((byte) 4);
                    } else if (showingExitDialog) {
                        showingExitDialog = false;
                        showingPauseMenu = true;
                        midlet.soundPlayer.stopSound((byte) 2);
                        midlet.soundPlayer.stopSound((byte) 4);
                    }
                    if (showingSummary && finished) {
                        if (gameEnded && player.totalScore > 0 && midlet.highScores.qualifies(player.totalScore, gameMode)) {
                            midlet.nameInfo.setText(null);
                            midlet.nameInfo.setText("Score: " + player.finalScore);
                            midlet.display.setCurrent(midlet.nameForm);
                            break;
                        }
                        MonkeyBros.gameState = 5;
                        selectedIndex = 0;
                        if (midlet.soundOn) {
                            midlet.playEffect((byte) 0);
                        }
                        break;
                    }
                    if (!showingPauseMenu) {
                        gameRunning = false;
                        showingPauseMenu = true;
                        midlet.soundPlayer.stopSound((byte) 2);
                        midlet.soundPlayer.stopSound((byte) 4);
                        pauseSelection = 0;
                    }
                }
                break;
            case -6:
                if (MonkeyBros.gameState == 3)
                {
                    midlet.soundOn = true;
                    introRunning = true;
                    MonkeyBros.gameState = 4;
                    if (midlet.soundOn) {
                        midlet.soundPlayer.playSound((byte) 0);
                    }
                    break;
                }
                if (MonkeyBros.gameState == 5 && !transitioning && !menuSliding && !menuSelecting) {
                    goingBack = false;
                    if (midlet.soundOn) {
                        midlet.soundPlayer.playSound((byte) 0);
                    }
                    if (showingQuitDialog) {
                        midlet.destroyApp(false);
                        midlet.notifyDestroyed();
                        break;
                    }
                    if (selectedIndex != 4) {
                        menuSelecting = true;
                        break;
                    }
                    midlet.handleKey(selectedIndex);
                    break;
                }
                if (MonkeyBros.gameState == 11) {
                    menuSelecting = true;
                    break;
                }
                if (MonkeyBros.gameState == 12) {
                    menuSelecting = true;
                    break;
                }
                if (MonkeyBros.gameState == 14) {
                    menuSelecting = true;
                    break;
                }
                if (MonkeyBros.gameState == 15) {
                    midlet.handleKey(selectedIndex);
                    break;
                }
                if (MonkeyBros.gameState == 6) {
                    if (showingQuitDialog) {
                        midlet.playEffect((byte) 0);
                        midlet.destroyApp(false);
                        midlet.notifyDestroyed();
                        break;
                    }
                    if (showingExitDialog) {
                        showingExitDialog = false;
                        showingQuitDialog = false;
                        menuScrolling = true;
                        menuScrollDone = false;
                        showingPauseMenu = false;
                        menuY = -80;
                        menuScrolling = true;
                        MonkeyBros.gameState = 5;
                        selectedIndex = 0;
                        if (midlet.soundOn) {
                            midlet.playEffect((byte) 0);
                        }
                        break;
                    }
                    if (showingPauseMenu) {
                        midlet.handleMenu(pauseSelection);
                        break;
                    }
                    if (showingPauseMenu) {
                        midlet.soundPlayer.stopSound((byte) 2);
                        midlet.soundPlayer.stopSound((byte) 4);
                    }
                    break;
                }
                if (MonkeyBros.gameState == 7) {
                    if (midlet.soundOn) {
                        midlet.soundOn = false;
                        midlet.stopSound();
                        break;
                    }
                    midlet.soundOn = true;
                    midlet.stopSound();
                    midlet.playEffect((byte) 0);
                }
                break;
            case Canvas.KEY_NUM1:
                if (!landed && !falling) {
                    if (!hudSliding && slotItems[0] != 0 && bananaHintState != 3 && jetpackHintState != 3 && shieldHintState != 3 && eggHintState != 3 && !showingPauseMenu && !showingExitDialog && !showingQuitDialog) {
                        activeSlot = 0;
                        switch (slotItems[0]) {
                            case 2:
                                if (!splashSettled) {
                                    return;
                                }
                                if (player.hasJetpack) {
                                    jetpackOn = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                    if (midlet.soundOn) {
                                        midlet.soundPlayer.stopSound((byte) 4);
                                        midlet.soundPlayer.stopSound((byte) 3);
                                        midlet.soundPlayer.stopSound((byte) 2);
                                        midlet.soundPlayer.playSound((byte) 6);
                                    }
                                }
                                break;
                            case 3:
                                if (player.hasEgg) {
                                    eggOn = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                }
                                break;
                            case 4:
                                if (player.hasShield) {
                                    shieldBlocked = false;
                                    shieldOn = true;
                                    powerActive = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                return;
            case Canvas.KEY_NUM2:
                if (!landed && !falling) {
                    if (!hudSliding && slotItems[1] != 0 && bananaHintState != 3 && jetpackHintState != 3 && shieldHintState != 3 && eggHintState != 3 && !showingPauseMenu && !showingExitDialog && !showingQuitDialog) {
                        activeSlot = 1;
                        switch (slotItems[1]) {
                            case 2:
                                if (!splashSettled) {
                                    return;
                                }
                                if (player.hasJetpack) {
                                    jetpackOn = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                    if (midlet.soundOn) {
                                        midlet.soundPlayer.stopSound((byte) 4);
                                        midlet.soundPlayer.stopSound((byte) 2);
                                        midlet.soundPlayer.stopSound((byte) 3);
                                        midlet.soundPlayer.playSound((byte) 6);
                                    }
                                }
                                break;
                            case 3:
                                if (player.hasEgg) {
                                    eggOn = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                }
                                break;
                            case 4:
                                if (player.hasShield) {
                                    shieldBlocked = false;
                                    shieldOn = true;
                                    powerActive = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (eggOn) {
                        pendingDirection = "UP";
                        player.eggDirection = "UP";
                        eggMoving = true;
                    }
                    if (jetpackOn) {
                        facingDir = "UP";
                    }
                    cursorY--;
                    break;
                }
                return;
            case Canvas.KEY_NUM3:
                if (!landed && !falling) {
                    if (!hudSliding && slotItems[2] != 0 && bananaHintState != 3 && jetpackHintState != 3 && shieldHintState != 3 && eggHintState != 3 && !showingPauseMenu && !showingExitDialog && !showingQuitDialog) {
                        activeSlot = 2;
                        switch (slotItems[2]) {
                            case 2:
                                if (!splashSettled) {
                                    return;
                                }
                                if (player.hasJetpack) {
                                    jetpackOn = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                    if (midlet.soundOn) {
                                        midlet.soundPlayer.stopSound((byte) 4);
                                        midlet.soundPlayer.stopSound((byte) 3);
                                        midlet.soundPlayer.stopSound((byte) 2);
                                        midlet.soundPlayer.playSound((byte) 6);
                                    }
                                }
                                break;
                            case 3:
                                if (player.hasEgg) {
                                    eggOn = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                }
                                break;
                            case 4:
                                if (player.hasShield) {
                                    shieldBlocked = false;
                                    shieldOn = true;
                                    powerActive = true;
                                    hudOffset = 24;
                                    hudSliding = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                return;
            case Canvas.KEY_NUM4:
                if (jetpackOn) {
                    facingDir = "LEFT";
                }
                if (steerReady && gameRunning && !jetpackOn && !shieldOn && !eggOn && laneIndex < 4) {
                    laneIndex++;
                }
                cursorX--;
                return;
            case Canvas.KEY_NUM5:
                if (MonkeyBros.gameState == 6) {
                    if (gamePaused) {
                        gamePaused = false;
                        if (bananaHintState != 3 && jetpackHintState != 3 && shieldHintState != 3 && eggHintState != 3 && startHintState != 3 && levelHintState != 3 && !showingPauseMenu && !showingExitDialog && !showingQuitDialog) {
                            gameRunning = true;
                        }
                        return;
                    }
                    if (showingPauseMenu) {
                        midlet.handleMenu(pauseSelection);
                        return;
                    }

                    // dismiss the hint that is currently shown
                    try {
                        if (hintOn && MonkeyBros.gameState == 6 && !showingPauseMenu
                                && !showingExitDialog && !showingQuitDialog) {
                            try {
                                if (firstHintPending && startHintState == 3) {
                                    startHintState = 4;
                                    firstHintPending = false;
                                    gameRunning = true;
                                    return;
                                }
                            } catch (Exception e) {
                                System.out.println("SGFSDGSGSGSG   " + e);
                            }
                            try {
                                if (player.hasJetpack && !jetpackHintShown && jetpackHintState == 3) {
                                    jetpackHintShown = true;
                                    jetpackHintState = 4;
                                    gameRunning = true;
                                    return;
                                }
                            } catch (Exception e) {
                                System.out.println("SGFSDGSGSGSG1111   " + e);
                            }
                            try {
                                if (player.hasEgg && !eggHintShown && eggHintState == 3) {
                                    eggHintShown = true;
                                    eggHintState = 4;
                                    gameRunning = true;
                                    return;
                                }
                            } catch (Exception e) {
                                System.out.println("SGFSDGSGSGSG 222222222  " + e);
                            }
                            try {
                                if (player.hasShield && !shieldHintShown && shieldHintState == 3) {
                                    shieldHintShown = true;
                                    shieldHintState = 4;
                                    gameRunning = true;
                                    return;
                                }
                            } catch (Exception e) {
                                System.out.println("SGFSDGSGSGSG333333   " + e);
                            }
                            if (belowItems[hintIndex].collected && !bananaHintShown && bananaHintState == 3) {
                                try {
                                    bananaHintShown = true;
                                    bananaHintState = 4;
                                    gameRunning = true;
                                    hintIndex = 0;
                                    return;
                                } catch (Exception e) {
                                    System.out.println("SGFSDGSGSGSG444444   " + e);
                                }
                            }
                            if (!levelHintShown && levelHintState == 3) {
                                levelHintState = 4;
                                gameRunning = true;
                                return;
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("utyuryutrutrr   " + e);
                    }
                    if (landed) {
                        return;
                    }
                    if (gamePaused) {
                        gameRunning = true;
                        gamePaused = false;
                        return;
                    }
                    if (gameEnded && !showingSummary) {
                        player.totalScore = player.bananas * 10 + player.heights * 50;
                        showingSummary = true;
                        showingPauseMenu = false;
                        gameRunning = false;
                    }
                    if (dialogueActive && !dialogueSkipped) {
                        dialogueSkipped = true;
                        dialogueTyped = true;
                        return;
                    }

                    if (dialogueTyped) {
                        dialogueClosing = false;
                        dialogueActive = false;
                        dialogueTyped = false;
                        dialogueRefresh = false;
                        charIndex = 0;
                        dialogueReveal = false;
                        dialogueOffset = 0;
                        writeFirstLine = false;
                        firstLineDone = false;
                        secondLineDone = false;
                        dialogueSkipped = false;
                        return;
                    } else if (dialogueTyped && dialogueReveal) {
                        dialogueClosing = false;
                        dialogueActive = false;
                        dialogueTyped = false;
                        dialogueRefresh = false;
                        charIndex = 0;
                        dialogueReveal = false;
                        dialogueOffset = 0;
                        writeFirstLine = false;
                        firstLineDone = false;
                        secondLineDone = false;
                        dialogueSkipped = false;
                        return;
                    }
                    jumpPressed = true;
                    if (eggOn) {
                        pendingDirection = "RIGHT";
                        eggTurn = true;
                        eggMoving = false;
                    }
                    if (jumpPressed && steerReady)
                    {
                        if (!gameEnded && !eggOn && midlet.soundOn && !landed && !showingPauseMenu) {
                            midlet.soundPlayer.playSound((byte) 1);
                        }

                        for (int i = 0; i < 10; i++) {
                            if (belowSprite.fixedX == Zone.arcX[i]) {
                                currentRow = i;
                            }
                        }
                        jumpTimer = 0;
                        if (!landed) {
                            landingScored = false;
                        }

                        steerLane = laneIndex;
                        stepState = 0;

                        if (steerLane < 2) {
                            lastDirection = "LEFT";
                            belowSprite.side = "LEFT";
                            player.side = "LEFT";
                            monkeyFrame = 24;
                            player.fixedX = belowSprite.fixedX - (Zone.monkeyWidth >> 1);
                        } else if (steerLane > 2) {
                            lastDirection = "RIGHT";
                            belowSprite.side = "RIGHT";
                            player.side = "RIGHT";
                            monkeyFrame = 25;
                            player.fixedX = belowSprite.fixedX + Zone.monkeyWidth / 2;
                        } else {
                            lastDirection = belowSprite.side;
                        }

                        if (steerLane == 2) {
                            cooldown = 3;
                        } else {
                            cooldown = 6;
                        }

                        jumpStepX = jumpStepXs[steerLane + (currentRow - 1) * 5];
                        jumpStepY = jumpStepYs[steerLane + (currentRow - 1) * 5];

                        isJumping = true;
                        belowStill = true;
                        steerReady = false;
                    }
                }
                break;
            case Canvas.KEY_NUM6:
                if (jetpackOn) {
                    facingDir = "RIGHT";
                }
                if (steerReady && gameRunning && !jetpackOn && !shieldOn && !eggOn && laneIndex > 0) {
                    laneIndex--;
                }
                cursorX++;
                return;
            case Canvas.KEY_NUM8:
                if (eggOn) {
                    pendingDirection = "DOWN";
                    player.eggDirection = "DOWN";
                    eggMoving = true;
                }
                if (jetpackOn) {
                    facingDir = "DOWN";
                }
                cursorY++;
                break;
            default:
                break;
        }

        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                if (!showingQuitDialog && !transitioning && !menuSliding && !menuSelecting) {
                    menuAnimFrame = 0;
                    if (MonkeyBros.gameState == 5) {
                        transitioning = true;
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex > 0) selectedIndex--;
                        else selectedIndex = 4;
                    }
                    if (MonkeyBros.gameState == 11) {
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex > 0) selectedIndex--;
                        else selectedIndex = modeLabels.length - 1;
                    }
                    if (MonkeyBros.gameState == 12) {
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex > 0) selectedIndex--;
                        else selectedIndex = 2;
                    }
                    if (MonkeyBros.gameState == 14) {
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex > 0) selectedIndex--;
                        else selectedIndex = 1;
                    }
                    if (MonkeyBros.gameState == 15) {
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex > 0) selectedIndex--;
                        else selectedIndex = 1;
                    }
                    if (MonkeyBros.gameState != 10 && MonkeyBros.gameState != 8 && MonkeyBros.gameState != 13) {
                        if (MonkeyBros.gameState == 6 && showingPauseMenu) {
                            if (pauseSelection > 0) pauseSelection--;
                            else pauseSelection = 4;
                        }
                    } else {
                        midlet.pageBox.turnPage(getGameAction(keyCode));
                    }
                    if (MonkeyBros.gameState == 6) {
                        if (eggOn) {
                            pendingDirection = "UP";
                            player.eggDirection = "UP";
                            eggMoving = true;
                        }
                        if (jetpackOn) {
                            facingDir = "UP";
                        }
                        cursorY--;
                        return;
                    }
                }
                break;
            case Canvas.LEFT:
                if (jetpackOn) {
                    facingDir = "LEFT";
                }
                if (steerReady && gameRunning && !jetpackOn && !shieldOn && !eggOn && laneIndex < 4) {
                    laneIndex++;
                }
                cursorX--;
                return;
            case Canvas.RIGHT:
                if (jetpackOn) {
                    facingDir = "RIGHT";
                }
                if (steerReady && gameRunning && !jetpackOn && !shieldOn && !eggOn && laneIndex > 0) {
                    laneIndex--;
                }
                cursorX++;
                return;
            case Canvas.DOWN:
                if (!showingQuitDialog && !transitioning && !menuSliding && !menuSelecting) {
                    menuAnimFrame = 0;
                    if (MonkeyBros.gameState == 5) {
                        transitioning = true;
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex < 4) selectedIndex++;
                        else selectedIndex = 0;
                    }
                    if (MonkeyBros.gameState == 11) {
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex < modeLabels.length - 1) selectedIndex++;
                        else selectedIndex = 0;
                    }
                    if (MonkeyBros.gameState == 12) {
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex < 2) selectedIndex++;
                        else selectedIndex = 0;
                    }
                    if (MonkeyBros.gameState == 15) {
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex < 1) selectedIndex++;
                        else selectedIndex = 0;
                    }
                    if (MonkeyBros.gameState == 14) {
                        menuScrolling = true;
                        menuScrollDone = false;
                        if (selectedIndex < 1) selectedIndex++;
                        else selectedIndex = 0;
                    }
                    if (MonkeyBros.gameState != 10 && MonkeyBros.gameState != 8 && MonkeyBros.gameState != 13) {
                        if (MonkeyBros.gameState == 6 && showingPauseMenu) {
                            if (pauseSelection < 4) pauseSelection++;
                            else pauseSelection = 0;
                        }
                    } else {
                        midlet.pageBox.turnPage(getGameAction(keyCode));
                    }
                    if (MonkeyBros.gameState == 6) {
                        if (eggOn) {
                            pendingDirection = "DOWN";
                            player.eggDirection = "DOWN";
                            eggMoving = true;
                        }
                        if (jetpackOn) {
                            facingDir = "DOWN";
                        }
                        cursorY++;
                        return;
                    }
                }
                break;
            case Canvas.FIRE:
                if (MonkeyBros.gameState == 4 && pressJoystickShown)
                {
                    menuScrolling = true;
                    MonkeyBros.gameState = 5;
                    introRunning = false;
                    pressJoystickShown = false;
                    return;
                }
                if (MonkeyBros.gameState == 5 && !menuSliding && !menuSelecting) {
                    goingBack = false;
                    menuSliding = true;
                    if (selectedIndex != 4) {
                        menuSelecting = true;
                        return;
                    }
                    midlet.handleKey(selectedIndex);
                    return;
                }
                if (MonkeyBros.gameState == 11 && !menuSliding && !menuSelecting) {
                    menuSliding = true;
                    menuSelecting = true;
                    return;
                }
                if (MonkeyBros.gameState == 12) {
                    menuSliding = true;
                    menuSelecting = true;
                    return;
                }
                if (MonkeyBros.gameState == 14) {
                    menuSliding = true;
                    menuSelecting = true;
                    return;
                }
                if (MonkeyBros.gameState == 15) {
                    menuSliding = true;
                    midlet.handleKey(selectedIndex);
                    return;
                }
                if (MonkeyBros.gameState == 7)
                {
                    if (midlet.soundOn) {
                        midlet.soundOn = false;
                        midlet.stopSound();
                        return;
                    }
                    midlet.soundOn = true;
                    midlet.stopSound();
                    midlet.playEffect((byte) 0);
                    return;
                }
                if (MonkeyBros.gameState == 6) {
                    midlet.catchSoundPlayed = false;
                    if (!gamePaused && !showingQuitDialog && !showingExitDialog) {
                        try {
                            if (hintOn && MonkeyBros.gameState == 6 && !showingPauseMenu
                                    && !showingExitDialog && !showingQuitDialog) {
                                try {
                                    if (firstHintPending && startHintState == 3) {
                                        startHintState = 4;
                                        firstHintPending = false;
                                        gameRunning = true;
                                        return;
                                    }
                                } catch (Exception e) {
                                    System.out.println("SGFSDGSGSGSG   " + e);
                                }
                                try {
                                    if (player.hasJetpack && !jetpackHintShown && jetpackHintState == 3) {
                                        jetpackHintShown = true;
                                        jetpackHintState = 4;
                                        gameRunning = true;
                                        return;
                                    }
                                } catch (Exception e) {
                                    System.out.println("SGFSDGSGSGSG1111   " + e);
                                }
                                try {
                                    if (player.hasEgg && !eggHintShown && eggHintState == 3) {
                                        eggHintShown = true;
                                        eggHintState = 4;
                                        gameRunning = true;
                                        return;
                                    }
                                } catch (Exception e) {
                                    System.out.println("SGFSDGSGSGSG 222222222  " + e);
                                }
                                try {
                                    if (player.hasShield && !shieldHintShown && shieldHintState == 3) {
                                        shieldHintShown = true;
                                        shieldHintState = 4;
                                        gameRunning = true;
                                        return;
                                    }
                                } catch (Exception e) {
                                    System.out.println("SGFSDGSGSGSG333333   " + e);
                                }
                                if (belowItems[hintIndex].collected && !bananaHintShown && bananaHintState == 3) {
                                    try {
                                        bananaHintShown = true;
                                        bananaHintState = 4;
                                        gameRunning = true;
                                        hintIndex = 0;
                                        return;
                                    } catch (Exception e) {
                                        System.out.println("SGFSDGSGSGSG444444   " + e);
                                    }
                                }
                                if (!levelHintShown && levelHintState == 3) {
                                    levelHintState = 4;
                                    gameRunning = true;
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            System.out.println("utyuryutrutrr   " + e);
                        }
                        if (showingPauseMenu && keyCode != Canvas.KEY_NUM5) {
                            midlet.handleMenu(pauseSelection);
                            return;
                        }
                        if (dialogueTyped) {
                            dialogueClosing = false;
                            dialogueActive = false;
                            dialogueTyped = false;
                            charIndex = 0;
                            return;
                        }
                        jumpPressed = true;
                        if (eggOn) {
                            pendingDirection = "RIGHT";
                            eggTurn = true;
                            eggMoving = false;
                        }
                        if (jumpPressed && steerReady && !gameEnded)
                        {
                            if (midlet.soundOn) {
                                midlet.soundPlayer.playSound((byte) 1);
                            }

                            for (int i = 0; i < 10; i++) {
                                if (belowSprite.fixedX == Zone.arcX[i]) {
                                    currentRow = i;
                                }
                            }
                            jumpTimer = 0;
                            if (!landed) {
                                landingScored = false;
                            }

                            steerLane = laneIndex;
                            stepState = 0;

                            if (steerLane < 2) {
                                lastDirection = "LEFT";
                                belowSprite.side = "LEFT";
                                player.side = "LEFT";
                                monkeyFrame = 24;
                                player.fixedX = belowSprite.fixedX - (Zone.monkeyWidth >> 1);
                            } else if (steerLane > 2) {
                                lastDirection = "RIGHT";
                                belowSprite.side = "RIGHT";
                                player.side = "RIGHT";
                                monkeyFrame = 25;
                                player.fixedX = belowSprite.fixedX + Zone.monkeyWidth / 2;
                            } else {
                                lastDirection = belowSprite.side;
                            }

                            if (steerLane == 2) {
                                cooldown = 3;
                            } else {
                                cooldown = 6;
                            }

                            jumpStepX = jumpStepXs[steerLane + (currentRow - 1) * 5];
                            jumpStepY = jumpStepYs[steerLane + (currentRow - 1) * 5];

                            isJumping = true;
                            belowStill = true;
                            steerReady = false;
                            return;
                        }
                        break;
                    }
                    return;
                }
                return;
            default:
                break;
        }
    }

    public final void updateHighScores(GameCanvas gameCanvas, String playerName) {
        highScoreNames = new String[3];
        highScores = new int[3];
        if (gameMode == 0) {
            highScoreNames = midlet.highScores.names;
            highScores = midlet.highScores.scores;
        } else if (gameMode == 1) {
            highScoreNames = midlet.highScores.altNames;
            highScores = midlet.highScores.altScores;
        }
        int playerScore = player.finalScore;

        newHighScore = false;
        for (byte i = 0; i < 3; i++) {
            if (highScoreNames[i] != null && highScoreNames[i].equals(playerName) && highScores[i] == playerScore) {
                newHighScore = true;
                break;
            }
        }
        if (newHighScore) {
            repaint();
        }
    }

    public final void loadHighScores(int mode) {
        newHighScore = false;
        highScoreNames = new String[3];
        highScores = new int[3];

        if (mode == 0) {
            highScoreNames = midlet.highScores.names;
            highScores = midlet.highScores.scores;
        } else if (mode == 1) {
            highScoreNames = midlet.highScores.altNames;
            highScores = midlet.highScores.altScores;
        }

        repaint();
    }

    public final void resetHelpSelection() {
        selectedIndex = 0;
    }

    public final void resetModeSelection() {
        selectedIndex = 0;
    }

    public final void resetSettingsSelection() {
        selectedIndex = 0;
    }

    public final void startThread() {
        gameThread = new Thread(this);
        initGameStateOnStart();
        gameThread.start();
    }

    // 1/2: left/right wall, 3: top, 4: fell to the bottom, 5: reached the upper branch
    private final int getPlatformState() {
        if (player.fixedY < topBound) {
            return 3;
        }
        if (player.fixedY > bottomBound && falling) {
            falling = false;
            return 4;
        }
        if (player.fixedX - Zone.monkeyWidth / 2 < leftBound) {
            return 1;
        }
        if (player.fixedX + Zone.monkeyWidth / 2 > rightBound) {
            return 2;
        }
        byte hit = 0;
        if (!falling) {
            hit = checkCollision(aboveSprite.fixedX - frameWidths[playerFrame] / 2, aboveSprite.fixedY + 16, Zone.monkeyWidth, Zone.monkeyHeight - 16,
                    player.fixedX - frameWidths[playerFrame] / 2, player.fixedY, Zone.monkeyWidth, Zone.monkeyHeight);
        }
        if (hit != 0) {
            return 5;
        }
        return 0;
    }

    private final void collectItems() {
        for (int i = 0; i < belowItems.length; i++) {
            if (checkCollision(belowItems[i].x, belowItems[i].y, belowItems[i].width, belowItems[i].height,
                    player.fixedX - frameWidths[playerFrame] / 2, player.fixedY, Zone.monkeyWidth, Zone.monkeyWidth) != 0 && !belowItems[i].collected) {
                switch (belowItems[i].kind) {
                    case 0:
                        if (bananaHintState == 2) {
                            bananaHintState = 3;
                        }
                        if (!bananaHintShown) {
                            hintIndex = i;
                            if (hintOn) {
                                gameRunning = false;
                            }
                        }
                        belowItems[i].collected = true;
                        player.bananas++;
                        if (gameMode == 1) {
                            timeLeft += 16;
                        }
                        break;
                    case 1:
                        if (gameMode == 0) {
                            player.extraLife = true;
                            belowItems[i].collected = true;
                            break;
                        }
                        if (gameMode == 1) {
                            timeLeft += 40;
                            belowItems[i].collected = true;
                        }
                        break;
                    case 2:
                        if (!player.hasJetpack) {
                            addSlotItem(2);
                        }
                        player.hasJetpack = true;
                        if (!jetpackHintShown) {
                            if (jetpackHintState == 2) {
                                jetpackHintState = 3;
                            }
                            if (hintOn) {
                                gameRunning = false;
                            }
                        }
                        belowItems[i].collected = true;
                        jetpackTime = 200;
                        break;
                    case 3:
                        if (!player.hasEgg) {
                            addSlotItem(3);
                        }
                        player.hasEgg = true;
                        if (!eggHintShown) {
                            if (eggHintState == 2) {
                                eggHintState = 3;
                            }
                            if (hintOn) {
                                gameRunning = false;
                            }
                        }
                        belowItems[i].collected = true;
                        eggTime = 200;
                        break;
                    case 4:
                        if (!player.hasShield) {
                            addSlotItem(4);
                        }
                        player.hasShield = true;
                        if (!shieldHintShown) {
                            if (shieldHintState == 2) {
                                shieldHintState = 3;
                            }
                            if (hintOn) {
                                gameRunning = false;
                            }
                        }
                        belowItems[i].collected = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final byte checkCollision(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        int left1 = x1;
        int left2 = x2;
        int right1 = x1 + w1;
        int right2 = x2 + w2;
        int top1 = y1;
        int top2 = y2;
        int bottom1 = y1 + h1;
        int bottom2 = y2 + h2;
        // any corner of the first box inside the second one
        if (left1 >= left2 && left1 <= right2 && top1 >= top2 && top1 <= bottom2
                || right1 >= left2 && right1 <= right2 && top1 >= top2 && top1 <= bottom2
                || right1 >= left2 && right1 <= right2 && bottom1 >= top2 && bottom1 <= bottom2
                || left1 >= left2 && left1 <= right2 && bottom1 >= top2 && bottom1 <= bottom2) {
            if (right2 > right1 && bottom2 < bottom1 && top2 < top1) {
                return 1;
            }
            if (left2 < left1 && bottom2 < bottom1 && top2 < top1) {
                return 2;
            }
            if (right2 < right1 && bottom2 > bottom1 && top2 > top1) {
                return 3;
            }
            if (left2 > left1 && bottom2 > bottom1 && top2 > top1) {
                return 4;
            }
            if (left2 > left1) {
                return 7;
            }
            if (right2 < right1) {
                return 8;
            }
            if (top2 > top1) {
                return 5;
            }
            if (top2 < top1) {
                return 6;
            }
        }
        return 0;
    }

    public final void randomizeSpawns(int[] spawns) {
        if (Math.abs(random.nextInt() % 100) % 15 == 0) {
            randomFlag = true;
        } else {
            randomFlag = false;
        }
        if (player.points > 150 && randomFlag) {
            spawns[Math.abs(random.nextInt() % 4)] = 1 + Math.abs(random.nextInt() % 4);
            return;
        }
        for (int i = 0; i < 4; i++) {
            spawns[i] = 0;
        }
    }

    private final void initGameState() {
        bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        hudY = canvasHeight - 36;
        bgSwapped = true;
        backgroundUpY = 0;
        backgroundDownY = canvasHeight;

        random = new Random();

        aboveSprite = new Zone("Above", canvasWidth, canvasHeight, true);
        belowSprite = new Zone("Below", canvasWidth, canvasHeight, true);
        bufferSprite = new Zone("Buffer", canvasWidth, canvasHeight, true);
        downSprite = new Zone("Down", canvasWidth, canvasHeight, true);
        player = new PlayerSprite(belowSprite.fixedX + (Zone.monkeyWidth >> 1), belowSprite.fixedY + Zone.monkeyHeight);
        player.eggDirection = "UP";
        generateItems("swap");
    }

    private final void initGameStateOnStart() {
        frameDelay = 101;
        canvasHeight = getHeight();
        canvasWidth = getWidth();
        bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        hudY = canvasHeight - 36;

        random = new Random();

        leftBound = 10;
        rightBound = canvasWidth - 10;
        topBound = 0;
        bottomBound = canvasHeight - 24;

        loadTextLines("hintText.txt", hintTexts);
        loadTextLines("dialogues.txt", dialogueTexts);

        aboveSprite = new Zone("Above", canvasWidth, canvasHeight, true);
        belowSprite = new Zone("Below", canvasWidth, canvasHeight, true);
        bufferSprite = new Zone("Buffer", canvasWidth, canvasHeight, true);
        downSprite = new Zone("Down", canvasWidth, canvasHeight, true);
        player = new PlayerSprite(belowSprite.fixedX + (Zone.monkeyWidth >> 1), belowSprite.fixedY + Zone.monkeyHeight);
        player.eggDirection = "UP";
        generateItems("swap");
    }

    // Reads '\n' separated lines from a resource until a '#' is met
    public final void loadTextLines(String filePath, String[] lines) {
        int c = 0;
        int countLine = 0;
        InputStream is = this.getClass().getResourceAsStream("/" + filePath);
        try {
            while ((char) c != '#') {
                String line = "";
                while ((char) c != '\n') {
                    line = line + (char) c;
                    c = is.read();
                }
                if ((char) c == '\n') {
                    if (countLine == 0) {
                        lines[countLine] = line.substring(1, line.length() - 1);
                    } else {
                        lines[countLine] = line.substring(0, line.length() - 1);
                    }
                    countLine++;
                    c = is.read();
                }
            }
            is.close();
        } catch (Exception e) {
            System.out.println("read string exception" + e);
        }
        System.gc();
    }

    private final void stepHorizontal(String dir) {
        if (frameCounter % 3 == 0) {
            if (player.fixedX > rightBound - 40 && stepBand == 0) {
                nearRightWall = true;
            } else {
                nearRightWall = false;
            }

            if (stepBand++ > 1) {
                stepBand = 1;
            }

            if (player.fixedX < leftBound + 50 && nearRightWall && stepBand++ > 4) {
                stepBand = 5;
                leftIndex = stepBand;
            }
            if (player.fixedX > rightBound - 50 && !nearRightWall && stepBand++ > 4) {
                stepBand = 5;
                rightIndex = 5 - stepBand;
            }
            if (player.fixedX > leftBound + 50 && player.fixedX < rightBound - 50 && stepBand <= 3) {
                stepBand = 3;
                leftIndex = 3;
                rightIndex = 3;
            }
        }
        if (stepBand < 2) {
            leftIndex = stepBand;
            rightIndex = 5 - stepBand;
        }

        eggTurn = false;

        if (dir.equals("RIGHT")) {
            if (player.eggDirection.equals("UP")) {
                playerFrame = upWalkFrames[rightIndex];
            } else {
                playerFrame = downWalkFrames[rightIndex];
            }
            player.fixedX += 8;

            turning = false;

            if (getPlatformState() == 2) {
                turning = true;
                player.side = "RIGHT";
                player.fixedX = rightBound - (Zone.monkeyWidth >> 1);
                return;
            }
        } else if (dir.equals("LEFT")) {
            if (player.eggDirection.equals("UP")) {
                playerFrame = upWalkFrames[leftIndex];
            } else {
                playerFrame = downWalkFrames[leftIndex];
            }
            player.fixedX -= 8;

            turning = false;

            if (getPlatformState() == 1) {
                turning = true;
                player.side = "LEFT";
                player.fixedX = leftBound + (Zone.monkeyWidth >> 1);
            }
        }
    }

    public final void updateSprite(Zone zone) {
        if (zone.mode.equals("Below") && belowStill) {
            if (waitTicks-- < 1) {
                waitTicks = 0;
                belowStill = false;
            }
            if (waitTicks != 0) {
                return;
            }
        } else if (zone.mode != "MonkeyPlayer") {
            if (!zone.rolling) {
                if (zone == aboveSprite) {
                    if (zone.side.equals("RIGHT")) {
                        zone.spriteFrame = 24;
                        zone.swingOffset = positiveSwing;
                        return;
                    }
                    if (zone.side.equals("LEFT")) {
                        zone.spriteFrame = 25;
                        zone.swingOffset = negativeSwing;
                        return;
                    }
                } else if (zone == belowSprite) {
                    if (zone.side.equals("RIGHT")) {
                        zone.swingOffset = negativeSwing;
                        return;
                    }
                    if (zone.side.equals("LEFT")) {
                        zone.swingOffset = positiveSwing;
                        return;
                    }
                }
            } else if (zone.side.equals("RIGHT")) {
                zone.swingOffset = negativeSwing;
                zone.fixedX = Zone.arcX[zone.index];
                zone.fixedY = zone.getY();
                zone.spriteFrame = 25;
                zone.index++;

                // reverse at the end of the arc
                if (zone.index == zone.frames)
                {
                    zone.side = "LEFT";
                    zone.spriteFrame = 24;
                    zone.index = 8;
                    return;
                }
            } else if (zone.side == "LEFT") {
                zone.swingOffset = positiveSwing;
                zone.fixedX = Zone.arcX[zone.index];
                zone.fixedY = zone.getY();
                zone.spriteFrame = 24;
                zone.index--;
                if (zone.index == 0)
                {
                    zone.side = "RIGHT";
                    zone.spriteFrame = 25;
                    zone.index = 1;
                    return;
                }
            }
        } else {
            collectItems();
            if (player.hasEgg && eggOn) {
                if (turning) {
                    if (player.side.equals("RIGHT")) {
                        if (player.eggDirection.equals("UP")) {
                            playerFrame = eggRightUpFrames[upFrameIndex];
                        } else {
                            playerFrame = eggRightDownFrames[downFrameIndex];
                        }
                    } else if (player.eggDirection.equals("UP")) {
                        playerFrame = eggLeftUpFrames[upFrameIndex];
                    } else {
                        playerFrame = eggLeftDownFrames[downFrameIndex];
                    }

                    if (eggTurn) {
                        if (player.side.equals("RIGHT")) {
                            stepHorizontal("RIGHT");
                            player.side = "RIGHT";
                        } else {
                            stepHorizontal("LEFT");
                            player.side = "LEFT";
                        }
                        turning = false;
                        return;
                    }
                    moveVertical(pendingDirection);
                    return;
                }
                if (player.side.equals("RIGHT")) {
                    stepHorizontal("LEFT");
                    return;
                }
                stepHorizontal("RIGHT");
                return;
            }
            if (player.hasShield && shieldOn && !shieldBlocked) {
                if (fallCounter != 0) {
                    fallCounter--;
                    if (fallCounter % 3 == 0) {
                        if (player.side.equals("LEFT")) {
                            playerFrame = 17;
                        } else {
                            playerFrame = 18;
                        }
                        player.fixedY = player.fixedY - 2;
                        return;
                    }
                    player.fixedY = player.fixedY + 2;
                    return;
                }
                if (player.side.equals("LEFT")) {
                    player.fixedX += jumpDx;
                    player.fixedY -= jumpDy;
                    if (getPlatformState() == 2) {
                        player.side = "RIGHT";
                        player.fixedX -= jumpDx;
                        player.fixedY -= jumpDy;
                    }
                    if (animToggle) {
                        playerFrame = 19;
                        return;
                    }
                    playerFrame = 20;
                    return;
                }
                player.fixedX -= jumpDx;
                player.fixedY -= jumpDy;
                if (getPlatformState() == 1) {
                    player.side = "LEFT";
                    player.fixedX += jumpDx;
                    player.fixedY -= jumpDy;
                }
                if (animToggle) {
                    playerFrame = 19;
                    return;
                }
                playerFrame = 20;
                return;
            }
            if (player.hasJetpack && jetpackOn) {
                if (jetpackTime != 0) {
                    if (limitCounter-- < 1) {
                        limitCounter = 0;
                        jumpOverride = true;
                    }
                    if (limitCounter != 0 && !jumpOverride) {
                        moveAlongDirection(facingDir);
                        return;
                    }
                    if (jumpOverride) {
                        moveAlongDirection(facingDir);
                        return;
                    }
                    facingDir = "NOWHERE";
                    return;
                }
            } else {
                if (!isJumping) {
                    zone.fixedY = belowSprite.fixedY + (Zone.monkeyHeight / 2 + Zone.monkeyHeight / 4);
                    if (belowSprite.side.equals("RIGHT")) {
                        zone.fixedX = belowSprite.fixedX + Zone.monkeyWidth / 2;
                        player.side = "RIGHT";
                        playerFrame = 0;
                    } else {
                        zone.fixedX = belowSprite.fixedX - Zone.monkeyWidth / 2;
                        player.side = "LEFT";
                        playerFrame = 1;
                    }
                } else {
                    moveScripted(lastDirection);
                    jumpTimer++;
                    if ((currentRow != 1 || currentRow != 9) && jumpTimer > 6) {
                        if (getPlatformState() == 5) {
                            jetpackOn = false;
                            landed = true;
                            isJumping = false;
                            playerFrame = 0;
                            falling = false;
                            steerReady = false;
                        } else if (getPlatformState() != 0) {
                            isJumping = false;
                            if (!powerActive) {
                                falling = true;
                            }
                            landed = false;
                        }
                    }
                }
                if (landed) {
                    zone.fixedY = aboveSprite.fixedY + Zone.monkeyHeight;
                    if (aboveSprite.side.equals("RIGHT")) {
                        zone.fixedX = aboveSprite.fixedX + Zone.monkeyWidth / 2;
                        player.side = "RIGHT";
                        playerFrame = 0;
                    } else {
                        zone.fixedX = aboveSprite.fixedX - Zone.monkeyWidth / 2;
                        player.side = "LEFT";
                        playerFrame = 1;
                    }
                    if (!aboveSprite.rolling) {
                        if (aboveSprite.side.equals("RIGHT")) {
                            player.fixedX = aboveSprite.fixedX + Zone.monkeyWidth;
                            player.side = "LEFT";
                            return;
                        }
                        player.side = "RIGHT";
                        player.fixedX = aboveSprite.fixedX - Zone.monkeyWidth;
                    }
                }
            }
        }
    }

    private final void updateScene() {
        updateSprite(aboveSprite);
        updateSprite(belowSprite);
        updateSprite(downSprite);
        if (jetpackOn && jetpackTime != 0) {
            powerActive = true;
        } else {
            powerActive = false;
        }
        if (eggOn) {
            powerActive = true;
        }
        if (!falling) {
            updateSprite(player);
            if (landed) {
                updateSprite(bufferSprite);
                // scroll the two background halves
                if (ladderCounter < Zone.stepY + 4) {
                    scrollPos += 4;
                    if (scrollPos > canvasHeight) {
                        bgSwapped = !bgSwapped;
                        scrollPos = 0;
                    }

                    if (!bgSwapped) {
                        backgroundUpY = -canvasHeight + scrollPos;
                        backgroundDownY = scrollPos;
                    } else {
                        backgroundUpY = scrollPos;
                        backgroundDownY = -canvasHeight + scrollPos;
                    }
                } else {
                    ladderCounter = 0;
                }
                landDelay = 0;
                if (scrollOffset < Zone.stepY - 4 && landDelay == 0) {
                    scrollOffset += 4;
                    return;
                }

                // shift all zones one row down
                boolean oldFlag = bufferSprite.rolling;
                generateItems("swap");
                downSprite.fixedX = belowSprite.fixedX;
                belowSprite.fixedX = aboveSprite.fixedX;
                aboveSprite.fixedX = bufferSprite.fixedX;

                downSprite.rolling = belowSprite.rolling;
                belowSprite.rolling = aboveSprite.rolling;
                aboveSprite.rolling = bufferSprite.rolling;

                downSprite.index = belowSprite.index;
                belowSprite.index = aboveSprite.index;
                aboveSprite.index = bufferSprite.index;

                downSprite.side = belowSprite.side;
                belowSprite.side = aboveSprite.side;
                aboveSprite.side = bufferSprite.side;

                player.side = belowSprite.side;

                aboveSprite.fixedY = bufferSprite.fixedY + Zone.stepY;
                belowSprite.fixedY = aboveSprite.fixedY + Zone.stepY;

                player.rows++;
                rowCounted = true;

                if (player.landings % 10 == 0) {
                    dialogueIndex = Math.abs(random.nextInt() % 39);
                    dialogueIndex = (dialogueIndex >> 1) * 2;
                    typingFirst = true;
                    dialogueActive = true;
                    showingPauseMenu = false;
                    writeFirstLine = true;
                    writeSecondLine = true;
                    secondLine = new StringBuffer();
                    firstLine = new StringBuffer();
                }

                resetRound();

                if (random.nextInt() % 2 == 0) {
                    if (oldFlag) {
                        bufferSprite.rolling = false;
                    } else {
                        bufferSprite.rolling = true;
                    }
                    bufferSprite.updateX();
                    bufferSprite.side = aboveSprite.side;
                    if (bufferSprite.getX() < (canvasWidth >> 1) - frameWidths[centerFrame] * 2) {
                        bufferSprite.fixedX = (canvasWidth >> 1) - frameWidths[centerFrame];
                    } else if (bufferSprite.getX() > (canvasWidth >> 1) + frameWidths[centerFrame] * 2) {
                        bufferSprite.fixedX = (canvasWidth >> 1) + frameWidths[centerFrame];
                    }
                    bufferSprite.updateX();
                    if (bufferSprite.getX() == aboveSprite.centerX) {
                        bufferSprite.rolling = true;
                        return;
                    }
                } else {
                    bufferSprite.rolling = true;
                }
            }
        }
    }

    private final void moveAlongDirection(String dir) {
        if (dir.equals("RIGHT")) {
            if (getPlatformState() == 2) {
                facingDir = "LEFT";
                limitCounter = limitReset;
                jumpOverride = false;
            } else {
                player.fixedX += moveStep;
            }
        }
        if (dir.equals("LEFT")) {
            if (getPlatformState() == 1) {
                facingDir = "RIGHT";
                limitCounter = limitReset;
                jumpOverride = false;
            } else {
                player.fixedX -= moveStep;
            }
        }
        if (dir.equals("UP")) {
            if (getPlatformState() == 3) {
                facingDir = "DOWN";
                limitCounter = limitReset;
                jumpOverride = false;
            } else {
                player.fixedY -= verticalStep;
            }
        }
        if (dir.equals("DOWN")) {
            if (getPlatformState() == 4) {
                facingDir = "UP";
                limitCounter = limitReset;
                jumpOverride = false;
                return;
            }
            player.fixedY += verticalStep;
            return;
        }
    }

    private final void moveVertical(String dir) {
        if (dir.equals("UP")) {
            if ((player.fixedY -= 4) < topBound) {
                player.fixedY = topBound;
                return;
            }
        } else if (dir.equals("DOWN") && (player.fixedY += 4) > bottomBound - 20) {
            player.fixedY = bottomBound - 20;
        }
    }

    private final void addSlotItem(int type) {
        slotItems[slotCount] = type;
        if (slotCount++ > 1) {
            slotCount = 2;
        }
    }

    private final void resetRound() {
        steerReady = true;
        isJumping = false;
        player.fixedX = belowSprite.fixedX + 10;
        player.fixedY = belowSprite.fixedY + 20;
        scrollOffset = 0;
        belowStill = false;
        landed = false;
        drawDownMonkey = true;
        falling = false;
        isJumping = false;
        powerActive = false;
        playerFrame = 0;
        cooldown = 3;
        waitTicks = defaultWait;
        landDelay = 10;
        fallCounter = 5;
        if (shieldOn) {
            player.hasShield = false;
            shieldOn = false;
        }
        eggOn = false;
        eggMoving = false;
        flashCounter = 4;
        pendingDirection = "NoWhere";
    }

    // Moves the player along the scripted jump, phase by phase
    private final void moveScripted(String direction) {
        if (steerLane == 2) {
            if (stepState >= 0 && stepState < 1) {
                return;
            }
            if (stepState >= 1 && stepState < 2) {
                if (direction.equals("RIGHT")) {
                    player.fixedX = player.fixedX + 3;
                } else {
                    player.fixedX = player.fixedX - 3;
                }
                player.fixedY = player.fixedY - 1;
                return;
            }
            if (stepState >= 2 && stepState < 3) {
                if (direction.equals("RIGHT")) {
                    player.fixedX = player.fixedX - 12;
                } else {
                    player.fixedX = player.fixedX + 12;
                }
                player.fixedY = player.fixedY + 2;
                return;
            }
            player.fixedX = player.fixedX + jumpStepX;
            player.fixedY = player.fixedY - jumpStepY;
            return;
        }
        if (stepState >= 0 && stepState < 1) {
            return;
        }
        if (stepState >= 1 && stepState < 2) {
            if (direction.equals("RIGHT")) {
                player.fixedX = player.fixedX + 3;
            } else {
                player.fixedX = player.fixedX - 3;
            }
            player.fixedY = player.fixedY - 3;
            return;
        }
        if (stepState >= 2 && stepState < 3) {
            if (direction.equals("RIGHT")) {
                player.fixedX = player.fixedX - 10;
            } else {
                player.fixedX = player.fixedX + 10;
            }
            player.fixedY = player.fixedY + 2;
            return;
        }
        if (stepState >= 3 && stepState < 4) {
            if (direction.equals("RIGHT")) {
                player.fixedX = player.fixedX + jumpStepX - 2;
            } else {
                player.fixedX = player.fixedX + jumpStepX + 2;
            }
            player.fixedY = player.fixedY - jumpStepY - 2;
            return;
        }
        player.fixedX = player.fixedX + jumpStepX;
        player.fixedY = player.fixedY - jumpStepY;
    }

    private final void animateMonkey() {
        if (animationFlags[animIndex] == 0) {
            if (animCountdown-- < 1) {
                animCountdown = 2;
            }
            if (animStep++ > 1) {
                animStep = 2;
            }
            animationTimers[animIndex] = animStep;
        }
        if (cooldown-- < 1) {
            cooldown = 0;
        }
        maxStepCount = 2;
        if (cooldown == 0 && playerFrame++ > maxStepCount) {
            playerFrame = 2;
        }
        if (steerLane == 2) {
            maxStepCount = 4;
        } else {
            maxStepCount = 5;
        }
        if (stepState < maxStepCount) {
            stepState++;
            if (stepState == 1 || stepState == 3) {
                monkeyFrame += 2;
                return;
            }
        } else {
            if (belowSprite.side == "LEFT") {
                monkeyFrame = 24;
                return;
            }
            monkeyFrame = 25;
        }
    }
}
