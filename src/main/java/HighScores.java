/*
 * Keeps two three-entry high score tables, one per game mode, plus a saved game state (extraCount,
 * bonus, score, lives, level) in record 1 of the record store "Jcvd". open builds a fresh instance
 * whose constructor loads that record. addEntry and qualifies work only on the arrays in memory,
 * and nothing reaches the store until save writes the whole record back. The counts that save
 * writes must equal the number of non-null names it writes, or load would read the wrong fields;
 * addEntry keeps them in step.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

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

	public static final synchronized HighScores open(MIDlet midlet)
			throws IOException, RecordStoreException {

		// Each call replaces the static instance and reloads from the store; instances handed out
		// earlier are not updated.
		instance = new HighScores(midlet);

		return instance;
	}

	private HighScores(MIDlet midlet) throws IOException,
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
		// On a first run load only adds an empty record 1, so a second load follows. getRecord
		// returns null for a record with no data, so the read branch is skipped and the defaults
		// stay.
		if (firstRun) {
			load();
			firstRun = false;
		}
	}

	private final synchronized void load() throws IOException,
			RecordStoreException {
		RecordStore store = null;
		DataInputStream in = null;
		byte[] record = null;

		try {
			store = RecordStore.openRecordStore("Jcvd", true);

			// An empty store gets one empty record so that record 1 exists for save's setRecord.
			if (store.getNumRecords() == 0) {
				store.addRecord(null, 0, 0);
				firstRun = true;
			} else if ((record = store.getRecord(1)) != null) {	
				in = new DataInputStream(new ByteArrayInputStream(record));
				// Record layout, in the order save writes it: two int counts, then each name and
				// score as two UTF strings with the score in decimal, then extraCount as a UTF
				// string, then bonus, score, lives and level as ints.
				byte nameCount = topCount = (byte) in.readInt();
				byte altNameCount = altCount = (byte) in.readInt();
				byte i;
				for (i = 0; nameCount-- > 0; i++) {
					names[i] = in.readUTF();
					scores[i] = Integer.parseInt(in.readUTF());
				}

				for (i = 0; altNameCount-- > 0; i++) {
					altNames[i] = in.readUTF();
					altScores[i] = Integer.parseInt(in.readUTF());
				}

				extraCount = (byte) Integer.parseInt(in.readUTF());

				// A record that ends after extraCount leaves these four fields as they were,
				// because the read failure is swallowed.
				try {
					bonus = (byte) in.readInt();
					score = in.readInt();
					lives = (byte) in.readInt();
					level = (byte) in.readInt();
				} catch (Exception e) {
				}
			}
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
			try {
				if (store != null)
					store.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public final synchronized void save(boolean flag) throws IOException,
			RecordStoreException {
		RecordStore store = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			byte i;
			out.writeInt(topCount);
			out.writeInt(altCount);
			for (i = 0; i < 3; i++)
				if (names[i] != null) {
					out.writeUTF(names[i]);
					out.writeUTF(Integer.toString(scores[i]));
				}
			for (i = 0; i < 3; i++)
				if (altNames[i] != null) {
					out.writeUTF(altNames[i]);
					out.writeUTF(Integer.toString(altScores[i]));
				}
			
			out.writeUTF(Integer.toString(extraCount));
			out.writeInt(bonus);
			out.writeInt(score);
			out.writeInt(lives);
			out.writeInt(level);
			byte data[] = bytes.toByteArray();
			// The store is opened without create, so load must have run first to make the store
			// and record 1.
			store = RecordStore.openRecordStore("Jcvd", false);
			store.setRecord(1, data, 0, data.length);
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
			try {
				if (store != null)
					store.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public final void addEntry(String name, int score, int mode) {

		String[] listNames = names;
		int[] listScores = scores;
		// Any mode other than 1 uses the main list.
		if (mode == 0) {
			listNames = names;
			listScores = scores;
		} else if (mode == 1) {
			listNames = altNames;
			listScores = altScores;
		}
		byte count;
		// Counts filled slots from the front, stopping at the first null or at 3: {A, B, null}
		// gives 2.
		for (count = 0; listNames[count] != null && ++count != 3;)
			;
		try {

			int j = 0;
			// Sorts the filled slots by score, highest first, moving each name with its score. The
			// sort runs before the insert below, so a newly appended entry stays unsorted until
			// the next call.
			for (byte i = 0; i < count - 1; i++) {
				for (j = i + 1; j < count; j++)
					if (listScores[j] > listScores[i]) {

						int tempScore = listScores[i];
						listScores[i] = listScores[j];
						listScores[j] = tempScore;
						String tempName = listNames[i];
						listNames[i] = listNames[j];
						listNames[j] = tempName;
					}

			}
		} catch (Exception e) {
			System.out.println("in prefs swapping");
		}

		boolean present = false;
		// A full list only changes when the new score beats the lowest, so 50, 40, 30 with 35
		// becomes 50, 40, 35. Duplicates are checked only while the list has room.
		if (count == 3 && score > listScores[2]) {
			listNames[2] = name;
			listScores[2] = score;
		} else if (count < 3) {
			for (byte i = 0; i < 3; i++)
				if (listNames[i] != null && listNames[i].equals(name) && listScores[i] == score) {
					present = true;
					break;
				}
			if (!present) {
				listNames[count] = name;
				listScores[count] = score;
				count++;
			}
		}

		if (mode == 0)
			topCount = count;
		else if (mode == 1)
			altCount = count;
	}

	public final boolean qualifies(int score, int mode) {
		String listNames[] = names;
		int listScores[] = scores;
		if (mode == 0) {
			listNames = names;
			listScores = scores;
		} else if (mode == 1) {
			listNames = altNames;
			listScores = altScores;
		}
		byte count;
		for (count = 0; listNames[count] != null && ++count != 3;)
			;
		// True when the list has room or score beats the last slot. A tie does not qualify.
		return count != 3 || score > listScores[count - 1];
	}
}
