/*
 * Breaks a string into lines that fit a box, then draws them either a window at a time or revealed
 * character by character. setText must run before turnPage or either draw method: it clears state,
 * copies the string into text, sizes the box and fills lines with "start,length" entries that
 * index text. turnPage moves firstLine and keeps atEnd current, drawPage paints the lines from
 * firstLine with page markers, and drawTypewriter advances its own counters on each call. While
 * the canvas dialogue is active and the game state is 6, every character counts as 5 pixels wide
 * and lines are 7 high.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextBox {

    public MonkeyBros game;

    /**
     * 0 with no title; otherwise the title font height plus 2, and content starts this far below
     * the top padding.
     */
    public short titleHeight = 0;

    public int width = 0, height = 0;
    public int contentWidth = 0, contentHeight = 0;
    public int padding = 0;
    /**
     * 1-based. In paged mode page n shows lines from (n - 1) * linesPerPage; otherwise page - 1 is
     * the first line shown, so each turn scrolls one line.
     */
    public int page = 1;
    public int firstLine = 0;
    public int linesPerPage;
    public boolean paged = false;

    public short lineHeight = 0;

    /**
     * Each entry is a String "start,length" giving a range of text; both draw methods split it at
     * the comma and parse the two numbers back.
     */
    public Vector lines;
    /**
     * True once the last entry of lines falls inside the window that starts at firstLine.
     */
    public boolean atEnd = false;
    public String title = "";
    /**
     * Sized one past the string, so its last slot holds '\0'; the break loop walks that slot but
     * the final line leaves it out.
     */
    public char[] text;

    /**
     * Counts typewriter draws; every third one reveals one more character.
     */
    public int frameCounter = 0;
    public int charsShown = 0, linesShown = 0;
    public int typeY = 0;
    public int linesDrawn;

    // The typefaces to draw with
    public Font font, scaledFont;

  
  

  
    /**
     * Construct the TextBox
     *
     * @param gm
     * The main game class
     */
    public TextBox(MonkeyBros gm) {
        this.game = gm;
    }

    /**
     * Turns the page back or forward
     *
     * @param direction
     * the direction in which to turn, either back (Canvas.UP) or forward (Canvas.DOWN)
     */
    public final void turnPage(int direction) {
        // Only UP and DOWN are handled; other values do nothing.
        switch (direction) {
            case Canvas.UP:
                if (page > 1) {
                    page--;
                    atEnd = false;
                    if (paged)
                        firstLine = (page - 1) * linesPerPage;
                    else
                        firstLine = page - 1;
                    game.gameCanvas.repaint();
                }
                break;
            case Canvas.DOWN:
                // Example, unpaged with linesPerPage 3 and 6 lines: DOWN moves page to 2, 3, 4 and
                // firstLine to 1, 2, 3; at firstLine 3, 3 + 3 > 5 sets atEnd and later DOWN
                // presses return early. When page + 1 reaches lines.size() without atEnd, page
                // stays but firstLine is recomputed and the canvas repainted.
                if (!atEnd && page + 1 < lines.size()) page++;
                else if (atEnd) return;
                if (paged)
                    firstLine = (page - 1) * linesPerPage;
                else
                    firstLine = page - 1;
                if (firstLine + linesPerPage > lines.size() - 1)
                    atEnd = true;
                else
                    atEnd = false;
                game.gameCanvas.repaint();
                break;
        }
    }

    /**
     * Reset all text box properties to default
     */
    public final void reset() {
        titleHeight = 0;
        width = 0;
        height = 0;
        contentWidth = 0;
        contentHeight = 0;
        padding = 0;
        page = 1;
        firstLine = 0;
        paged = false;
        lineHeight = 0;
        atEnd = false;
        title = "";
        frameCounter = 0;
        charsShown = 0;
        linesShown = 0;
    }

    /**
     * Sets text for the page, automatically breaking it into lines that will
     * fit the set width and height.
     *
     * @param txt
     * The text to use
     * @param font
     * The font with which to calculate the text size
     * @param width
     * The box width
     * @param height
     * The box height
     * @param padding
     * The box padding: the space between the text and the box
     * @param title
     * An optional title for the box; pass in an empty string to display no
     * title
     * @param paged
     * Should the text should be paged: true to use paging
     */
    public final void setText(String txt, Font font, int width, int height, int padding, String title, boolean paged) {

        reset();
        text = new char[txt.length()+1];
        for(int i=0;i<txt.length();i++)
        text[i]=txt.charAt(i);

        this.font = font;
        if(game.gameCanvas.dialogueActive && MonkeyBros.gameState==6)
        lineHeight = 7;
        else
        lineHeight = (short) (this.font.getHeight() + 1);

        // Get a separate font for the title
        scaledFont = Font.getFont(this.font.getFace(), this.font.getStyle(), Font.SIZE_MEDIUM);
        short titleEmHeight = (short) scaledFont.getHeight();

        // Get the title and width

        this.title = title;
        short titleWidth = 0;
        titleHeight = 0;
        if (this.title != "") {
            titleHeight = (short) (titleEmHeight + 2);
            titleWidth = (short) (scaledFont.stringWidth(this.title) + (padding << 1));
        }
        else titleHeight = 0;

        // Set box preferences

        this.width = width;
        this.height = height;
        this.paged = paged;
        this.padding = padding;
        
        if(!game.gameCanvas.dialogueActive || MonkeyBros.gameState!=6)
        {
        // Outside dialogue mode the box grows to a minimum: with 'W' 8 pixels wide and padding 4,
        // at least 8 * 4 + 8 = 40 wide, and tall enough for one line, the padding and the title.
        if (this.width < (this.font.charWidth('W') << 2) + (this.padding << 1))
            this.width = (this.font.charWidth('W') << 2) + (this.padding << 1);
        if (this.height < lineHeight + (this.padding << 1) + titleHeight)
            this.height = lineHeight + (this.padding << 1) + titleHeight;
        if (this.width <= titleWidth) this.width = titleWidth;
        }
        // Calculate line break positions and populate the lines array

        int lineStart = 0,
                firstBreak = 0,
                breakNumber = 1,
                pageLines = 0,
                charNumber = 0,
                lineNumber = 1,
                lineEnd = text.length,
                lineWidth = 0,
                charWidth = 0,
                dotRatio = 0,
                space = 0;


        contentWidth = this.width - (this.padding << 1);
        contentHeight = this.height - (this.padding << 1) - titleHeight;
        // Integer division drops a partial line. Example: height 60, padding 4, no title,
        // lineHeight 13: contentHeight 52 gives 4 lines per page.
        linesPerPage = contentHeight / lineHeight;

        lines = new Vector(1);

        // Loop through all the text and calculate the line breaks

        for (charNumber = 0; charNumber < lineEnd; charNumber++) {
        	if( text[charNumber]!='|' )
        	if( game.gameCanvas.dialogueActive && MonkeyBros.gameState==6 )
        	lineWidth+=5;
        	else
            lineWidth += this.font.charWidth(text[charNumber]);

            // The line ends before '|' and the next line starts just after it.
            if (text[charNumber] == '|') {
                if (breakNumber == lineNumber) {
                    lines.addElement(
                        lineStart + "," + (charNumber - lineStart));
                    pageLines++;
                }
                else breakNumber++;
                lineStart = charNumber + 1;
                lineWidth = 0;
            }
            else if (lineWidth > contentWidth) {

                space = 0;
                dotRatio = 0;

                // If the overflowing character is a space or '#', the line breaks right there;
                // otherwise the code looks back for the space before the current word.
                if (text[charNumber] != ' ' && text[charNumber] != '#') {

                    charWidth = 0;
                    if(game.gameCanvas.dialogueActive && MonkeyBros.gameState==6)
                    charWidth = 5;
                    else
                    charWidth = charWidth + this.font.charWidth(text[charNumber]);

                    dotRatio = 0;
                    firstBreak = charNumber;
                    // Walks back until a space or until the measured run reaches contentWidth.
                    // Example, dialogue mode, contentWidth 40, "HELLO THERE": the 'E' at 8
                    // overflows (45 > 40), the walk stops at the space at 5 with a run of 20, so
                    // the line is "HELLO" (0,5) and the next starts at the space.
                    for (dotRatio = 0; text[charNumber] != ' ' && charWidth < contentWidth;) {
                    if(!game.gameCanvas.dialogueActive || MonkeyBros.gameState!=6)
                    {
                        space = this.font.charWidth(text[charNumber - 1]) - this.font.charWidth(text[charNumber]);
                        if (space >= 0)
                            dotRatio++;
                    }
                    // At index 0 the walk cannot go lower, so it ends only when the run reaches
                    // contentWidth.
                    if (charNumber > 0) charNumber--;
                    if(game.gameCanvas.dialogueActive && MonkeyBros.gameState==6)
                    charWidth += 5;
                    else                    
                    charWidth = charWidth + this.font.charWidth(text[charNumber]);
                    }
                    // A word at least as wide as the content has no space to break at, so it is
                    // cut inside the word: two characters before the overflowing one, or at it
                    // when firstBreak is 1 or less or the character two back is a space.
                    if (charWidth >= contentWidth) {
                        charNumber = firstBreak;
                        if (firstBreak > 1) {
                        if(text[charNumber - 2] != ' ')
                        {
                            if(!game.gameCanvas.dialogueActive || MonkeyBros.gameState!=6)
                            {
                            space =
                            font.charWidth(text[charNumber - 2]) ;
                             space -= this.font.charWidth(text[charNumber - 1]) ;
                             space -= this.font.charWidth(text[charNumber])     ;
                             if (space < 0)
                                dotRatio++;
                            }

                            if (charNumber > 1) charNumber -= 2;
                           }
                        }
                    }
                }
                int lineLength = charNumber - lineStart;
                if (breakNumber == lineNumber) {
                    lines.addElement(
                        lineStart + "," + lineLength);
                    pageLines++;
                }
                else breakNumber++;
                // The new line starts at charNumber, and stepping back one lets the loop's
                // increment land on that same character so its width counts for the new line;
                // after a word wrap this is the space, which drawPage trims.
                lineStart = charNumber;
                lineWidth = 0;
                if (charNumber > 0) charNumber--;
            }
            // A page is full: move on to the next one
            if (pageLines == linesPerPage) {
                lineNumber++;
                breakNumber++;
                pageLines = 0;
            }
        }
        // The last line runs to the end of the string; the - 1 drops the '\0' slot. Example:
        // "HELLO THERE" has 11 characters and 12 slots, and with lineStart 5 the entry is 5,6,
        // that is " THERE".
        if (breakNumber == lineNumber)
            lines.addElement(
                lineStart + "," + (lineEnd - lineStart - 1));

        // Bookkeeping

        firstLine = 0;
        if(paged)
        firstLine = (page - 1) * linesPerPage;
        else
        firstLine = page - 1;

        if (firstLine + linesPerPage > lines.size() - 1)
            atEnd = true;
        else
            atEnd = false;
    }

     /**
     * Draw the text box
     *
     */
    public final void drawPage(
        Graphics g,
        int x,
        int y,
        int textAlignment,
        int titleAlignment,
        int backgroundColor,
        int textColor) {

        int offset = 0,
                alignOffset = 0,
                markerX = 0;

        g.setColor(backgroundColor);
        g.fillRect(x, y, width, height);

        g.setColor(textColor);
        g.drawRect(x, y, width, height);
        g.fillRect(x, y, width, titleHeight);

        g.setColor(backgroundColor);

        offset = 0;
        switch (titleAlignment) {
            case Graphics.LEFT:
                offset = 0;
                break;
            case Graphics.RIGHT:
                offset = contentWidth;
                break;
            case Graphics.HCENTER:
                offset = contentWidth >> 1;
                break;
        }

        g.setFont(scaledFont);
        g.drawString(
            title,
            x + offset + padding,
            y + 3,
            titleAlignment | Graphics.TOP);
        g.setFont(font);

        if (lines.size() > linesPerPage) {
            g.setColor(textColor);
            g.fillRect(x, y + height - padding, width, padding);
            // Markers sit in a padding-high strip at the bottom: the first page gets a triangle
            // narrowing downward at the center, middle pages add one narrowing upward left of it,
            // and at the end only the upward one remains.
            if (!atEnd && page - 1 == 0) {
                g.setColor(backgroundColor);
                offset = y + height - padding;
                markerX = x + (width >> 1) - 4;
                g.drawRect(markerX + 1, offset + 1, 5, 1);
                g.drawRect(markerX + 2, offset + 2, 3, 1);
                g.drawRect(markerX + 3, offset + 3, 1, 1);
            } else if (!atEnd && page - 1 != 0) {
                g.setColor(backgroundColor);
                offset = y + height - padding;
                markerX = x + (width >> 1) - 4;
                g.drawRect(markerX - 1, offset + 1, 1, 1);
                g.drawRect(markerX - 2, offset + 2, 3, 1);
                g.drawRect(markerX - 3, offset + 3, 5, 1);
                markerX = x + (width >> 1);
                g.drawRect(markerX + 1, offset + 1, 5, 1);
                g.drawRect(markerX + 2, offset + 2, 3, 1);
                g.drawRect(markerX + 3, offset + 3, 1, 1);
            } else if (atEnd) {
                g.setColor(backgroundColor);
                offset = y + height - padding;
                markerX = x + (width >> 1);
                g.drawRect(markerX - 1, offset + 1, 1, 1);
                g.drawRect(markerX - 2, offset + 2, 3, 1);
                g.drawRect(markerX - 3, offset + 3, 5, 1);
            }
        }

        offset = x + padding;
        y += padding + titleHeight;

        alignOffset = 0;
        switch (textAlignment) {
            case Graphics.LEFT:
                alignOffset = 0;
                break;
            case Graphics.RIGHT:
                alignOffset = contentWidth;
                break;
            case Graphics.HCENTER:
                alignOffset = contentWidth >> 1;
                break;
        }

        String entry;
        int commaIndex = 0;
        int lineStart = 0,
										lineLength = 0, i = 0;

        String lineText;        
        for (i = 0; i <  linesPerPage; i++) {
            if (firstLine + i <  lines.size()) {
                entry = lines.elementAt(firstLine + i).toString();

                 commaIndex = entry.indexOf(",");
                 lineStart = Integer.parseInt(entry.substring(0, commaIndex));
                 lineLength =  Integer.parseInt(entry.substring(commaIndex + 1, entry.length()));


                 // trim drops the space that a word wrap leaves at the start of a line.
                 lineText = new String(text, lineStart, lineLength).trim();
     		
                    g.setColor(textColor);
                    g.drawString(
                        lineText,
                        offset + alignOffset,
                        y,
                        textAlignment | Graphics.TOP);
                y += lineHeight;
            }
        }
    }

   /**
    * Draws the box and the finished lines from firstLine, then the line being typed up to
    * charsShown, advancing the reveal by one character every three calls; the title bar is filled
    * but no title text is drawn, and lines go through the canvas drawText.
    */
   public final void drawTypewriter(
        Graphics g,
        int x,
        int y,
        int textAlignment,
        int titleAlignment,
        int backgroundColor,
        int textColor)
    {
    	        g.setColor(backgroundColor);
        g.fillRect(x, y, width, height);

        g.setColor(textColor);
        g.drawRect(x, y, width+2, height);
        g.fillRect(x, y, width, titleHeight);

        g.setColor(backgroundColor);
        int textX = x + padding;
        typeY = y + padding;

        int alignOffset = 0;

        switch (textAlignment) {
            case Graphics.LEFT:
                alignOffset = 0;
                break;
            case Graphics.RIGHT:
                alignOffset = contentWidth;
                break;
            case Graphics.HCENTER:
                alignOffset = contentWidth >> 1;
                break;
        }

        String entry;

        linesDrawn = 0;
        int lineStart = 0,
                lineLength = 0,
                commaIndex = 0,
                lineX = x + padding,
                lineY = y + padding;
        boolean done = false;
        String lineText;


        // A skipped dialogue marks every line as finished, so the whole text is drawn at once and
        // no line is typed.
        if(game.gameCanvas.dialogueSkipped)
        linesShown = lines.size();


        if (linesShown != 0) {

            if (linesShown >= lines.size())
                done = true;
            else
                done = false;

            while (linesDrawn < linesShown) {

                lineY = y + padding;
                // Finished lines are spaced a fixed 8 pixels apart, not lineHeight.
                lineY += linesDrawn * 8;


                entry = lines.elementAt(firstLine + linesDrawn).toString();

                commaIndex = entry.indexOf(",");
                lineStart = Integer.parseInt(entry.substring(0, commaIndex));
                lineLength = Integer.parseInt(entry.substring(commaIndex + 1, entry.length()));

                // Unlike drawPage the text is not trimmed.
                lineText = new String(text, lineStart, lineLength);
                linesDrawn++;
                game.gameCanvas.drawText( g,lineText,lineX,lineY,0,Graphics.LEFT,true);
            }
        }


        // Runs only while some line remains to be typed; after the loop linesDrawn equals
        // linesShown, so the second test holds whenever the first does.
        if (!done && linesDrawn >= linesShown) {

            typeY += linesShown * 8;
            entry = lines.elementAt(firstLine + linesShown).toString();
            commaIndex = entry.indexOf(",");
            lineStart = Integer.parseInt(entry.substring(0, commaIndex));
            lineLength =
                Integer
                .parseInt(
                    entry.substring(commaIndex + 1, entry.length()));
            lineText = new String(text, lineStart, charsShown);
           game.gameCanvas.drawText( g,lineText,textX + alignOffset,typeY,0,Graphics.LEFT,true);

            frameCounter++;
           // Example: a 4-character line gains a character on calls 3, 6, 9 and 12; on call 12
           // charsShown hits 4 and the line is counted as finished.
           if (frameCounter == 3) {
                frameCounter = 0;



                if ((charsShown < lineLength)&&(game.gameCanvas.gameRunning)) 
		                charsShown++;
            }
            // Checked on every call, so a 0-length line is finished on the first call that reaches
            // it.
            if (charsShown == lineLength) 		{
            	charsShown = 0;
		         	// The cap at lines.size() makes the next call set done.
		         	if (linesShown < lines.size())
		            	linesShown++;	         
	       }
        }
    }
    
}
