import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Two lists of up to three names and scores, one per game mode (0 uses names, 1 uses altNames),
 * kept in record 1 of store "Jcvd".
 */
public final class HighScores {
	private static HighScores instance;
	private byte topCount;
	private byte altCount;
	public boolean firstRun;
	public byte bonus;
	public int score;
	public byte lives;
	public byte level;
	public byte extraCount;
	public String[] names;
	public String[] altNames;
	public int[] scores;
	public int[] altScores;

	/**
	 * Each call builds a new instance and reloads from the store.
	 */
	public static final synchronized HighScores open(MIDlet midlet)
			throws IOException, RecordStoreException {

		instance = new HighScores(midlet);

		return instance;
	}

	private HighScores(MIDlet parammidlet) throws IOException,
			RecordStoreException {
		topCount = 0;
		altCount = 0;
		firstRun = false;
		bonus = 0;
		score = 0;
		lives = 0;
		extraCount = 0;
		names = new String[3];
		altNames = new String[3];
		scores = new int[3];
		altScores = new int[3];
		load();
		// On first run, load only creates an empty record 1. The second load finds it, and
		// getRecord returns null for a zero-length record, so all fields keep their defaults.
		if (firstRun) {
			load();
			firstRun = false;
		}
	}

	private final synchronized void load() throws IOException,
			RecordStoreException {
		RecordStore str = null;
		DataInputStream in = null;
		byte[] b = null;

		try {
			str = RecordStore.openRecordStore("Jcvd", true);

			if (str.getNumRecords() == 0) {
				str.addRecord(null, 0, 0);
				firstRun = true;
			} else if ((b = str.getRecord(1)) != null) {	
				in = new DataInputStream(new ByteArrayInputStream(b));
				// Record layout: int topCount, int altCount, then that many name/score pairs per
				// list (score as decimal UTF), then extraCount as decimal UTF, then int bonus,
				// score, lives and level. Counts above 3 overrun the arrays.
				byte i1 = topCount = (byte) in.readInt();
				byte i2 = altCount = (byte) in.readInt();
				byte i3;
				for (i3 = 0; i1-- > 0; i3++) {
					names[i3] = in.readUTF();
					scores[i3] = Integer.parseInt(in.readUTF());
				}

				for (i3 = 0; i2-- > 0; i3++) {
					altNames[i3] = in.readUTF();
					altScores[i3] = Integer.parseInt(in.readUTF());
				}

				extraCount = (byte) Integer.parseInt(in.readUTF());

				// If the record ends before these ints, the error is ignored and any int not yet
				// read keeps its value.
				try {
					bonus = (byte) in.readInt();
					score = in.readInt();
					lives = (byte) in.readInt();
					level = (byte) in.readInt();
				} catch (Exception localException) {
				}
			}
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception localException) {
			}
			try {
				if (str != null)
					str.closeRecordStore();
			} catch (Exception localException) {
			}
		}
	}

	public final synchronized void save(boolean flag) throws IOException,
			RecordStoreException {
		RecordStore str = null;
		ByteArrayOutputStream str2 = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(str2);
		try {
			byte i;
			// Each count is written as kept, but only non-null names are written. Each count must
			// equal its list's non-null entries, or load reads a misaligned record.
			out.writeInt(topCount);
			out.writeInt(altCount);
			for (i = 0; i < 3; i++)
				if (names[i] != null) {
					String s = names[i];
					String s1 = Integer.toString(scores[i]);
					out.writeUTF(s);
					out.writeUTF(s1);
				}
			for (i = 0; i < 3; i++)
				if (altNames[i] != null) {
					String s2 = altNames[i];
					String s3 = Integer.toString(altScores[i]);
					out.writeUTF(s2);
					out.writeUTF(s3);
				}
			
			out.writeUTF(Integer.toString(extraCount));
			out.writeInt((int) bonus);
			out.writeInt(score);
			out.writeInt((int) lives);
			out.writeInt((int) level);
			byte data[] = str2.toByteArray();
			// Opened without create. The store and record 1 must already exist, as load makes
			// them.
			str = RecordStore.openRecordStore("Jcvd", false);
			str.setRecord(1, data, 0, data.length);
		} finally {
			try {
				out.close();
			} catch (Exception localException) {
			}
			try {
				if (str != null)
					str.closeRecordStore();
			} catch (Exception localException1) {
			}
		}
	}

	/**
	 * Sorts the filled slots by score, highest first, then adds. A full list replaces only its
	 * last entry, and only for a strictly higher score. A list with room appends unless the same
	 * name and score is already there. The added entry is not sorted until the next call: {50, 30}
	 * plus 40 gives {50, 30, 40}, which the next call sorts to {50, 40, 30}. A mode other than 0
	 * or 1 uses names but updates no count.
	 */
	public final void addEntry(String s, int i, int j) {

		String[] as = names;
		int[] ai = scores;
		if (j == 0) {
			as = names;
			ai = scores;
		} else if (j == 1) {
			as = altNames;
			ai = altScores;
		}
		byte byte0;
		// Counts the leading non-null slots, stopping at 3.
		for (byte0 = 0; as[byte0] != null && ++byte0 != 3;)
			;
		try {

			int j1 = 0;
			for (byte linkItem = 0; linkItem < (byte) (byte0 - 1); linkItem++) {
				for (j1 = linkItem + 1; j1 < byte0; j1++)
					if (ai[j1] > ai[linkItem]) {

						int i2 = ai[linkItem];
						ai[linkItem] = ai[j1];
						ai[j1] = i2;
						String s2 = as[linkItem];
						as[linkItem] = as[j1];
						as[j1] = s2;
					}

			}
		} catch (Exception localException) {
			System.out.println("in prefs swapping");
		}
		byte byte2 = byte0;

		boolean bool = false;
		if (byte2 == 3 && i > ai[2]) {
			as[2] = s;
			ai[2] = i;
		} else if (byte2 < 3) {
			for (byte b2 = 0; b2 < 3; b2++)
				if (as[b2] != null && as[b2].equals(s) && ai[b2] == i) {
					bool = true;
					break;
				}
			if (!bool) {
				as[byte2] = s;
				ai[byte2] = i;
				byte2++;
			}
		}

		if (j == 0)
			topCount = byte2;
		else if (j == 1)
			altCount = byte2;
	}

	public final boolean qualifies(int i, int j) {
		String as[] = names;
		int ai[] = scores;
		if (j == 0) {
			as = names;
			ai = scores;
		} else if (j == 1) {
			as = altNames;
			ai = altScores;
		}
		byte byte0;
		for (byte0 = 0; as[byte0] != null && ++byte0 != 3;)
			;
		// True when the list has room or i beats the last slot. A tie does not qualify.
		return byte0 != 3 || i > ai[byte0 - 1];
	}
}
